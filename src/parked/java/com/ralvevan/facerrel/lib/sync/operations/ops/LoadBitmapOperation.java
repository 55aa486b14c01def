package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.extraction.reader.BitmapReader;
import com.ralvevan.facerrel.lib.model.resource.FileResource;
import com.ralvevan.facerrel.lib.model.resource.Resource;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Operation wrapper around creating a {@link Bitmap}.
 */
public class LoadBitmapOperation extends ContextBoundOperation<Resource<Bitmap>, Bitmap> {

    /**
     * Samplable target width and height for the given {@link Bitmap}.
     * Use width and/or height of zero to disable.
     */
    private final int width, height;

    /**
     * Constructor
     *
     * @param context the Android application context; cannot be null.
     * @param width   the targetable Bitmap width.
     * @param height  the targetable Bitmap height.
     */
    public LoadBitmapOperation(@NonNull final Context context, final int width, final int height) {
        this(context, width, height, null, null);
    }

    /**
     * Constructor
     *
     * @param context
     * @param width
     * @param height
     * @param onStartListener
     * @param onCompleteListener
     */
    public LoadBitmapOperation(@NonNull final Context context, final int width, final int height, final OperationOnStartListener<Resource<Bitmap>> onStartListener, final OperationOnCompleteListener<Resource<Bitmap>, Bitmap> onCompleteListener) {
        super(context, onStartListener, onCompleteListener);

        // Save Bitmap dimension data.
        this.width = width;
        this.height = height;
    }

    /**
     * Returns null for a null input, for a resource that gives no stream, or on an IOException.
     * Other exceptions propagate to the caller.
     */
    @Override
    protected Bitmap doWork(final Resource<Bitmap> input) throws Exception {
        // Save the returned Bitmap here.
        Bitmap response = null;

        // Validate input.
        if (input != null) {
            try {
                // Convert the input Resource into an InputStream.
                final InputStream inputStream = this.inputStreamFromResource(input);

                // Validate InputStream.
                if (inputStream != null) {

                    // Create a BitmapReader to handle Bitmap creation from this InputStream.
                    final BitmapReader bitmapReader = new BitmapReader();

                    // If the width and height have been set, enable sampling and set this.
                    if ((this.width > 0) && (this.height > 0)) {
                        // Sampling is enabled only when both dimensions are positive. A zero or
                        // negative value in either one loads the bitmap without sampling.
                        bitmapReader.setShouldUseSampling(true);
                        bitmapReader.setTargetWidth(this.width);
                        bitmapReader.setTargetHeight(this.height);
                    }

                    // Return the resulting Bitmap.
                    try {
                        return bitmapReader.readStream(inputStream);
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            } catch (IOException e) {
                Log.w(LoadBitmapOperation.class.getSimpleName(), "Failed to load Bitmap from resource due to Exception; aborting.", e);
            }
        }

        // Return the resulting Bitmap.
        return response;
    }

    /**
     * Only FileResource is handled. Any other Resource type, a null source, or a missing file
     * yields null.
     */
    protected InputStream inputStreamFromResource(@NonNull final Resource<Bitmap> input) throws IOException {

        if (input instanceof FileResource) {

            // Unchecked cast; the generic type is not verified at runtime.
            final FileResource<Bitmap> fileResource = (FileResource<Bitmap>) input;

            // Get a File handle.
            final File file = fileResource.getSource();
            if ((file != null) && file.exists()) {
                // Opens a new stream over the file, and the caller takes ownership of it.
                return new FileInputStream(file);
            }
        }

        return null;
    }
}
