/*
 * Abstract source that exposes its content both as raw bytes and as iterable data entries.
 */
package unnamed;

public abstract class MultiPartSource {
  public MultiPartSource() {}

  public abstract byte[] getBytes();

  public abstract Iterable<DataEntry> getEntries();
}
