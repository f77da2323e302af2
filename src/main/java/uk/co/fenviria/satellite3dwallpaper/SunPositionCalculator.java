/*
 * Computes the Sun's obliquity and direction for a Julian date. setJulianDate must be called
 * first; until then, obliquity is 0 and position is null.
 */
package uk.co.fenviria.satellite3dwallpaper;

public final class SunPositionCalculator {

    private double julianDate;
    private double obliquity;
    private double longitude;
    private rajawali.e.a.a_2 position;

    public double getObliquity() {
        return obliquity;
    }

    public void setJulianDate(final double value) {
        julianDate = value;

        // days since the J2000.0 epoch; angles are in radians
        double n = julianDate - 2451545;

        double omega = 2.1429 - 0.0010394594 * n;
        obliquity = 0.4090928 - 6.214e-9 * n + 3.96e-5 * Math.cos(omega);

        double g = n * 0.0172019699 + 6.24006;
        double lambda = 4.895063 + 0.017202791698 * n + 0.03341607 * Math.sin(g);
        longitude = Math.sin(g * 2.0) * 0.00034894 + lambda - 0.0001134 - Math.sin(omega) * 2.03e-5;

        // The ecliptic longitude is tilted by the obliquity into the x–z plane, leaving y at 0.
        // For example, a longitude of 0 gives (1, 0, 0).
        double y = Math.cos(obliquity) * Math.sin(longitude);
        double x = Math.cos(longitude);
        position = new rajawali.e.a.a_2(x, 0.0, y);
    }
    
    public rajawali.e.a.a_2 getPosition() {
    	return position;
    }
}
