package orbit;

/**
 * A three dimensional vector.
 */
public class Vector3 {
  private final double x;
  private final double y;
  private final double z;
  /**
   * rotateY and rotateZ copy this flag; scale and the constructors set it to false.
   */
  private boolean flagged;

  /**
   * Creates a vector of zero components.
   */
  public Vector3() {
    this(0, 0, 0);
  }

  /**
   * Creates a vector whose components are immutable.
   * 
   * @param x
   *          the x component of the vector (first element)
   * @param y
   *          the y component of the vector (second element)
   * @param z
   *          the z component of the vector (third element)
   */
  public Vector3(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.flagged = false;
  }

  /**
   * Gets the x component of this vector (first element).
   * 
   * @return the x component of this vector (first element)
   */
  public double getX() {
    return x;
  }

  /**
   * Gets the y component of this vector (second element).
   * 
   * @return the y component of this vector (second element)
   */
  public double getY() {
    return y;
  }

  /**
   * Gets the z component of this vector (third element).
   * 
   * @return the z component of this vector (third element)
   */
  public double getZ() {
    return z;
  }

  /**
   * Rotates this vector about the Y axis.
   * 
   * @param angle
   *          the specified rotation angle in radians
   * @return this vector rotated about the Y axis
   */
  public Vector3 rotateY(double angle) {
    // Example: (1, 0, 0) with angle -pi/2 becomes (0, 0, 1).
    double cosRot = Math.cos(angle);
    double sinRot = Math.sin(angle);
    // The z here is still the field, as the local z starts on the next line; swapping these lines
    // would change the result.
    double x = this.x * cosRot + z * sinRot;
    double z = -this.x * sinRot + this.z * cosRot;
    Vector3 result = new Vector3(x, getY(), z);
    result.flagged = this.flagged;
    return result;
  }

  /**
   * Multiplies this vector component-wise by three factors.
   * 
   * @param s1
   *          the factor of the x component
   * @param s2
   *          the factor of the y component
   * @param s3
   *          the factor of the z component
   * @return the scaled vector
   */
  public Vector3 scale(double s1, double s2, double s3) {
    // Returns a new vector; this one is unchanged.
    return new Vector3(getX() * s1, getY() * s2, getZ() * s3);
  }

  /**
   * Rotates this vector about the Z axis.
   * 
   * @param angle
   *          the specified rotation angle in radians
   * @return this vector rotated about the Z axis
   */
  public Vector3 rotateZ(double angle) {
    // Example: (1, 0, 0) with angle pi/2 becomes (0, 1, 0).
    double cosRot = Math.cos(angle);
    double sinRot = Math.sin(angle);
    // Likewise, y here is the field; the local y is declared below.
    double x = this.x * cosRot - y * sinRot;
    double y = this.x * sinRot + this.y * cosRot;
    Vector3 result = new Vector3(x, y, getZ());
    result.flagged = this.flagged;
    return result;
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ", " + z + ")";
  }
}
