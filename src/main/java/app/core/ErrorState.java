/*
 * Holds the exception of a failed result as a ResultState, with equality, hash code and text all
 * taken from that exception.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorState extends ResultState {
  public final Exception exception;

  public ErrorState(Exception exception) {
    this.exception = exception;
  }

  public final int hashCode() {
      return this.exception.hashCode();
  }

  public final boolean equals(Object other) {
    if (this == other)
      return true;
    if (!(other instanceof ErrorState))
      return false;
    ErrorState state;
    state = (ErrorState)other;
    // Equality depends only on the two exceptions as judged by Intrinsics.areEqual.
    return !Intrinsics.areEqual(this.exception, state.exception) ? false : true;
  }

  public final String toString() {
    // E.g. an IOException with message x prints as Error(error=java.io.IOException: x).
    return "Error(error=" + this.exception + ")";
  }
}
