package com.ralvevan.facerrel.lib.utils.files;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Reads a face file (watchface.json, description.json, a base64 image...) as text.
 */
public class ReadFile {

    /**
     * The file's text in the default charset, or an empty string when it can't be read.
     */
    public String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
        } catch (IOException | RuntimeException e) {
            Log.w(ReadFile.class.getSimpleName(), "Unable to read " + file, e);
            return "";
        }
    }

    /**
     * The file's bytes.
     *
     * @throws IOException when it can't be read
     */
    public byte[] readFileToBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
