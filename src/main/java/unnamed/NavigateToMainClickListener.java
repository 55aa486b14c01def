/*
 * Click listener that opens MainActivity with a navigate action and an extra naming the
 * collections screen, read from a string resource of the held context. A null context makes the
 * click do nothing.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvevan.facerrel.ui.activities.MainActivity;

public final class NavigateToMainClickListener implements View.OnClickListener
{
    public final Context context;
    
    public NavigateToMainClickListener(final Context context) {
        this.context = context;
    }
    
    @Override
    public final void onClick(final View view) {
        final Context context = this.context;
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("IntentNavigatable.NavigateAction");
        // The target value comes from the context's resources, so it follows the current locale
        // and configuration.
        intent.putExtra("NavigationTargetExtra", context.getString(R.string.navtag_mywatchbox_collections));
        // New-task allows starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Clear-top removes any activities above an existing MainActivity in its task instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
    }
}
