package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvevan.facerrel.ui.fragments.WriteCommentFragment;

/**
 * Keeps the comment screen's "can be posted" flag in step with its text: a comment needs more
 * than blanks.
 */
public final class CommentTextWatcher implements TextWatcher {

    private final WriteCommentFragment fragment;

    public CommentTextWatcher(WriteCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.hasAttachment = s.toString().trim().length() > 0;
    }
}
