package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The header of a user's watchbox screen: it shows once the screen binds it.
 */
public final class WatchboxHeaderController {

    private final LinearLayout header;

    public WatchboxHeaderController(LinearLayout header) {
        this.header = header;
    }

    public void bind() {
        if (header != null) {
            header.setVisibility(View.VISIBLE);
        }
    }
}
