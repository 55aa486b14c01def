package com.ralvevan.facerrel.lib.file.insertion;

import android.util.Log;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * InsertionProtocol implementation which writes a file as a new entry into a ZipOutputStream.
 *
 */
public class ZipStreamInsertionProtocol implements InsertionProtocol<File, ZipOutputStream> {

    /**
     * Currently-active subdirectory for any newly-inserted entries.
     */
    private File currentSubdirectory = null;

    /**
     * @see InsertionProtocol#insert(Object, Object)
     */
    @Override
    public synchronized boolean insert(File data, ZipOutputStream outputStream) {

        // Null input, missing files, directories and a null stream are rejected before any entry
        // is started, so the zip stream is left untouched.
        if ((data == null)
                || (!data.exists())
                || (data.isDirectory())
                || (outputStream == null)) {
            return false;
        }

        // 16 KiB copy buffer, allocated afresh on each call.
        byte[] buffer = new byte[16 * 1024];

        //Prepare a ZipEntry for the current file name.
        ZipEntry zipEntry = null;
        // Entries nest under the path built by beginDirectory. For example, after
        // beginDirectory("a") and beginDirectory("b"), a file x.png is stored as a/b/x.png, joined
        // with File.separator.
        if (currentSubdirectory != null) {
            zipEntry = new ZipEntry(currentSubdirectory + File.separator + data.getName());
        } else {
            zipEntry = new ZipEntry(data.getName());
        }

        Log.e(getClass().getSimpleName(), "Created new ZipEntry for name [" + zipEntry.getName() + "]");

        // Open the file stream.
        FileInputStream inputStream = null;
        try {

            //Start writing the new ZipEntry.
            outputStream.putNextEntry(zipEntry);

            //Open a file stream for the current file.
            inputStream = new FileInputStream(data);

            //Read from the input stream and write to the output stream.
            int byteCount;
            while ((byteCount = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, byteCount);
            }

        } catch (IOException e) {

            // Log the IOException.
            Log.w(getClass().getSimpleName(), "Encountered an unexpected IOException while attempting to write to OutputStream; aborting.", e);

            return false;
        } finally {

            // Cleanup any hanging resources.
            try {
                // The entry is closed on both the success and the failure path. An error here is
                // swallowed so the input stream below is still closed.
                outputStream.closeEntry();
            } catch (IOException e) {
                // Nothing to do here.
            }
            IOUtils.closeQuietly(inputStream);
        }

        return true;
    }

    /**
     * Marks the beginning of a new subdirectory block within the current OutputStream, nesting any
     * newly-inserted elements in a new virtual subdirectory accordingly.
     *
     * @param subdirectoryName  the name of the subdirectory to begin.
     */
    public synchronized void beginDirectory(String subdirectoryName) {
        // Nests under the current directory if there is one. For example, "a" then "b" gives a/b.
        currentSubdirectory = (currentSubdirectory != null
                ? new File(currentSubdirectory, subdirectoryName)
                : new File(subdirectoryName));
    }

    /**
     * Marks the end of a new subdirectory block within the current OutputStream, collapsing the
     * current abstract directory to the next highest level in the hierarchy for any new elements
     * to be inserted.
     *
     */
    public synchronized void endDirectory() {
        // Steps up one level. At the top level getParentFile returns null, and further calls leave
        // it null.
        currentSubdirectory = (currentSubdirectory != null
                ? currentSubdirectory.getParentFile()
                : null);
    }
}
