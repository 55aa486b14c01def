package com.ralvevan.facerrel.lib.ui.slipstream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.UUID;

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget;

/**
 * Base view that inflates its layout when it is created
 */

public abstract class BaseTargetView<T> extends FrameLayout implements DataFlowTarget<T> {

    public BaseTargetView(Context context) {
        this(context, null);
    }

    public BaseTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs inflation from the constructor, so a subclass's getLayoutID() is called before its own
     * fields are initialised and must not depend on them.
     */
    public BaseTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        UUID.randomUUID();
        createViewSafely(context);
    }

    public abstract int getLayoutID();

    public View createViewSafely(Context context) {
        synchronized (this) {
            // A null context means nothing is inflated and null is returned.
            if (context == null) {
                return null;
            } else {
                return createView(context);
            }
        }
    }

    public View createView(@NonNull Context context) {
        int layoutID = getLayoutID();

        // A layout ID of 0 gives a plain View that is not added to this layout. Any other ID is
        // inflated into this view, which is then returned.
        if (layoutID == 0) {
            return new View(context);
        } else {
            return inflate(context, layoutID, this);
        }
    }

    @Override
    public void setSpinnerState(boolean progressState) {
        // Child classes should override this if they need to do anything beyond showing / hiding a
        // progress bar, if they do that at all
    }

}
