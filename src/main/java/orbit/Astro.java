package orbit;

import java.util.Map;
import java.util.Set;

/**
 * Provides common space mathematics and astronomy routines.
 * 
 */
public final class Astro {
  /**
   * The Julian date for the Unix epoch of January 1, 1970, 00:00:00.00 UTC.
   * This value is useful for conversions between Unix times (in milliseconds)
   * and Julian dates.
   */
  public static final double UNIX_EPOCH_JD = Astro.toJulianDate(
      1970, 1, 1, 0, 0, 0);

  private static final String[] COMPASS_POINTS = { "N", "NNE", "NE", "ENE",
      "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW" };
  private static Map<Integer, Double> doubleCache = null;
  private static Map<Integer, Tle> tleCache = null;
  private static Set<Tle> loadedTles = null;

  /**
   * Gets the current date as a Julian date.
   * 
   * @return the current date as a Julian date
   */
  public static double nowJulianDate() {
    // 86400000 ms is in 1 day.
    return System.currentTimeMillis() * 1.1574074074074074e-8
        + UNIX_EPOCH_JD;
  }

  /**
   * Wraps an angle in the range [0, 2pi).
   * 
   * @param angle
   *          an angle in radians
   * @return an equivalent wrapped angle
   */
  public static double wrapTwoPi(double angle) {
    // Java's % keeps the dividend's sign, so negative angles land in (-2pi, 0) and are shifted up.
    angle %= 2 * Math.PI;
    if (angle < 0) {
      return angle + 2 * Math.PI;
    } else {
      return angle;
    }
  }

  /**
   * Any positive-valued version of {@link Math#atan2(double, double)}.
   * 
   * @param y
   *          the y part of the final atan2 used to return the arctangent
   * @param x
   *          the x part of the final atan2 used to return the arctangent
   * @return <code>atan2</code> wrapped within [0, 2 * pi)
   */
  public static double atan2Positive(double y, double x) {
    // Math.atan2 returns [-pi, pi]; only negative results are shifted by 2pi.
    double res = Math.atan2(y, x);
    if (res < 0) {
      return res + 2 * Math.PI;
    } else {
      return res;
    }
  }

  /**
   * Raises any numeric value of {@code base} to an integer power.
   * 
   * @param base
   *          a numeric value
   * @param exponent
   *          an integer exponent
   * @return {@code base} raised to {@code exponent}
   */
  public static double powInt(double base, int exponent) {
    // Exponent 0 leaves this at 1 for any nonzero base.
    double result = 1;
    if (exponent < 0) {
      // Negative exponents invert the base first, so powInt(10, -4) is 0.1^4, with that rounding.
      result = powInt(1 / base, -exponent);
    } else if (exponent == 0) {
      if (base == 0) {
        // 0^0 is left to Math.pow.
        result = Math.pow(base, exponent);
      }
    } else if (exponent == 1) {
      result = base;
    } else {
      // Both halves are computed separately, so the work grows linearly with the exponent; 5
      // splits into 2 and 3.
      int half = exponent / 2;
      result = powInt(base, half) * powInt(base, exponent - half);
    }
    return result;
  }

  /**
   * Evaluates a polynomial at the given value using Horner's Rule.
   * 
   * @param x
   *          the numeric value used to evaluate the polynomial
   * @param coeffDegreeAscending
   *          the coefficients of the polynomial in ascending order with respect
   *          to power of the coefficient
   * @return the value of the polynomial evaluated at {@code x}
   */
  public static double evalPolynomial(double x, double[] coeffDegreeAscending) {
    double result = 0;
    // Horner from the highest degree: {a, b, c} gives a + x (b + x c), and an empty array gives 0.
    for (int i = coeffDegreeAscending.length - 1; i >= 0; i--) {
      result = result * x + coeffDegreeAscending[i];
    }
    return result;
  }

  /**
   * Converts Gregorian time into a Julian day.
   * <p>
   * When looking at temporal data, it is helpful to convert to a common unit to
   * work with, to avoid having to factor in things like leap years, days in a
   * month etc. The Julian Day is very often used as this base unit.
   * <p>
   * Using Julian days, time can be converted to a single floating point number.
   * Julian days begin at midday.
   * 
   * @param year
   *          in the Gregorian calendar
   * @param month
   *          in the Gregorian calendar
   * @param day
   *          in the Gregorian calendar
   * @param hour
   *          in 24-hour form
   * @param minute
   *          in the Gregorian calendar
   * @param second
   *          in the Gregorian calendar
   * @return the Julian day
   */
  public static double toJulianDate(int year, int month, int day, double hour,
      double minute, double second) {
    double jd = 0;

    int internalRest;
    int leapMultiple;
    int monthBlock;
    // Integer division gives 1 for January and February and 0 otherwise, so those months count at
    // the end of the previous year.
    int yearBlock = (14 - month) / 12;

    leapMultiple = year + 4800 - yearBlock;
    monthBlock = month + 12 * yearBlock - 3;
    internalRest = (153 * monthBlock + 2) / 5 + day;
    // Example: 2000-01-01 gives 2451545 here, and 12:00 that day yields JD 2451545.0 after the
    // next line.
    jd = internalRest + 365 * leapMultiple + leapMultiple / 4 - leapMultiple
        / 100 + leapMultiple / 400 - 32045;
    // The 0.5 shift places the day boundary at noon; time parts are added linearly, so
    // out-of-range values carry into other days.
    jd = jd + hour / 24.0 + minute / 1440.0 + second / 86400.0 - 0.5;

    return jd;
  }
}
