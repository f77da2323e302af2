package orbit;

/**
 * Produces a satellite's state vectors (position and velocity in the ECI Earth
 * centered inertial frame) for any Julian date element passed to
 * {@link #positionAt(double)}.
 */
public class StateSampler extends ObservedValue {
  private Ephemeris propagator;
  private Vector3[] states;

  /**
   * Creates a {@link StateSampler} that may be used to sample a {@link Tle}
   * for satellite position and velocity.
   * 
   * @param propagator
   *          a {@link Tle} propagator (i.e., {@link Ephemeris})
   */
  public StateSampler(Ephemeris propagator) {
    this.propagator = propagator;
    // Slot 0 holds position and slot 1 velocity, both filled by the propagator.
    states = new Vector3[2];
  }

  /**
   * Gets a satellite's position in inertial space at the specified Julian date.
   * The value is returned as a vector in the ECI reference frame.
   * 
   * @param julianDate
   *          the time of the position measurement as a Julian date
   * @return the position vector
   */
  public Vector3 positionAt(double julianDate) {
    // Only position is returned; a repeated date returns the previous state without propagating
    // again.
    setValue(julianDate);
    return states[0];
  }

  @Override
  protected void onChanged() {
    propagator.propagate(getValue(), states);
  }
}
