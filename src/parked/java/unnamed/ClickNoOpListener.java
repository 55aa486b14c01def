package unnamed;

import android.view.View;

/**
 * Click listener whose handler only reads a static value and has no other effect.
 */
public final class ClickNoOpListener implements View.OnClickListener {
    public ClickNoOpListener() {
    }

    @Override
    public final void onClick(View view) {
        int value = ClickConstants.value;
    }
}
