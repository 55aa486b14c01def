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
        // Without a context the click does nothing.
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("IntentNavigatable.NavigateAction");
        intent.putExtra("NavigationTargetExtra", context.getString(R.string.navtag_mywatchbox_collections));
        // 67108864 is the platform's clear-top flag and 268435456 its new-task flag. New-task
        // allows starting from a non-Activity context.
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        ContextCompat.startActivity(context, intent, null);
    }
}
