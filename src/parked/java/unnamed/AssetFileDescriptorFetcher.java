/*
 * Opens a content URI as an AssetFileDescriptor through a ContentResolver and reports
 * AssetFileDescriptor as its data class. It also closes descriptors that open produced. When the
 * resolver returns null, open throws FileNotFoundException instead, so callers never receive a
 * null descriptor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorFetcher extends ContentResolverFetcher {
    public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public final Object open(ContentResolver contentResolver, Uri uri)
            throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "");
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException(StringHelper.concat(uri, "FileDescriptor is null for: "));
        }
        return assetFileDescriptor;
    }

    @Override
    @NonNull
    public final Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    /**
     * Expects the object returned by open; anything else fails the cast with ClassCastException.
     */
    @Override
    public final void close(Object data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }
}
