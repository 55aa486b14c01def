/*
 * Declares read accessors for seven string attributes and one int flags value.
 */
package unnamed;

public interface FileMetadata {
    String getLabel();

    String getVersion();

    String getName();

    String getPath();

    String getLocale();

    int getFlags();

    String getOwnerId();

    String getOwnerName();
}
