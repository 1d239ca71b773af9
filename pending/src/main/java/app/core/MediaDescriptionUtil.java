/*
 * Static helpers to read the media Uri of a MediaDescription and to set one on its Builder, the
 * latter through AndroidCompatHelpers.
 */
package app.core;

import android.media.MediaDescription;
import android.net.Uri;

public abstract class MediaDescriptionUtil {
    public static Uri getMediaUri(MediaDescription mediaDescription) {
        return mediaDescription.getMediaUri();
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        AndroidCompatHelpers.applyMediaUri(builder, uri);
    }
}
