/*
 * Carries what is needed to play one video: a required source string and subtitle list, optional
 * headers, type, transport, DRM type, key bytes, referrer, cookie and proxy, and two flags.
 * Instances come from the full constructor, from the mask constructor that nulls selected
 * arguments, or from copy, which mixes an existing video with new values. toMediaItems turns the
 * subtitles into jP entries through iP. writeToParcel lays out every field in a fixed order that
 * reading code must mirror.
 */
package app.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.af;
import app.core.cq;
import app.core.fG;
import app.core.iP;
import app.core.jP;

public final class VideoSource implements Parcelable {

    public static final Parcelable.Creator<VideoSource> CREATOR = new ParcelCreators(13);

    public final String source;
    public final Map headers;
    public final String type;
    public final String transport;
    public final String drmType;
    public final byte[] keyData;
    public final String referrer;
    public final String cookie;
    public final String proxy;
    public final List subtitles;
    public final boolean encrypted;
    public final boolean hasTrailer;

    public VideoSource(
        String source,
        Map map,
        String type,
        String transport,
        String drmType,
        byte[] bArr,
        String referrer,
        String cookie,
        String proxy,
        List subtitles,
        boolean encrypted,
        boolean hasTrailer
    ) {
        // Only source and subtitles go through fG.j; the other fields are stored as given, null
        // included. hashCode calls source.hashCode() and writeToParcel calls subtitles.size()
        // directly, so a null in either would throw NullPointerException there.
        fG.j(source, "source");
        fG.j(subtitles, "subtitles");

        this.source = source;
        this.headers = map;
        this.type = type;
        this.transport = transport;
        this.drmType = drmType;
        this.keyData = bArr;
        this.referrer = referrer;
        this.cookie = cookie;
        this.proxy = proxy;
        this.subtitles = subtitles;
        this.encrypted = encrypted;
        this.hasTrailer = hasTrailer;
    }

    // Each set bit in i13 replaces the matching argument with its default value.
    public VideoSource(
        String source,
        Map map,
        String type,
        String transport,
        String drmType,
        byte[] bArr,
        String referrer,
        String cookie,
        String proxy,
        List subtitles,
        boolean encrypted,
        int i13
    ) {
        // Bit 1 is never tested, so source always passes through, and hasTrailer is always false
        // with this constructor. Subtitles default to cq.l and encrypted defaults to false rather
        // than null. Example: i13 = 0x202 sets headers to null and subtitles to cq.l and keeps
        // every other argument.
        this(
            source,
            (i13 & 2) != 0 ? null : map,
            (i13 & 4) != 0 ? null : type,
            (i13 & 8) != 0 ? null : transport,
            (i13 & 0x10) != 0 ? null : drmType,
            (i13 & 0x20) != 0 ? null : bArr,
            (i13 & 0x40) != 0 ? null : referrer,
            (i13 & 0x80) != 0 ? null : cookie,
            (i13 & 0x100) != 0 ? null : proxy,
            (i13 & 0x200) != 0 ? cq.l : subtitles,
            (i13 & 0x400) != 0 ? false : encrypted,
            false
        );
    }

    // Each set bit in mask keeps the value of the given video instead of the argument.
    public static VideoSource copy(VideoSource video, String type, String transport, byte[] keyData, String referrer,
            String proxy, ArrayList subtitles, boolean hasTrailer, int mask) {
        // Whatever the mask, source, headers, drmType, cookie and encrypted come from video. The
        // tested bits are 4 type, 8 transport, 0x20 keyData, 0x40 referrer, 0x100 proxy, 0x200
        // subtitles and 0x800 hasTrailer. Example: mask 0x204 keeps the old type and subtitles and
        // takes the rest from the arguments.
        String source = video.source;
        Map headers = video.headers;
        String newType = (mask & 4) != 0 ? video.type : type;
        String newTransport = (mask & 8) != 0 ? video.transport : transport;
        String drmType = video.drmType;
        byte[] newKeyData = (mask & 0x20) != 0 ? video.keyData : keyData;
        String newReferrer = (mask & 0x40) != 0 ? video.referrer : referrer;
        String cookie = video.cookie;
        String newProxy = (mask & 0x100) != 0 ? video.proxy : proxy;
        List newSubtitles;
        if ((mask & 0x200) != 0) {
            newSubtitles = video.subtitles;
        } else {
            newSubtitles = subtitles;
        }
        boolean encrypted = video.encrypted;
        boolean newHasTrailer = (mask & 0x800) != 0 ? video.hasTrailer : hasTrailer;
        fG.j(source, "source");
        fG.j(newSubtitles, "subtitles");
        return new VideoSource(source, headers, newType, newTransport, drmType, newKeyData, newReferrer, cookie,
                newProxy, newSubtitles, encrypted, newHasTrailer);
    }

