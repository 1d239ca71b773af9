/*
 * Named option whose identity is its key alone, carrying an arbitrary value and a DigestUpdater.
 * The constructor rejects an empty key. of builds one with the shared NoOpUpdater, and equals,
 * hashCode and toString all use only the key.
 */
package app.core;

import android.text.TextUtils;

public final class Option {
  public static final NoOpUpdater DEFAULT_UPDATER = new NoOpUpdater();

  public final Object value;
  public final String key;
  public final DigestUpdater updater;

  /**
   * Declared volatile, so a write from one thread is visible to reads on other threads without
   * locking.
   */
  public volatile byte[] digestCache;

  public Option(String key, Object value, DigestUpdater updater) {
    if (TextUtils.isEmpty(key)) {
        throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  /**
   * The arguments are ordered value first and then key, the reverse of the constructor.
   */
  public static Option of(Object value, String entityId) {
    return new Option(entityId, value, DEFAULT_UPDATER);
  }

  @Override
  public boolean equals(Object o) {
    // Two options with equal keys are equal even if their values or updaters differ, which matches
    // hashCode using only the key.
    if (o instanceof Option other) {
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return ConnectionType.appendAndBuild(new StringBuilder("Option{key='"), key, "'}");
  }
}
