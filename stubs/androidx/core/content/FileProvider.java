// Stand-in for AndroidX's FileProvider: the provider the manifest declares, and its path mapping.
// getPathStrategy(ctx, authority) takes its roots from the files-path entries of the declared
// provider's android.support.FILE_PROVIDER_PATHS resource, so an undeclared authority fails; the
// strategy's getUriForFile turns a file under a root into
// content://<authority>/<root name>/<path inside that root>. Serving the files is not rebuilt.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    /**
     * Public and rebuilt on each call here; AndroidX keeps this private and caches one strategy
     * per authority.
     */
    public static PathStrategy getPathStrategy(Context context, String authority) {
        PathStrategy strategy = new PathStrategy(authority);
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        try (XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
            if (in == null) {
                throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
            }
            for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
                // Only files-path is read; AndroidX also maps root-path, cache-path, external-path
                // and its other path elements.
                if (type == XmlPullParser.START_TAG && in.getName().equals("files-path")) {
                    strategy.roots.put(in.getAttributeValue(null, "name"), new File(context.getFilesDir(), in.getAttributeValue(null, "path")));
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return strategy;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // AndroidX answers a query with the file's display name and size; this stub throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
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
                // The first containing root in declaration order wins; AndroidX picks the most
                // specific, longest root.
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
