package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * An onboarding page's back or next button: asks the onboarding host (OnboardingActivity) for the
 * previous or the next page by a local broadcast.
 */
public class OnboardingNavigationListener implements View.OnClickListener {

    public enum Direction { NEXT, BACK }

    private final Context context;
    private final Direction direction;

    public OnboardingNavigationListener(Context context, Direction direction) {
        this.context = context;
        this.direction = direction;
    }

    @Override
    public void onClick(View v) {
        String action = direction == Direction.NEXT ? "actionNavigateNextPage" : "actionNavigatePreviousPage";
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
