/*
 * Describes a playlist entry in final fields. id, type and params are required; the custom title,
 * card type and image cut are optional; and there is a hidden flag. resolveImageCut turns the
 * optional image cut into a usable value. equals, hashCode and toString treat all seven fields as
 * the value, so two specs with equal fields act as one key in maps and sets.
 */
package app.core;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlaylistSpec {
    public final boolean hidden;
    public final String id;
    public final String imageCut;
    public final String cardType;
    public final String customTitle;
    public final Map params;
    public final String type;

    public PlaylistSpec(String str, String str2, String str3, String str4, String str5, Map map, boolean z) {
        // A null id, type or params throws at once, and hashCode relies on that when it calls
        // hashCode on these fields without null checks.
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "type");
        Intrinsics.checkNotNullParameter(map, "params");
        this.id = str;
        this.type = str2;
        this.customTitle = str3;
        this.cardType = str4;
        this.imageCut = str5;
        this.params = map;
        this.hidden = z;
    }

    /**
     * imageCut is used unless it is null or StringsKt.isBlank rejects it; otherwise the card type decides.
     */
    public final String resolveImageCut() {
        String str = this.imageCut;
        if (str != null && !StringsKt.isBlank(str)) {
            return str;
        }
        // The comparison is case-insensitive, so a cardType of "verticalcard" gives "mediumv".
        // Every other case gives "backdrop", whether or not the type is TopBannerPlaylist. For
        // example, imageCut "  " with a null cardType gives "backdrop".
        return StringsKt.equals(this.cardType, "VerticalCard", true) ? "mediumv" : StringsKt.equals(this.type, "TopBannerPlaylist", true) ? "backdrop" : "backdrop";
    }

    /**
     * Equal only when all seven fields match under Intrinsics.areEqual, with params compared as whole maps.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistSpec)) {
            return false;
        }
        PlaylistSpec other = (PlaylistSpec) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customTitle, other.customTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardType, other.cardType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageCut, other.imageCut)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, other.params)) {
            return false;
        }
        return this.hidden == other.hidden;
    }

    public final int hashCode() {
        // A 31-multiplier fold over the fields in the same order as equals uses. A null string
        // counts as 0, and the boolean counts as 1231 or 1237, the values Boolean.hashCode gives.
        int hashCode = (this.type.hashCode() + (this.id.hashCode() * 31)) * 31;
        String str = this.customTitle;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.cardType;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.imageCut;
        return ((this.params.hashCode() + ((hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31)) * 31) + (this.hidden ? 1231 : 1237);
    }

    public final String toString() {
        return "FanaPlaylistSpec(id=" + this.id + ", type=" + this.type + ", customTitle=" + this.customTitle + ", cardType=" + this.cardType + ", imageCut=" + this.imageCut
                + ", params=" + this.params + ", hidden=" + this.hidden + ")";
    }
}
