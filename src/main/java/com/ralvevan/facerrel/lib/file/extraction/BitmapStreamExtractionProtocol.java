package com.ralvevan.facerrel.lib.file.extraction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Strategy for extracting a Bitmap from an InputStream.
 */
public class BitmapStreamExtractionProtocol extends BitmapExtractionProtocol<InputStream>
{
    /**
     * Attempts to extract a Bitmap from the specified InputStream, or null if the extraction could
     * not be completed for an unexpected reason.
     * @param target - The InputStream to extract the Bitmap from.
     * @return The Bitmap extracted from InputStream f, or null if the operation failed.
     */
    @Override
    public Bitmap extract(final InputStream target)
    {
        //Attempt to read the target bitmap data from the specified InputStream:
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The stream passed in is never closed here. Only the in-memory buffer is closed in
        // finally, so closing target stays with the caller.
        try
        {
            //Read the InputStream until the end of the stream has been found:
            final byte[] buffer = new byte[16384];
            int bytesRead;
            // Reads in 16384-byte chunks until read returns -1. An empty stream gives an empty
            // array, which is still passed on for decoding.
            while ((bytesRead = target.read(buffer, 0, buffer.length)) != -1)
                baos.write(buffer, 0, bytesRead);

            //Convert the raw data to a byte[]:
            baos.flush();
            final byte[] rawData = baos.toByteArray();

            //Create a BitmapOptions:
            final BitmapFactory.Options opts = this.getOptions();

            //Decode the raw byte array and return the result:
            if(this.getTargetHeight() >= 1 && this.getTargetWidth() >= 1)
                this.calculateSampleSize(opts, rawData, this.getTargetWidth(), this.getTargetHeight());
            // A sample size is computed only when both target dimensions are at least 1. Otherwise
            // the options from getOptions are used unchanged.
            return this.extractBitmapFromByteArray(opts, rawData);
        }
        catch (IOException e)
        {
            //Log a warning:
            Log.w(this.getClass().getSimpleName(), "Could not load bitmap data from InputStream due to an unexpected Exception; returning null.", e);
        }
        finally
        {
            //Safely close the OutputStream:
            IOUtils.closeQuietly(baos);
        }

        //In the case of an unexpected error, return Null:
        return null;
    }
}
