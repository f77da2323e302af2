package orbit;

/**
 * This class for low-level orbital mechanics called by {@link StateSampler}. It
 * uses the information stored in a {@link Tle} to generate satellite position
 * and velocity vectors in the inertial reference frame.
 * 
 * @see Tle
 * @see StateSampler
 */
public abstract class Ephemeris {
  /**
   * Computes the position and velocity of the satellite at the specified Julian
   * date.
   * 
   * @param julianDate
   *          the time of the position measurement in Julian days
   * @param states
   *          where to store the position and velocity vectors
   */
  public abstract void propagate(double julianDate, Vector3[] states);
}
