// Stand-in for AndroidX's FileProvider path mapping: getPathStrategy(ctx, authority) gives the
// strategy whose getUriForFile turns a file under the app's files, cache or external files
// folder into content://<authority>/<root name>/<path inside that folder>.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider {
    public static PathStrategy getPathStrategy(Context context, String authority) {
        PathStrategy strategy = new PathStrategy(authority);
        strategy.roots.put("files", context.getFilesDir());
        strategy.roots.put("cache", context.getCacheDir());
        File external = context.getExternalFilesDir(null);
        if (external != null) {
            strategy.roots.put("external_files", external);
        }
        return strategy;
    }

    public static final class PathStrategy {
        public final String authority;
        public final Map<String, File> roots = new LinkedHashMap<>();

        public PathStrategy(String authority) {
            this.authority = authority;
        }

        public Uri getUriForFile(File file) {
            try {
                String path = file.getCanonicalPath();
                for (Map.Entry<String, File> root : roots.entrySet()) {
                    String rootPath = root.getValue().getCanonicalPath();
                    if (path.startsWith(rootPath + File.separator)) {
                        return new Uri.Builder().scheme("content").authority(authority)
                                .appendPath(root.getKey()).appendEncodedPath(Uri.encode(path.substring(rootPath.length() + 1), "/"))
                                .build();
                    }
                }
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            throw new IllegalArgumentException("Failed to find configured root that contains " + file);
        }
    }
}
