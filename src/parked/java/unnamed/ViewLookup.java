/*
 * A deferred view lookup whose kind picks the search. Kind 0 finds a child of the stored view by a
 * fixed id. Any other kind treats the view as a UserCollectionsListTargetView and finds its list
 * RecyclerView from the root view, using the view's list id.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvevan.facerrel.ui.slipstream.view.UserCollectionsListTargetView;

import kotlin.jvm.functions.Function0;

public final class ViewLookup implements Function0 {
    public final int kind;
    public final View view;

    public ViewLookup(int i, View view) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        View view = this.view;
        switch (this.kind) {
            case 0:
                return view.findViewById(2131362232);
            default:
                // Every nonzero kind takes this branch, and the cast throws ClassCastException if
                // the view is not a UserCollectionsListTargetView.
                UserCollectionsListTargetView userCollectionsListTargetView = (UserCollectionsListTargetView) view;
                int i = UserCollectionsListTargetView.defaultIndex;
                View rootView = userCollectionsListTargetView.getRootView();
                if (rootView != null) {
                    // findViewById can return null when no view has that id, so callers must
                    // handle a null result in this case as well as when there is no root.
                    return (RecyclerView) rootView.findViewById(userCollectionsListTargetView.getListViewID());
                }
                return null;
        }
    }
}
