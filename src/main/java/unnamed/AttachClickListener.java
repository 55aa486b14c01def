package unnamed;

import android.view.View;

import com.ralvevan.facerrel.ui.fragments.WriteCommentFragment;

/**
 * The comment screen's post button, shown once a photo is attached: it posts as the toolbar's
 * post item does.
 */
public final class AttachClickListener implements View.OnClickListener {

    private final WriteCommentFragment fragment;

    public AttachClickListener(WriteCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.menuItem != null && fragment.menuItem.onClickListener != null) {
            fragment.menuItem.onClickListener.onClick(view);
        }
    }
}
