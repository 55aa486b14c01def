/*
 * Static factory that returns a new TextClassificationContext.Builder for a package name and
 * widget type; callers still call build on it.
 */
package unnamed;

import android.view.textclassifier.TextClassificationContext;

public final class TextClassificationContextFactory {
    public static TextClassificationContext.Builder createBuilder(
            String packageName,
            String widgetType) {
        return new TextClassificationContext.Builder(packageName, widgetType);
    }
}
