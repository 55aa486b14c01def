/*
 * Abstract factory that builds a RequestSpec from a non-null string, a header set and a list of
 * media type entries.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class RequestFactory {
    @NonNull
    public abstract RequestSpec createRequest(@NonNull String n, @NonNull HeaderSet headers, @NonNull List<MediaTypeEntry> mimeType);
}
