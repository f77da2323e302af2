package orbit;

/**
 * Stores a numeric value and invokes {@link #onChanged()} when the value
 * changes.
 */
public abstract class ObservedValue {
  private double value;

  protected final double getValue() {
    return value;
  }

  protected final void setValue(double value) {
    // Equal values skip onChanged; since the field starts at 0.0, setting 0.0 first skips it too,
    // while NaN always differs.
    if (value != this.value) {
      this.value = value;
      onChanged();
    }
  }

  abstract protected void onChanged();
}
