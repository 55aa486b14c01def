package com.ralvevan.facerrel.lib.file.extraction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

/**
 * Strategy for extracting a Bitmap from a File.
 */
public class BitmapFileExtractionProtocol extends BitmapExtractionProtocol<File> {
    /**
     * Attempts to extract a Bitmap from the specified File, or null if the extraction could
     * not be completed for an unexpected reason.
     *
     * @param target - The File to extract the Bitmap from.
     * @return The Bitmap extracted from File f, or null if the operation failed.
     */
    @Override
    public Bitmap extract(File target) {
        //Declarations:
        FileInputStream is = null;

        // The outer try lets finally close the reader on both the return path and the IOException
        // path. closeQuietly accepts null, which covers a failed FileInputStream constructor.
        try {
            //Attempt to open a FileInputStream for the specified File:
            try {
                //Open a stream for the specified file:
                is = new FileInputStream(target);

                //Read the target file as a byte array:
                final byte[] rawData = IOUtils.toByteArray(is);

                ///Create a BitmapOptions:
                final BitmapFactory.Options opts = this.getOptions();

                //Calculate the sample size when target dimensions are set:
                if (this.getTargetHeight() >= 1 && this.getTargetWidth() >= 1)
                    this.calculateSampleSize(opts, rawData, this.getTargetWidth(), this.getTargetHeight());

                //Attempt to extract the Bitmap from the byte array:
                Bitmap result = this.extractBitmapFromByteArray(opts, rawData);

                //Now perform a fallback operation:
                if (result == null) {
                    // When decoding the byte array gives null, the file is decoded again straight
                    // from its path with the same options.
                    result = BitmapFactory.decodeFile(target.getPath(), opts);
                }

                //Log a warning when a Bitmap was loaded:
                if (result != null) {
                    // Only a non-null result is logged; a null result goes back to the caller
                    // silently.
                    Log.w(this.getClass().getSimpleName(), "Succeeded in loading bitmap data from file [" + target.getPath() + "] with fallback method!");
                }

                //Return the result:
                return result;
            } catch (IOException e) {
                //Log a warning:
                Log.w(this.getClass().getSimpleName(), "Could not load bitmap data from file [" + target.getPath() + "] due to an unexpected Exception; returning null.", e);
            }
        } finally {
            //Always close the reader we've created:
            IOUtils.closeQuietly(is);
        }

        //In the case of an unexpected error, return Null:
        return null;
    }
}
