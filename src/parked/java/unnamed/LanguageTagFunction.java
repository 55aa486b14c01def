/*
 * Returns the BCP 47 language tag of the LocaleWrapper passed as the second argument, ignoring the
 * first.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class LanguageTagFunction implements Function2 {

    @Override
    public final Object invoke(Object receiver, Object value) {
        LocaleWrapper localeWrapper = (LocaleWrapper) value;
        return localeWrapper.locale.toLanguageTag();
    }
}
