package app.core;

import android.net.Uri;

/**
 * Defines a range of data located at a reference URI.
 */
public final class RangedUri {

  public final String referenceUri;
  public final long start;
  public final long length;
  /**
   * Cached hash, where 0 means not yet computed. A hash that really is 0 is recomputed on every
   * call.
   */
  public int hashCodeCache;

  /**
   * @param referenceUri The reference URI.
   * @param start        The start position of the range.
   * @param length       The length of the range, or -1 if it is unset.
   */
  public RangedUri(long start, long length, String referenceUri) {
    // A null reference is stored as "", so equals and hashCode need no null checks.
    if (referenceUri == null) referenceUri = "";

    this.referenceUri = referenceUri;

    this.start = start;
    this.length = length;
  }

  /**
   * Returns the resolved {@link Uri}.
   *
   * @param baseUri The base uri to resolve against.
   * @return The resolved Uri.
   */
  public Uri toUri(String baseUri) {
    return NalStartCode.buildUri(baseUri, referenceUri);
  }

  /**
   * Attempts to merge this {@link RangedUri} with {@code other} resolving against {@code baseUri}.
   *
   * @param other   The {@link RangedUri} to merge.
   * @param baseUri The uri to resolve against.
   * @return The merged {@link RangedUri} or null if merging is not possible.
   */
  public RangedUri merge(RangedUri other, String baseUri) {
    // Both references are resolved against baseUri before comparing. Different relative forms of
    // the same URI can therefore merge, and the merged range keeps the resolved form.
    String resolvedUri = NalStartCode.resolveUrl(baseUri, referenceUri);
    if (other == null
            || !resolvedUri.equals(NalStartCode.resolveUrl(baseUri, other.referenceUri))) {
      return null;
    }
    long mergedStart;
    long length;
    // Ranges merge only when one ends exactly where the other starts. For example, start 0 length
    // 100 with start 100 length 50 gives start 0 length 150. A range of unset length (-1) can only
    // be the trailing one, and it makes the merged length unset too.
    if (this.length != -1L && start + this.length == other.start) {
      mergedStart = start;
      length = other.length == -1L ? -1L : (this.length + other.length);
    } else if (other.length != -1L && other.start + other.length == start) {
      mergedStart = other.start;
      length = this.length == -1L ? -1L : (other.length + this.length);
    } else {
      // Gapped or overlapping ranges, or two ranges that both lack a length, cannot merge.
      return null;
    }
    return new RangedUri(mergedStart, length, resolvedUri);
  }

  @Override
  public String toString() {
    return "RangedUri(referenceUri=" + referenceUri + ", start=" + start + ", length=" + length + ")";
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    RangedUri other = (RangedUri) obj;
    return (start == other.start)
        && (length == other.length)
        && referenceUri.equals(other.referenceUri);
  }

  @Override
  public int hashCode() {
    if (hashCodeCache == 0) {
      int result = 17;
      // The long fields are cast to int, which keeps only their low 32 bits.
      result = 31 * result + (int) start;
      result = 31 * result + (int) length;
      result = 31 * result + referenceUri.hashCode();
      hashCodeCache = result;
    }
    return hashCodeCache;
  }

}
