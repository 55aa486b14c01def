/*
 * Describes an item that exposes an id, label, title, subtitle, text, value, type, icon and
 * enabled state, can create a drawable for a context, and can be dismissed.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface ActionItem {
    Drawable createDrawable(@NonNull Context context, long j);

    void dismiss();

    String getId();

    Drawable getIcon(@NonNull Context context);

    String getLabel();

    String getSubtitle();

    String getText();

    String getTitle();

    int getType();

    String getValue();

    boolean isEnabled();
}
