/*
 * Starts the activity named by a ResolveInfo with a PROCESS_TEXT intent that carries part of a
 * text. The range iz3 gives the two bounds of that part, the boolean sets the read-only extra, and
 * the Context starts the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import kotlin.Unit;

public final class ProcessTextIntentHandler implements FiveArgFunction {
    @Override
    public final Object applyAll(Object p1, Object p2, Object p3, Object p4, Object p5) {
        final Context p1_context = (Context) p1;
        final ResolveInfo p2_resolveinfo = (ResolveInfo) p2;
        final boolean p3_bool = (Boolean) p3;
        final CharSequence p4_charsequence = (CharSequence) p4;
        final iz3 p5_textrange = (iz3) p5;

        // subSequence throws IndexOutOfBoundsException if either bound lies outside the text or
        // the first exceeds the second.
        final String extractedString = p4_charsequence.subSequence(iz3.f(p5_textrange.a), iz3.e(p5_textrange.a)).toString();

        final Intent intent = new Intent().setAction("android.intent.action.PROCESS_TEXT")
                .setType("text/plain")
                .putExtra("android.intent.extra.PROCESS_TEXT_READONLY", p3_bool);

        final ActivityInfo activityInfo = p2_resolveinfo.activityInfo;
        // Naming package and class makes the intent explicit, so only that activity receives it.
        final Intent intentInternal = intent.setClassName(activityInfo.packageName, activityInfo.name);
        intentInternal.putExtra("android.intent.extra.PROCESS_TEXT", extractedString);
        p1_context.startActivity(intentInternal);

        return Unit.a;
    }
}
