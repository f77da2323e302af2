package orbit;

/**
 * Tracks a named satellite by sampling its state.
 */
public class SatelliteTracker extends StateSampler {
  /**
   * This is the angle which serves as the threshold for
   * "in view of the satellite".
   */
  public static final double MIN_ELEVATION_RAD = Math.toRadians(10.0);

  private String name;
  private double threshold;
  private TlePropagator tlePropagator;
  // A third of the orbital period in days (1 / N / 3, N being the mean motion).
  private double stepDays;

  /**
   * Creates an object used to track a satellite.
   * 
   * @param name
   *          the name of the satellite
   * @param propagator
   *          a means used to generate the satellite's position vector
   * @param threshold
   *          a threshold value kept by this tracker
   */
  public SatelliteTracker(String name, TlePropagator propagator,
      double threshold) {
    super(propagator);
    this.name = name;
    this.threshold = threshold;
    // StateSampler also holds this same propagator.
    tlePropagator = propagator;
    // Mean motion is in rev/day, so this is a third of the period in days: 15.5 rev/day gives
    // about 0.0215, roughly 31 minutes.
    this.stepDays = 1 / propagator.getTle().getMeanMotion() / 3;
  }
}
