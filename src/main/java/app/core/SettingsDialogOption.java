/*
 * Holds one settings dialog entry as an immutable value with field-by-field equality. The title is
 * required, while the summary and accent colour may be null. equals, hashCode and toString all
 * treat only summary and accentColor as nullable.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDialogOption {
    public final String title;
    public final String summary;
    public final Integer accentColor;

    public SettingsDialogOption(String title, String summary, Integer accentColor) {
        // A null title throws here, which lets hashCode call title.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.summary = summary;
        this.accentColor = accentColor;
    }

    @Override
    public final boolean equals(Object o1) {
        if (this == o1) return true;
        if (!(o1 instanceof SettingsDialogOption)) return false;
        SettingsDialogOption other = (SettingsDialogOption) o1;
        // areEqual treats two nulls as equal, so options that both lack a summary or a colour can
        // still match.
        if (!Intrinsics.areEqual(this.title, other.title)) return false;
        if (!Intrinsics.areEqual(this.summary, other.summary)) return false;
        if (!Intrinsics.areEqual(this.accentColor, other.accentColor)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with a null summary and a null colour, the result is title.hashCode() * 961,
        // since each null field adds 0 before the next multiply by 31.
        int result = this.title.hashCode();
        result = result * 31 + (this.summary == null ? 0 : this.summary.hashCode());
        result = result * 31 + (this.accentColor == null ? 0 : this.accentColor.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "SettingsDialogOption(title=" + this.title + ", summary=" + this.summary + ", accentColor=" + this.accentColor + ")";
    }
}
