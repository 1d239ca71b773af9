/*
 * Recognizes and cleans up HLS playlist URLs scraped from web pages. isHlsUrl decides from the URL
 * text, an optional content type or type hint and an optional response body. It uses isSegmentUrl
 * to reject media segments first and isHlsMimeType for content types. normalizeStreamUrl turns a
 * scraped string into an absolute http or https URL, or null. The flag-mask wrappers drop
 * arguments before delegating to isHlsUrl, and all state lives in static final fields set at class
 * load.
 */
package app.core;

import java.net.URI;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HlsUrlUtils {
    /**
     * Matches a token query parameter made of two dot-terminated parts followed by a third part of
     * at least 129 characters, ending at the next & or the end of the text.
     */
    public static final TextPattern TOKEN_PATTERN = new TextPattern("([?&]token=)([A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.)([A-Za-z0-9_-]{129,})(?=&|$)");
    /**
     * Content types that count as HLS once parameters are stripped and the value is lowercased.
     */
    public static final Set HLS_MIME_TYPES = SetsKt.setOf(new String[]{"application/vnd.apple.mpegurl", "application/x-mpegurl", "application/mpegurl", "audio/mpegurl", "audio/x-mpegurl", "audio/vnd.apple.mpegurl"});
    /**
     * URL substrings that make a URL count as HLS, but only when the content type is text/plain or
     * application/octet-stream.
     */
    public static final List HLS_URL_HINTS = CollectionsKt.listOf(new String[]{".m3u8", "/hls/", "/m3/", "m.php", "doc.php", "master.php", "playlist.php", "playlist.txt", "master.txt"});
    /**
     * Finds case-insensitive http or https URLs containing .m3u8, /hls/ or /m3/; a match stops at
     * whitespace, quotes, angle brackets or backslashes.
     */
    public static final TextPattern HLS_URL_PATTERN = new TextPattern("https?://[^\\s\\\"'<>\\\\]+(?:\\.m3u8|/hls/|/m3/)[^\\s\\\"'<>\\\\]*", PatternOption.IGNORE_CASE);
    public static final TextPattern STREAM_URL_PATTERN = new TextPattern("(?:[\\\"']?)(?:url|file|source|src|stream|hls|hlsUrl|manifest|playbackUrl|playback_url|playlist|playlistUrl|playlist_url|master)(?:[\\\"']?)\\s*[:=]\\s*[\\\"']([^\\\"']+)[\\\"']", PatternOption.IGNORE_CASE);

    public static boolean isHlsUrl(String url, String contentType, String typeHint, String content) {
        Intrinsics.checkNotNullParameter(url, "url");
        String lower = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        if (!StringPredicates.startsWith(lower, "http://", false) && !StringPredicates.startsWith(lower, "https://", false)) {
            return false;
        }
        // Segment rejection comes before the body check, so a .ts URL fails even if content looks
        // like a playlist.
        if (isSegmentUrl(lower)) {
            return false;
        }
        if (content != null) {
            // Leading whitespace is trimmed, so a body that begins with blank lines before #EXTM3U
            // still counts.
            String trimmed = StringOps.trimStart(content).toString();
            if (trimmed != null && StringPredicates.startsWith(trimmed, "#EXTM3U", true)) {
                return true;
            }
        }
        // If either contentType or typeHint is an HLS type, control skips straight to the final
        // return true.
        if (!isHlsMimeType(contentType) && !isHlsMimeType(typeHint)) {
            if (typeHint != null && StringOps.contains((CharSequence) typeHint, (CharSequence) "hls", true)) {
                return true;
            }
            // Without an HLS content type, .m3u8 anywhere in the URL still accepts, whatever the
            // content type.
            if (StringOps.contains((CharSequence) lower, (CharSequence) ".m3u8", false)) {
                return true;
            }
            String normalizedContentType = null;
            if (contentType != null) {
                // Uses the same normalization as isHlsMimeType: drop everything after the first
                // semicolon, trim, then lowercase.
                String trimmedContentType = StringOps.trim(StringOps.substringBefore(contentType, ';', contentType)).toString();
                if (trimmedContentType != null) {
                    normalizedContentType = trimmedContentType.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(normalizedContentType, "toLowerCase(...)");
                }
            }
            boolean matchesHint = false;
            for (Object hint : HLS_URL_HINTS) {
                if (StringOps.contains((CharSequence) lower, (CharSequence) hint, false)) {
                    matchesHint = true;
                    break;
                }
            }
            if (!matchesHint) {
                // Fallback for /m3/ URLs followed by an id segment. It runs on the original url,
                // and its host part allows only lowercase letters, digits, dots and hyphens.
                Pattern pattern = Pattern.compile("https?://[0-9a-z.-]+/m3/[0-9a-zA-Z_-]+");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                matchesHint = pattern.matcher(url).find();
            }
            // A hint match counts only with text/plain or application/octet-stream; any other
            // content type, or null, gives false here.
            if (Intrinsics.areEqual(normalizedContentType, "text/plain")) {
                return matchesHint;
            }
            // With octet-stream, a URL ending in .gg is accepted even without a hint match.
            return Intrinsics.areEqual(normalizedContentType, "application/octet-stream") && (StringPredicates.endsWith(lower, ".gg", false) || matchesHint);
        }
        return true;
    }

    /**
     * Flag bits stand for optional arguments: bit 2 discards contentType and bit 8 discards
     * content, and typeHint is always null. Example: flags 14 (2 + 4 + 8) drops both, leaving only
     * the URL tests; bit 4 changes nothing here.
     */
    public static boolean isHlsUrlOptional(int flags, String url, String contentType, String content) {
        if ((flags & 2) != 0) {
            contentType = null;
        }
        if ((flags & 8) != 0) {
            content = null;
        }
        return isHlsUrl(url, contentType, null, content);
    }

    /** isHlsUrlOptional under the name KickStreamResolver calls it by. */
    public static boolean isHlsStream(int flags, String url, String contentType, String content) {
        return isHlsUrlOptional(flags, url, contentType, content);
    }

    /**
     * Returns false for null. Example: "Application/X-MpegURL; charset=utf-8" becomes
     * application/x-mpegurl, which is in HLS_MIME_TYPES; any value ending in mpegurl also passes.
     */
    public static boolean isHlsMimeType(String contentType) {
        if (contentType != null) {
            String trimmedContentType = StringOps.trim(StringOps.substringBefore(contentType, ';', contentType)).toString();
            if (trimmedContentType != null) {
                String normalizedContentType = trimmedContentType.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(normalizedContentType, "toLowerCase(...)");
                return HLS_MIME_TYPES.contains(normalizedContentType) || StringPredicates.endsWith(normalizedContentType, "mpegurl", false);
            }
        }
        return false;
    }

    public static boolean isSegmentUrl(String url) {
        Object lowerPath;
        try {
            String path = new URI(url).getPath();
            if (path != null) {
                lowerPath = path.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerPath, "toLowerCase(...)");
            } else {
                lowerPath = null;
            }
            if (lowerPath == null) {
                lowerPath = "";
            }
        } catch (Throwable e) {
            lowerPath = ResultKt.createFailure(e);
        }
        String path2 = (String) (lowerPath instanceof Failure ? url : lowerPath);
        return StringPredicates.endsWith(path2, ".ts", false) || StringPredicates.endsWith(path2, ".m4s", false) || StringPredicates.endsWith(path2, ".aac", false) || StringPredicates.endsWith(path2, ".vtt", false) || StringOps.contains((CharSequence) path2, (CharSequence) "/seg-", false) || StringOps.contains((CharSequence) path2, (CharSequence) "/segment", false);
    }

    /**
     * Cleans a scraped URL and makes it absolute, returning null unless the result is http or
     * https. The steps run in order: trim; StringOps.replaceChars with the double quote, single
     * quote and space; unescape \/ and &amp;; cut at a second joined URL; drop a trailing :T plus
     * digits; then resolve against baseUrl.
     */
    public static String normalizeStreamUrl(String rawUrl, String baseUrl) {
        Intrinsics.checkNotNullParameter(rawUrl, "rawUrl");
        String cleaned = StringOps.trim(rawUrl).toString();
        String cleaned2 = StringPredicates.replace(StringPredicates.replace(StringOps.replaceChars(cleaned, '\"', '\'', ' '), "\\/", "/", false), "&amp;", "&", true);
        // The flags come from VideoFilterBuilder.addFlag64(2). One or more backslashes followed by
        // u0026 become &.
        Pattern compile = Pattern.compile("\\\\+u0026", VideoFilterBuilder.addFlag64(2));
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String unescaped = compile.matcher(cleaned2).replaceAll("&");
        Intrinsics.checkNotNullExpressionValue(unescaped, "replaceAll(...)");
        Pattern compile2 = Pattern.compile(",https?://", VideoFilterBuilder.addFlag64(2));
        Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
        Matcher joinedUrlMatcher = compile2.matcher(unescaped);
        Intrinsics.checkNotNullExpressionValue(joinedUrlMatcher, "matcher(...)");
        UrlMatchResult joinedUrlMatch = UrlMatchResult.of(MediaHelpers.findMatch(joinedUrlMatcher, 0, unescaped));
        // Keep only the first URL when several are joined with commas
        if (joinedUrlMatch != null) {
            unescaped = unescaped.substring(0, joinedUrlMatch.range().start);
            Intrinsics.checkNotNullExpressionValue(unescaped, "substring(...)");
        }
        Pattern compile3 = Pattern.compile(":T\\d+$", VideoFilterBuilder.addFlag64(2));
        Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
        String normalizedUrl = compile3.matcher(unescaped).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(normalizedUrl, "replaceAll(...)");
        // Only URLs on this playback domain have their token parameter rewritten, through
        // TOKEN_PATTERN with MATCH_FIELDS_JOIN.
        if (StringOps.contains((CharSequence) normalizedUrl, (CharSequence) ".playback.live-video.net/", true)) {
            TransformFunction transformFunction = TransformFunction.MATCH_FIELDS_JOIN;
            normalizedUrl = TOKEN_PATTERN.replaceMatches(normalizedUrl, transformFunction);
        }
        if (StringPredicates.startsWith(normalizedUrl, "//", false)) {
            Object scheme;
            try {
                scheme = new URI(baseUrl).getScheme();
            } catch (Throwable e) {
                scheme = ResultKt.createFailure(e);
            }
            String schemeName = (String) (scheme instanceof Failure ? null : scheme);
            normalizedUrl = (schemeName == null ? "https" : schemeName) + ":" + normalizedUrl;
        } else if (!StringPredicates.startsWith(normalizedUrl, "http://", true) && !StringPredicates.startsWith(normalizedUrl, "https://", true)) {
            if (baseUrl == null || StringPredicates.isBlank(baseUrl)) {
                return null;
            }
            Object resolved;
            try {
                resolved = new URI(baseUrl).resolve(normalizedUrl).toString();
            } catch (Throwable e) {
                resolved = ResultKt.createFailure(e);
            }
            normalizedUrl = (String) (resolved instanceof Failure ? null : resolved);
            if (normalizedUrl == null) {
                return null;
            }
        }
        // This final guard also rejects a result whose scheme came from a non-http base, such as
        // ftp.
        return StringPredicates.startsWith(normalizedUrl, "http://", true) || StringPredicates.startsWith(normalizedUrl, "https://", true) ? normalizedUrl : null;
    }

    public static boolean looksLikePlaylistUrl(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        if (!StringPredicates.startsWith(lower, "http://", false) && !StringPredicates.startsWith(lower, "https://", false)) {
            return false;
        }
        if (isSegmentUrl(lower)) {
            return false;
        }
        List playlistHints = CollectionsKt.listOf(new String[]{"m.php", "doc.php", "master.php", "playlist.php", "playlist.txt", "master.txt", "canal.php", "?stream=", "&stream=", "/m3/"});
        if (playlistHints instanceof Collection && playlistHints.isEmpty()) {
            return false;
        }
        for (Object hint : playlistHints) {
            if (StringOps.contains((CharSequence) lower, (CharSequence) hint, false)) {
                return true;
            }
        }
        return false;
    }

    /** The HLS URLs found anywhere in a page's text. */
    public static final TextPattern urlPattern = HLS_URL_PATTERN;
    /** Stream URLs given as a player setting's value (url: "...", file = '...'); group 1 is the URL. */
    public static final TextPattern embeddedUrlPattern = STREAM_URL_PATTERN;

    /** isHlsUrlOptional under the name HlsWebViewDetector calls it by. */
    public static boolean isHlsCandidate(int flags, String url, String contentType, String content) {
        return isHlsUrlOptional(flags, url, contentType, content);
    }
}
