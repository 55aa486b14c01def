/*
 * Refreshes a fragment's list once background work delivers its result. onPostExecute clears the
 * owner's adapter and drops the entry that matches the fragment's current item. It then hides the
 * list container when nothing remains, or otherwise fills the adapter and shows the container.
 * Nothing happens when the adapter is null.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

public final class FilteredListTask extends UiAsyncTask {

    public final ThemeCustomizeFragment owner;

    public FilteredListTask(ThemeCustomizeFragment themeCustomizeFragment, sJ0 context) {
        super(context);
        this.owner = themeCustomizeFragment;
    }

    @Override
    public final void onPostExecute(Object obj) {
        List<ListItem> list = (List) obj;
        super.onPostExecute(list);
        ThemeCustomizeFragment themeCustomizeFragment = this.owner;
        ArrayAdapter arrayAdapter = themeCustomizeFragment.listAdapter;
        if (arrayAdapter != null) {
            arrayAdapter.clear();
            ListItem current = themeCustomizeFragment.getCurrentItem();
            // Leave the current item out of the list
            if (list != null && list.size() > 0 && current != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Only the first match is removed, and the break stops the index loop right
                    // after the removal shifts later elements. The current item is cast to
                    // WristSelfieComment, so any other type throws ClassCastException.
                    if (((ListItem) list.get(i)).getId().equals(((WristSelfieComment) current).id)) {
                        // The result list is changed in place rather than copied.
                        list.remove(i);
                        break;
                    }
                }
            }
            // A null result, an empty one, or one that held only the current item all end here; 8
            // is View.GONE.
            if (list == null || list.size() <= 0) {
                View view = themeCustomizeFragment.listContainer;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            // 0 below is View.VISIBLE, so the container is shown only after the adapter has the
            // remaining items.
            themeCustomizeFragment.listAdapter.addAll(list);
            View view2 = themeCustomizeFragment.listContainer;
            if (view2 != null) {
                view2.setVisibility(0);
            }
        }
    }
}
