/*
 * No-argument Kotlin function. When invoked, it reads the "transparent" value of the message's b
 * through l and passes it to the static f on the ad view.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransparencyCallback extends LambdaBase implements Function0<kotlin.Unit> {
    public final com.adcolony.sdk.b1 adView;
    public final com.adcolony.sdk.w message;

    public TransparencyCallback(com.adcolony.sdk.b1 adView, com.adcolony.sdk.w message) {
        super(0);
        this.adView = adView;
        this.message = message;
    }

    @Override
    public final kotlin.Unit invoke() {
        com.adcolony.sdk.b1.f(this.adView, this.message.b.l("transparent"));
        return Unit.INSTANCE;
    }
}
