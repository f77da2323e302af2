package orbit;

/**
 * This is a location on the ground from which the azimuth, elevation, and range
 * to other objects can be measured. The position of an object in the sky can be
 * measured either in terms of its azimuth and elevation angles, or equivalently
 * in terms of its declination and right ascension.
 */
public class GroundSite extends ObservedValue {
  /**
   * This is the angle below the true horizon an object must be for it to be
   * considered above the visible horizon.
   */
  public static final double HORIZON_DEPRESSION_RAD = Math.toRadians(-5.0 / 6);

  // Polynomial coefficients of GMST in hours since J2000.0.
  private static final double[] GMST_COEFFICIENTS = new double[] { 18.697374558,
      24.06570982441908, 1.95e-14 };

  // ITRS constants
  private double latitude;
  private double longitude;
  private double radiusRatio;
  private Vector3 sitePosition;

  // These values are computed by onChanged.
  private double gmst;
  private Vector3 ecefPosition;

  /**
   * Creates a ground site whose location is specified by a latitude, a
   * longitude, and an altitude.
   * 
   * @param latitude
   *          the north-south angle from the equator in radians. Note that this
   *          is not the spherical coordinate theta. Positive values represent
   *          locations north of the equator while negative values represent
   *          southern ones.
   * @param longitude
   *          the east-west angle from the prime meridian in radians. Note that
   *          this is not the spherical coordinate phi. Positive values represent
   *          locations east of the Prime Meridian while negative values
   *          represent western ones.
   * @param altitude
   *          the radial distance from the Earth's surface to the location in
   *          meters.
   */
  public GroundSite(double latitude, double longitude, double altitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    // Radius in units of the 6378137 m equatorial radius; altitude 0 gives 1.0.
    radiusRatio = (6.378137E06 + altitude) / 6.378137E06;

    // Scale the site onto the reference ellipsoid.
    double s = Math.sin(latitude);
    // Prime-vertical factor 1/sqrt(1 - e^2 sin^2 lat) with e^2 = 0.0066943799901413165; the z
    // factor below is 1 - e^2.
    double div = 1 / Math.sqrt(s * (-0.0066943799901413165 * s) + 1);
    // Rotating (r, 0, 0) by -lat gives (r cos lat, 0, r sin lat); longitude is applied later
    // together with the sidereal angle.
    sitePosition = new Vector3(radiusRatio, 0, 0).rotateY(-latitude).scale(div,
        div, 0.9933056200098587 * div);
  }

  /**
   * @param julianDate
   *          the time of the position measurement as a Julian date
   * @return the Greenwich Mean Sidereal Time (GMST) angle in radians (0 to 2*
   *         pi)
   */
  public double gmstAt(double julianDate) {
    // Repeating a date reuses the cached angle; until a nonzero date is set, gmst stays 0.
    setValue(julianDate);
    return gmst;
  }

  @Override
  public void onChanged() {
    // Polynomial hours at days since JD 2451545.0, converted to radians, plus longitude; at JD
    // 2451545.0 it gives 18.697374558 h, and the result includes the site longitude.
    gmst = Astro.wrapTwoPi(
        Astro.evalPolynomial(getValue() - 2451545.0, GMST_COEFFICIENTS)
            / 24 * 2 * Math.PI + longitude);
    // ECI = ECEF - [ gmst; 0; 0]
    // <=> ECEF = ECI + [ gmst; 0; 0]` assuming gmst is small
    // <=> ECEF = Rz[gmst] x ECI`.
    ecefPosition = sitePosition.rotateZ(gmst);
  }
}
