/*
 * Produces a ViewTranslationRequest by building an already prepared builder.
 */
package unnamed;

import android.view.translation.ViewTranslationRequest;

public final class ViewTranslationHelper {
    public static ViewTranslationRequest buildTranslationRequest(ViewTranslationRequest.Builder builder) {
        return builder.build();
    }
}
