package orbit;

/**
 * Home to initialization code common to all TLE propagators.
 */
public abstract class TlePropagator extends Ephemeris {
  protected Tle tle;

  // Mean Keplerian elements
  protected double meanAnomaly;
  protected double raan;
  protected double argPerigee;
  protected double eccentricity;
  protected double inclination;
  protected double meanMotion;
  protected double meanMotionDot;
  protected double meanMotionDdot;
  protected double bstar;

  /**
   * Creates a propagator that uses a {@link Tle} for initialization.
   * 
   * @param tle
   *          a {@link Tle} to work from
   */
  public TlePropagator(Tle tle) {
    this.tle = tle;

    // Read the initial parameters from the TLE.
    // Use n0, i0, e0, omega0, and Omega0.
    meanAnomaly = tle.getMeanAnomaly() * 0.017453292519943295;
    raan = tle.getRaan() * 0.017453292519943295;
    argPerigee = tle.getArgPerigee() * 0.017453292519943295;
    eccentricity = tle.getEccentricity();
    inclination = tle.getInclination() * 0.017453292519943295;

    // Read in and convert revolutions per day to rad per min, rad/min^2,
    // rad/min^3.
    meanMotion = tle.getMeanMotion() * 2 * Math.PI / 1440;
    // Each higher derivative divides by one more factor of 1440 minutes per day, giving rad/min^2
    // and rad/min^3.
    meanMotionDot = tle.getMeanMotionDot() * 2 * Math.PI / 1440 / 1440;
    meanMotionDdot = tle.getMeanMotionDdot() * 2 * Math.PI / 1440 / 1440 / 1440;
    bstar = tle.getBstar();
  }

  /**
   * These helpers delegate straight to Math or Astro with no added behaviour.
   */
  protected static double sin(double x) {
    return Math.sin(x);
  }

  protected static double atan2Wrapped(double y, double x) {
    return Astro.atan2Positive(y, x);
  }

  protected static double powInt(double d, int i) {
    return Astro.powInt(d, i);
  }

  protected static double cos(double x) {
    return Math.cos(x);
  }

  protected static double sqrt(double d) {
    return Math.sqrt(d);
  }

  protected static double abs(double d) {
    return Math.abs(d);
  }

  /**
   * Wraps an angle in the range [0, 2pi).
   * 
   * @param angle
   *          an angle in radians
   * @return an equivalent wrapped angle
   */
  protected static double wrapTwoPi(double angle) {
    return Astro.wrapTwoPi(angle);
  }

  /**
   * Gets the {@link Tle} used to initialize this object.
   * 
   * @return the {@link Tle} used to initialize this object
   */
  public Tle getTle() {
    return tle;
  }

  @Override
  public void propagate(double julianDate, Vector3[] states) {
    // Days since the TLE epoch times 1440 give minutes; half a day after epoch is 720, and earlier
    // dates are negative.
    propagateMinutes((julianDate - tle.getEpoch()) * 1440, states);
  }

  /**
   * Computes the position and velocity at a given number of minutes since the
   * TLE epoch.
   * 
   * @param minutesSinceEpoch
   *          the number of minutes since the TLE epoch (can be negative for
   *          prior times)
   * @param states
   *          where to store the position and velocity vectors
   */
  protected abstract void propagateMinutes(double minutesSinceEpoch,
      Vector3[] states);
}
