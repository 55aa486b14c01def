package com.ralvevan.facerrel.lib.model.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.extraction.BitmapExtractionProtocol;
import com.ralvevan.facerrel.lib.file.extraction.BitmapFileExtractionProtocol;

import java.io.File;

/**
 * Resolves a file path to a Bitmap decoded from that file and sampled toward a 320x320 target.
 */
public class BitmapFileResolver implements ResolverStrategy<Bitmap>
{
    private final BitmapFactory.Options options;

    /**
     * Default constructor; constructs with BitmapExtractionProtocol.DEFAULT_OPTS.
     */
    public BitmapFileResolver()
    {
        // Passes the static DEFAULT_OPTS object itself, so every resolver built this way hands the
        // same Options instance to its extractors.
        this(BitmapExtractionProtocol.DEFAULT_OPTS);
    }

    /**
     * Constructor that specifies Options.
     * @param options - The Options to use with the BitmapFileExtractionProtocol.
     */
    public BitmapFileResolver(final BitmapFactory.Options options)
    {
        //Store the Options:
        this.options = options;
    }

    /**
     * Returns a Bitmap for the specified String path, or null.
     * @param path The path for which to resolve the Bitmap.
     * @return The Bitmap for the specified String path, or null if one cannot be constructed.
     */
    @Override
    public Bitmap resolve(final String path)
    {
        //Only attempt resolution for a non-null path:
        if (path != null)
        {
            //Attempt to construct an output Bitmap for this path:
            try
            {
                Log.e(BitmapFileResolver.class.getSimpleName(), "Attempting to resolve bitmap for path [" + path + "]");
                final File imageFile = new File(path);

                //Use an extraction protocol sampled to a 320x320 target to return the Bitmap:
                final BitmapFileExtractionProtocol extractor = new BitmapFileExtractionProtocol();
                // The extractor computes a sample size only when both target dimensions are at
                // least 1, so these values turn on downsampling.
                extractor.setTargetWidth(320);
                extractor.setTargetHeight(320);
                extractor.setOptions(this.options);
                // The extractor returns null rather than throwing on a read failure. The catch
                // handles anything else thrown while building or running it.
                return extractor.extract(imageFile);
            }
            catch (Exception e)
            {
                //Log an error:
                Log.e(BitmapFileResolver.class.getSimpleName(), "Unable to resolve bitmap for path [" + path + "] due to exception; aborting.", e);
            }
        }

        //Log a failure:
        Log.e(BitmapFileResolver.class.getSimpleName(), "Unable to resolve bitmap for null path; aborting.");
        // Reached for a null path and also after any caught exception.
        return null;
    }
}
