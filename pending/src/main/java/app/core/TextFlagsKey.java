/*
 * Value key of a label and two flags, with equals and hashCode over all three.
 */
package app.core;

import android.text.TextUtils;

public final class TextFlagsKey {
    public final String label;
    public final boolean enabled;
    public final boolean hidden;

    public TextFlagsKey(String label, boolean enabled, boolean hidden) {
        this.label = label;
        this.enabled = enabled;
        this.hidden = hidden;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Only exact TextFlagsKey instances compare equal; the label check treats two null labels
        // as equal.
        if (other == null || other.getClass() != TextFlagsKey.class) {
            return false;
        }

        TextFlagsKey key = (TextFlagsKey) other;

        boolean sameLabel = TextUtils.equals(label, key.label);
        boolean sameEnabledFlag = enabled == key.enabled;
        boolean sameHiddenFlag = hidden == key.hidden;
        boolean sameFlags = sameEnabledFlag && sameHiddenFlag;

        return sameLabel
                && sameFlags;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode gives for true and false. Example: enabled true,
        // hidden false gives (c + 1231) × 31 + 1237, where c is the HashUtil.combine result.
        int enabledHash = enabled ? 1231 : 1237;

        int hiddenHash = hidden ? 1231 : 1237;

        int result = HashUtil.combine(31, label, 31);
        result = (result + enabledHash) * 31;
        result += hiddenHash;

        return result;
    }
}
