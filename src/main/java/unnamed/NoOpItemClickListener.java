/*
 * Gives a grid item click listener that ignores every click; the list fragment uses it when a
 * subclass supplies no other.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
