/*
 * A no-argument function that reads SaverHolder.saver and always returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NullResultFunction2 implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ClassificationLogger classificationLogger = SaverHolder.saver;
        return null;
    }
}