    /**
     * Produces one jP per subtitle, in list order; an empty subtitle list gives an empty result.
     */
    public final ArrayList toMediaItems() {
        List subtitles = this.subtitles;
        ArrayList list = new ArrayList<>(af.O(subtitles, 10));
        for (Subtitle subtitle : (Iterable<Subtitle>) subtitles) {
            // The language becomes a code through Languages.toCode. The label prefers
            // Languages.displayName of the raw language and falls back to the raw string when that
            // returns null.
            String language = Languages.toCode(subtitle.language);
            String label = subtitle.language;
            String displayName = Languages.displayName(label);
            if (displayName != null) {
                label = displayName;
            }
            String url = subtitle.url;
            iP builder = new iP(Uri.parse(url));
            String mimeType = subtitle.mimeType;
            // An explicit mimeType wins; only a null one is worked out from the URL.
            if (mimeType == null) {
                mimeType = SubtitleFormats.mimeTypeOf(url);
            }
            builder.b = mimeType;
            builder.c = language;
            builder.f = label;
            builder.d = subtitle.isDefault ? 1 : 0;
            list.add(new jP(builder));
        }
        return list;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoSource)) {
            return false;
        }
        VideoSource video = (VideoSource) other;
        // All twelve fields are compared in declaration order, stopping at the first difference.
        // The booleans use != and the rest go through fG.b, keyData included, while hashCode
        // hashes keyData by content.
        if (!fG.b(this.source, video.source)) {
            return false;
        }
        if (!fG.b(this.headers, video.headers)) {
            return false;
        }
        if (!fG.b(this.type, video.type)) {
            return false;
        }
        if (!fG.b(this.transport, video.transport)) {
            return false;
        }
        if (!fG.b(this.drmType, video.drmType)) {
            return false;
        }
        if (!fG.b(this.keyData, video.keyData)) {
            return false;
        }
        if (!fG.b(this.referrer, video.referrer)) {
            return false;
        }
        if (!fG.b(this.cookie, video.cookie)) {
            return false;
        }
        if (!fG.b(this.proxy, video.proxy)) {
            return false;
        }
        if (!fG.b(this.subtitles, video.subtitles)) {
            return false;
        }
        if (this.encrypted != video.encrypted) {
            return false;
        }
        return this.hasTrailer == video.hasTrailer;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is added and the total is multiplied by 31. A null field adds 0, and
        // each boolean adds 1231 for true and 1237 for false, the values Boolean.hashCode uses.
        int result = this.source.hashCode() * 31;
        Map headers = this.headers;
        result = (result + (headers == null ? 0 : headers.hashCode())) * 31;
        String type = this.type;
        result = (result + (type == null ? 0 : type.hashCode())) * 31;
        String transport = this.transport;
        result = (result + (transport == null ? 0 : transport.hashCode())) * 31;
        String drmType = this.drmType;
        result = (result + (drmType == null ? 0 : drmType.hashCode())) * 31;
        byte[] keyData = this.keyData;
        result = (result + (keyData == null ? 0 : Arrays.hashCode(keyData))) * 31;
        String referrer = this.referrer;
        result = (result + (referrer == null ? 0 : referrer.hashCode())) * 31;
        String cookie = this.cookie;
        result = (result + (cookie == null ? 0 : cookie.hashCode())) * 31;
        String proxy = this.proxy;
        result = (result + (proxy == null ? 0 : proxy.hashCode())) * 31;
        return (HashCodes.combine(this.subtitles, result, 31) + (this.encrypted ? 1231 : 1237)) * 31
                + (this.hasTrailer ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Only type, or "unknown" when it is null, is printed; source, headers, cookie, keyData
        // and transport never appear.
        return "Video(type=" + (type != null ? type : "unknown") + ", transport=<redacted>)";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i13) {
        // Write order: source; an int 0 for null headers, or 1 followed by the entry count and
        // each key and value string; the seven nullable fields from type to proxy; the subtitle
        // count and each subtitle's own form; then encrypted and hasTrailer as 1 or 0.
        fG.j(parcel, "out");
        parcel.writeString(this.source);
        if (this.headers == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.headers.size());
            Iterator it = this.headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Keys and values are cast to String, so any other entry type throws
                // ClassCastException here.
                parcel.writeString((String) entry.getKey());
                parcel.writeString((String) entry.getValue());
            }
        }
        parcel.writeString(this.type);
        parcel.writeString(this.transport);
        parcel.writeString(this.drmType);
        parcel.writeByteArray(this.keyData);
        parcel.writeString(this.referrer);
        parcel.writeString(this.cookie);
        parcel.writeString(this.proxy);
        parcel.writeInt(this.subtitles.size());
        for (Subtitle subtitle : (List<Subtitle>) this.subtitles) {
            subtitle.writeToParcel(parcel, i13);
        }
        parcel.writeInt(this.encrypted ? 1 : 0);
        parcel.writeInt(this.hasTrailer ? 1 : 0);
    }
}
