/*
 * Model loader for content Uris whose kind field selects one of three behaviours. handles filters
 * Uris first: kind 0 accepts any media Uri, kind 1 accepts media Uris without a "video" path
 * segment, and kind 2 accepts those with one. buildLoadData then pairs an ObjectKey for the Uri
 * with a fetcher, or returns null when the request falls outside that kind's limits.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public final class VideoThumbnailLoaderFactory implements ModelLoader {
    public final int kind;
    public final Context context;

    /**
     * Kinds 1 and 2 keep the application context; kind 0 stores the context as given.
     */
    public VideoThumbnailLoaderFactory(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.context = context.getApplicationContext();
                break;
            case 2:
                this.context = context.getApplicationContext();
                break;
            default:
                this.context = context;
                break;
        }
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, OptionsKey options) {
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) obj;
                // Kind 0 has no size limit and fetches through UriDataFetcher.
                return new LoadData(new ObjectKey(uri), new UriDataFetcher(this.context, 0, uri));
            }
            // Example for kinds 1 and 2: a 512 × 384 request passes the size test, while 513 ×
            // 384, or a width of Integer.MIN_VALUE, returns null.
            case 1: {
                Uri uri = (Uri) obj;
                // Thumbnails are only served for small requested sizes
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    ObjectKey objectKey = new ObjectKey(uri);
                    Context context = this.context;
                    ContentResolver contentResolver = context.getContentResolver();
                    ThumbnailDataFetcher thumbnailDataFetcher = ThumbnailDataFetcher.create(context, uri, new ThumbnailStreamFetcher(contentResolver, 0));
                    return new LoadData(objectKey, thumbnailDataFetcher);
                }
                return null;
            }
            default: {
                Uri uri = (Uri) obj;
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    // Kind 2 also requires the FRAME_DURATION option to equal -1; null or any
                    // other value returns null.
                    Long frameValue = (Long) options.getValueOrDefault(VideoOptionKeys.FRAME_DURATION);
                    if (frameValue != null && frameValue.longValue() == -1L) {
                        return new LoadData(new ObjectKey(uri), ThumbnailDataFetcher.create(this.context, uri, new ThumbnailStreamFetcher(this.context.getContentResolver(), 1)));
                    }
                }
                return null;
            }
        }
    }

    @Override
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) obj;
                return MediaUriUtil.isMediaUri(uri);
            }
            case 1: {
                Uri uri = (Uri) obj;
                return MediaUriUtil.isMediaUri(uri) && !uri.getPathSegments().contains("video");
            }
            default: {
                Uri uri = (Uri) obj;
                return MediaUriUtil.isMediaUri(uri) && uri.getPathSegments().contains("video");
            }
        }
    }
}
