/*
 * Identifies a period by a uid, a window sequence number and ad indexes, with -1 meaning a field
 * is unset. The shorter constructors chain down to the full one, filling -1 for whatever they
 * omit. Equality and hashing cover all five fields.
 */
package app.core;

public class PeriodId {
  public final int adGroupIndex;
  public final int adIndexInAdGroup;
  public final int nextAdGroupIndex;
  public final long windowSequenceNumber;
  public final Object periodUid;

  public PeriodId(Object periodUid) {
    // Without a window sequence number, it defaults to -1.
    this(/* windowSequenceNumber= */ -1L, periodUid);
  }


  /**
   * Makes an id with all three ad indexes set to -1, so isAd returns false.
   */
  public PeriodId(long windowSequenceNumber, Object periodUid) {
    this(
        periodUid,
        /* adGroupIndex= */ -1,
        /* adIndexInAdGroup= */ -1,
        windowSequenceNumber,
        /* nextAdGroupIndex= */ -1);
  }


  public PeriodId(
      Object periodUid,
      int adGroupIndex,
      int adIndexInAdGroup,
      long windowSequenceNumber,
      int nextAdGroupIndex) {
    this.periodUid = periodUid;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
    this.windowSequenceNumber = windowSequenceNumber;
    this.nextAdGroupIndex = nextAdGroupIndex;
  }

  /**
   * Copy constructor.
   *
   * @param mediaPeriodId The media period identifier to copy.
   */
  public PeriodId(PeriodId mediaPeriodId) {
    this.periodUid = mediaPeriodId.periodUid;
    this.adGroupIndex = mediaPeriodId.adGroupIndex;
    this.adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup;
    this.windowSequenceNumber = mediaPeriodId.windowSequenceNumber;
    this.nextAdGroupIndex = mediaPeriodId.nextAdGroupIndex;
  }

  /** Returns {@code true} if the identifier has an ad group index set. */
  public boolean isAd() {
    // Only adGroupIndex decides this; the other ad indexes are not checked.
    return adGroupIndex != -1;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PeriodId)) {
      return false;
    }
    PeriodId other = (PeriodId) obj;
    // periodUid must be non-null here, or this throws NullPointerException.
    return periodUid.equals(other.periodUid)
        && adGroupIndex == other.adGroupIndex
        && adIndexInAdGroup == other.adIndexInAdGroup
        && windowSequenceNumber == other.windowSequenceNumber
        && nextAdGroupIndex == other.nextAdGroupIndex;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + periodUid.hashCode();
    result = 31 * result + adGroupIndex;
    result = 31 * result + adIndexInAdGroup;
    // Only the low 32 bits of the sequence number feed the hash, so 1 and 4,294,967,297 contribute
    // the same.
    result = 31 * result + (int) windowSequenceNumber;
    result = 31 * result + nextAdGroupIndex;
    return result;
  }
}
