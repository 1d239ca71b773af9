package app.core;

/**
 * Holds an {@code int}.
 */
public final class IntHolder {

  /**
   * The held value.
   */
  public final int value;

  /**
   * The value cannot change; make a new holder for another value.
   */
  public IntHolder(int value) {
    this.value = value;
  }
}
