/*
 * Turns a Uri path of the form /rootName/relativePath into a File under a root registered in
 * roots. Both segments are URI-decoded and joined onto the root, the result is canonicalized, and
 * it is returned only if it is the root or lies beneath it. An unknown root name or a
 * canonicalization failure raises IllegalArgumentException, and a path outside the root raises
 * SecurityException.
 */
package app.core;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class UriPathResolver {
    public final String authority;
    public final HashMap roots = new HashMap();

    public UriPathResolver(String authority) {
        this.authority = authority;
    }

    /**
     * Both strings first go through FileProvider.a. The appended slash keeps root /data/a from
     * accepting /data/ab while still accepting /data/a/b.
     */
    public static boolean isSubPath(String path, String rootPath) {
        String normalizedPath = FileProvider.a(path);
        String normalizedRoot = FileProvider.a(rootPath);
        return normalizedPath.equals(normalizedRoot) || normalizedPath.startsWith(normalizedRoot + "/");
    }

    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // 47 is the '/' character, and the search starts at 1 to skip the leading slash, so for
        // /files/docs/x.txt the root name is files and the relative path is docs/x.txt.
        int indexOf = encodedPath.indexOf(47, 1);
        String rootName = Uri.decode(encodedPath.substring(1, indexOf));
        String relativePath = Uri.decode(encodedPath.substring(indexOf + 1));
        File root = (File) this.roots.get(rootName);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file = new File(root, relativePath);
        try {
            // Canonicalizing resolves '..' segments and symbolic links, so the containment check
            // below sees where the file really is.
            file = file.getCanonicalFile();
            if (isSubPath(file.getPath(), root.getPath())) {
                return file;
            }
            throw new SecurityException("Resolved path jumped beyond configured root");
        } catch (IOException unused) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }
}
