package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens, closes and retrieves the data type of File resources that are input streams.
 */
public final class FileInputStreamFactory implements FileLoader.FileOpener {
  /**
   * Expects the object produced by open; anything not an InputStream fails with
   * ClassCastException.
   */
  @Override public void close(Object inputStream) throws IOException {
    ((InputStream) inputStream).close();
  }

  @Override public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  /**
   * Throws FileNotFoundException when the file is missing, a directory or unreadable; the caller
   * must close the stream.
   */
  @Override public Object open(File data) throws FileNotFoundException {
    return new FileInputStream(data);
  }
}
