/*
 * Parses two fixed-column TLE text lines into typed fields and checks them. The constructor does
 * all the parsing, and the getters only return stored values. Angles stay in degrees and mean
 * motion in revolutions per day; the epoch becomes a Julian date through Astro.toJulianDate.
 * Signed fields with an implied decimal point are rebuilt from a sign character, a digit field
 * and, where present, a power-of-ten exponent. Text that is too short or not numeric in any field
 * makes the library substring or parse calls throw.
 */
package orbit;

/**
 * Represents a two-line element set.
 * 
 * @see Sgp4Propagator
 * @see SatelliteTracker
 */
public class Tle {
  // Line 1:
  private String name;
  private String line1;
  private int catalogNumber;
  private char classification;
  private String intlDesignator;
  private double epoch; // JD days
  private double meanMotionDot;
  private double meanMotionDdot;
  private double bstar;
  private byte ephemerisType;
  private int elementSetNumber;
  private byte checksum1;
  // Line 2:
  private String line2;
  private double inclination; // DEG
  private double raan; // DEG
  private double eccentricity;
  private double argPerigee; // DEG
  private double meanAnomaly; // DEG
  private double meanMotion; // revolutions per day
  private int revolutionNumber;
  private byte checksum2;

  /**
   * Creates a {@link Tle} from two lines:
   * 
   * <pre>
   * 1
   * 1 25544U 98067A   08264.51782528 -.00002182  00000-0 -11606-4 0  2927
   * 2 25544  51.6416 247.4627 0006703 130.5360 325.0288 15.72125391563537
   * 0.........1.........2.........3.........4.........5.........6.........7..	
   * 0123456789012345678901234567890123456789012345678901234567890123456789
   * 1 NNNNNU NNNNNAAA NNNNN.NNNNNNNN +.NNNNNNNN +NNNNN-N +NNNNN-N N NNNNN
   * 
   * 2 NNNNN NNN.NNNN NNN.NNNN NNNNNNN NNN.NNNN NNN.NNNN NN.NNNNNNNNNNNNNN
   * </pre>
   * 
   * @param name
   *          the name of the satellite
   * @param line1
   *          the first line of the TLE
   * @param line2
   *          the second line of the TLE
   */
  public Tle(String name, String line1, String line2) {
    this.name = name;
    // Line 1
    this.line1 = line1;
    catalogNumber = Integer.parseInt(line1.substring(2, 7));
    classification = line1.charAt(7);
    intlDesignator = line1.substring(9, 17).trim();
    // The two-digit year maps 57–99 to 1957–1999 and 00–56 to 2000–2056, so "08" becomes 2008 and
    // "98" becomes 1998.
    int epochYear = Integer.parseInt(line1.substring(18, 20));
    if (epochYear >= 57) {
      epochYear += 1900;
    } else {
      epochYear += 2000;
    }
    // The field is a day of the year with a fraction, where day 1 is January 1. Subtracting 1
    // gives days since midnight of January 1, so 264.51782528 adds 263.51782528 days to that
    // date's Julian date.
    epoch = Astro.toJulianDate(epochYear, 1, 1, 0, 0, 0)
        + (Double.parseDouble(line1.substring(20, 32).trim()) - 1);
    char sign = line1.charAt(33);
    // The field already starts with its decimal point, as in ".00002182", and the sign from column
    // 33 is applied separately.
    meanMotionDot = Double.parseDouble(line1.substring(34, 43));
    if (sign == '-') {
      meanMotionDot *= -1;
    }
    sign = line1.charAt(44);
    // The five digits carry an implied leading decimal point, so "00000" gives 0.0; the one-digit
    // exponent after them is scaled in below.
    double ddot = Double.parseDouble("." + line1.substring(45, 50));
    if (sign == '-') {
      ddot *= -1;
    }
    sign = line1.charAt(50);
    int exp = Integer.parseInt(line1.substring(51, 52));
    if (sign == '-') {
      exp *= -1;
    }
    meanMotionDdot = ddot * TlePropagator.powInt(10, exp);
    sign = line1.charAt(53);
    // The drag term is decoded the same way. For example, "-11606-4" gives -0.11606 × 10^-4 =
    // -1.1606e-5.
    double dragEffect = Double.parseDouble("." + line1.substring(54, 59));
    if (sign == '-') {
      dragEffect *= -1;
    }
    sign = line1.charAt(59);
    exp = Integer.parseInt(line1.substring(60, 61));
    if (sign == '-') {
      exp *= -1;
    }
    bstar = dragEffect * TlePropagator.powInt(10, exp);
    ephemerisType = Byte.parseByte(line1.substring(62, 63));
    elementSetNumber = Integer.parseInt(line1.substring(64, 68).trim());
    checksum1 = Byte.parseByte(line1.substring(68, 69));

    // Line 2
    this.line2 = line2;
    inclination = Double.parseDouble(line2.substring(8, 16));
    raan = Double.parseDouble(line2.substring(17, 25));
    // Eccentricity also has an implied leading decimal point, so "0006703" gives 0.0006703.
    eccentricity = Double.parseDouble("." + line2.substring(26, 33));
    argPerigee = Double.parseDouble(line2.substring(34, 42));
    meanAnomaly = Double.parseDouble(line2.substring(43, 51));
    meanMotion = Double.parseDouble(line2.substring(52, 63));
    revolutionNumber = Integer.parseInt(line2.substring(63, 68).trim());
    checksum2 = Byte.parseByte(line2.substring(68, 69));
  }

  public String getName() {
    return name;
  }

  public String getLine1() {
    return line1;
  }

  public String getLine2() {
    return line2;
  }

  public double getEpoch() {
    return epoch;
  }

  public double getMeanMotionDot() {
    return meanMotionDot;
  }

  public double getMeanMotionDdot() {
    return meanMotionDdot;
  }

  public double getBstar() {
    return bstar;
  }

  public double getInclination() {
    return inclination;
  }

  public double getRaan() {
    return raan;
  }

  public double getEccentricity() {
    return eccentricity;
  }

  public double getArgPerigee() {
    return argPerigee;
  }

  public double getMeanAnomaly() {
    return meanAnomaly;
  }

  public double getMeanMotion() {
    return meanMotion;
  }

  /**
   * Checks the validity of a TLE based on its checksums.
   * 
   * @return true if the checksums match the contents of the TLE
   */
  public boolean hasValidChecksums() {
    boolean valid = false;
    int sum = 0;
    // Every character except the last, which is the checksum digit itself, is summed. Digits count
    // at face value, '-' counts as 1 and all other characters count as 0.
    for (int i = 0; i < line1.length() - 1; i++) {
      int ch = line1.charAt(i);
      if ('0' <= ch && ch <= '9') {
        ch -= '0';
        sum += ch;
      } else if (ch == '-') {
        sum += 1;
      }
    }
    if (sum % 10 == checksum1) {
      sum = 0;
      for (int i = 0; i < line2.length() - 1; i++) {
        int ch = line2.charAt(i);
        if ('0' <= ch && ch <= '9') {
          ch -= '0';
          sum += ch;
        } else if (ch == '-') {
          sum += 1;
        }
      }
      if (sum % 10 == checksum2) {
        valid = true;
      }
    }
    return valid;
  }
}
