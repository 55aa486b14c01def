/*
 * Task that fills in GL state on the wrapped effect object. It gets an EGL display from GlUtil.p
 * and stores it in m_2. It then asks the effect's provider c for an EGL context on that display,
 * passing 2 and GlUtil.a. Finally it stores in n what the provider builds from m_2 and that
 * context.
 */
package unnamed;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import androidx.media3.common.util.GlUtil;

public final class EglContextInitializer implements androidx.media3.effect.s.b {
    public final androidx.media3.effect.g glEffect;

    public EglContextInitializer(androidx.media3.effect.g glEffect) {
        this.glEffect = glEffect;
    }

    @Override
    public final void run() throws GlUtil.GlException {
        androidx.media3.effect.g glEffect = this.glEffect;
        EGLDisplay display = glEffect.m_2 = GlUtil.p();
        int[] configAttributes = GlUtil.a;
        androidx.media3.effect.o.f objectsProvider = glEffect.c;
        EGLContext context = objectsProvider.d(display, 2, configAttributes);
        // Reads the display back from m_2, so the assignment above must come first.
        glEffect.n = objectsProvider.c(glEffect.m_2, context);
    }
}
