package com.ralvevan.facerrel.lib.utils.files;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes a face file: text (watchface.json, description.json), an image or a preview image (PNG).
 */
public class WriteFile {

    /**
     * Replaces the file's content with the text, in the default charset.
     */
    public void write(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(Charset.defaultCharset()));
        } catch (IOException e) {
            Log.w(WriteFile.class.getSimpleName(), "Unable to write " + file, e);
        }
    }

    /**
     * Replaces the file's content with the bytes (a face image, raw or base64).
     */
    public void write(File file, byte[] data) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.w(WriteFile.class.getSimpleName(), "Unable to write " + file, e);
        }
    }

    /**
     * Replaces the file's content with the bitmap as a PNG.
     */
    public void write(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(WriteFile.class.getSimpleName(), "Unable to write " + file, e);
        }
    }

    /**
     * Copies a face folder with all its files and sub-folders into the target folder (made if
     * missing); files already there are replaced.
     */
    public void copyDirectory(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                throw new IOException("Unable to create " + target);
            }
            String[] children = source.list();
            if (children == null) {
                throw new IOException("Unable to list " + source);
            }
            for (String child : children) {
                copyDirectory(new File(source, child), new File(target, child));
            }
        } else {
            java.nio.file.Files.copy(source.toPath(), target.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
