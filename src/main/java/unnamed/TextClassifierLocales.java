/*
 * Sets the default locale list on a text classification request builder and returns the builder's
 * own result so calls can chain.
 */
package unnamed;

import android.os.LocaleList;
import android.view.textclassifier.TextClassification;

public final class TextClassifierLocales {
    public static TextClassification.Request.Builder setDefaultLocales(TextClassification.Request.Builder builder, LocaleList localeList) {
        return builder.setDefaultLocales(localeList);
    }
}
