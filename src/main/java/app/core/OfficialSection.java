package app.core;

public final class OfficialSection {
    /**
     * The provider's home sections. The first commit names none (their titles and column ids are
     * not in it), so the home has no rows.
     */
    public static final java.util.List<OfficialSection> entries = java.util.Collections.emptyList();

    public final String title;
    public final int columnId;

    public OfficialSection(String title, int columnId) {
        this.title = title;
        this.columnId = columnId;
    }

    /**
     * Titles are compared with Intrinsics.areEqual, and the column ids must be equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfficialSection)) {
            return false;
        }
        OfficialSection other = (OfficialSection) obj;
        return java.util.Objects.equals(this.title, other.title) && this.columnId == other.columnId;
    }

    public final int hashCode() {
        // The title must be non-null here, or hashCode throws.
        return (this.title.hashCode() * 31) + this.columnId;
    }

    public final String toString() {
        return "OfficialSection(title=" + this.title + ", columnId=" + this.columnId + ")";
    }
}
