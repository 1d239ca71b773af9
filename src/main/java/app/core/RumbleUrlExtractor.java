/*
 * Pulls embed and stream URLs out of a page's HTML using two case-insensitive patterns and the
 * cleanup rules of HlsUrlUtils. Each candidate is normalized against the page URL. Embed URLs must
 * be on the rumble.com host; stream URLs may be on rumble.com or rumble.cloud. Anything else
 * yields null.
 */
package app.core;

import java.net.URI;
import java.util.Iterator;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class RumbleUrlExtractor {
    public static final TextPattern EMBED_URL_PATTERN;
    public static final TextPattern M3U8_URL_PATTERN;

    static {
        EMBED_URL_PATTERN = new TextPattern("[\\\"']embedUrl[\\\"']\\s*:\\s*[\\\"']([^\\\"']+)[\\\"']", PatternOption.IGNORE_CASE);
        M3U8_URL_PATTERN = new TextPattern("[\\\"']url[\\\"']\\s*:\\s*[\\\"']([^\\\"']*\\.m3u8[^\\\"']*)[\\\"']", PatternOption.IGNORE_CASE);
    }

    public static String extractEmbedUrl(String html, String pageUrl) {
        String embedUrl = null;
        // Only the first embedUrl match is examined; if it fails a check, null is returned without
        // trying later matches.
        UrlMatchResult match = EMBED_URL_PATTERN.match(html, 0);
        if (match != null) {
            String rawUrl = (String) ListOps.getOrNull(1, match.groups());
            if (rawUrl != null) {
                String normalized = HlsUrlUtils.normalizeStreamUrl(rawUrl, pageUrl);
                if (normalized == null) {
                    return null;
                }
                if (!Dialogs.matchesHost(normalized, "rumble.com")) {
                    return null;
                }
                Object path;
                try {
                    path = new URI(normalized).getPath();
                    if (path == null) {
                        path = "";
                    }
                } catch (Throwable e) {
                    path = ResultKt.createFailure(e);
                }
                // A URI that cannot be parsed counts as having an empty path and is rejected; path
                // /embed/abc passes, while /abc does not.
                if (StringPredicates.startsWith((String) (path instanceof Failure ? "" : path), "/embed/", false)) {
                    embedUrl = normalized;
                }
            }
        }
        return embedUrl;
    }

    public static String findStreamUrl(String html, String pageUrl) {
        // Candidates are produced lazily, so normalization stops at the first accepted URL;
        // matches that normalize to null are dropped.
        Sequence<String> candidates = SequencesKt.mapNotNull(TextPattern.findAll(M3U8_URL_PATTERN, html), match -> HlsUrlUtils.normalizeStreamUrl(match.groups().get(1), pageUrl));
        Iterator<String> iterator = candidates.iterator();
        while (iterator.hasNext()) {
            String candidate = (String) iterator.next();
            // Flags 14 pass no content type or body, so only isHlsUrl's URL tests apply, such as a
            // .m3u8 URL that is not a segment.
            if (HlsUrlUtils.isHlsUrlOptional(14, candidate, null, null) && (Dialogs.matchesHost(candidate, "rumble.com") || Dialogs.matchesHost(candidate, "rumble.cloud"))) {
                return candidate;
            }
        }
        return null;
    }
}
