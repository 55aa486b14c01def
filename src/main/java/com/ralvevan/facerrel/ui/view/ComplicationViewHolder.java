package com.ralvevan.facerrel.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.complication.Complication;
import com.ralvevan.facerrel.lib.complication.ComplicationProvider;
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder;

import java.util.UUID;

/**
 * ViewHolder implementation to display a single Complication.
 */
public class ComplicationViewHolder extends BaseViewHolder<Complication> {

    /**
     * For debug purposes: Identifies this ViewHolder in log messages.
     */
    private UUID uuid = UUID.randomUUID();

    public ComplicationViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public ComplicationViewHolder(Context context, View itemView,
                                  Complication data, OnClickedListener<Complication> listener) {
        super(context, itemView, data, listener);

        // Debug log:
        Log.e(ComplicationViewHolder.class.getSimpleName(), "New ComplicationViewHolder created [" + uuid + "]");
    }

    /**
     * Each of the three subviews is optional and checked by type. A missing or mismatched one is
     * skipped, and the others still bind. A null name, or one that is only whitespace, falls back
     * to the default string formatted with the complication ID.
     */
    @Override
    protected void bindData(@NonNull View rootView, @NonNull Complication data) {
        // Debug log:
        Log.e(ComplicationViewHolder.class.getSimpleName(), "Binding Data for Complication [" + data.getID() + "] to ViewHolder [" + uuid + "]");

        // Retrieve the current context:
        Context context = getContext();

        // Retrieve the title subview:
        View subview = rootView.findViewById(this.getTitleTextID());

        // If the complication subview exists:
        if (
            subview != null
         && subview instanceof TextView
        ) {
            // Retrieve the name of the complication itself:
            String name = data.getName();

            // If the complication name is null or empty:
            if (
                name == null
            ||  "".equals(name.trim())
            ) {

                // Confirm that the context is also non-null:
                if (context != null) {
                    // Add the default name for a complication, including its ID:
                    ((TextView) subview).setText(
                        context
                        .getResources()
                        .getString(R.string.complication_default_name, data.getID())
                    );
                }

            }
            else {
                // Set the name of the complication as the title of the subview:
                ((TextView)subview).setText(name);

            }
        }

        // Retrieve the complication data provider for this complication:
        ComplicationProvider provider = data.getProvider();

        // Retrieve the provider name subview:
        subview = rootView.findViewById(this.getProviderTextID());

        // If the provider name subview exists:
        if (
            subview != null
         && subview instanceof TextView
        ) {
            // Retrieve the name of the current provider for this complication:
            String name = "Empty";
            // A provider's own name takes priority. With no provider, the localized empty string
            // is used. The literal fallback remains only when there is also no Context.
            if (provider != null) {
                name = provider.getName();
            }
            else if (context != null) {
                name = context.getResources().getString(R.string.complication_provider_empty);
            }

            // Add the provider name to the subview:
            ((TextView)subview).setText(name);
        }

        // Retrieve the provider icon subview:
        subview = rootView.findViewById(this.getIconImageID());

        // If the provider icon subview exists:
        if (
            subview != null
         && subview instanceof ImageView
        ) {
            // Retrieve the provider icon itself:
            Drawable drawable = null;
            // Icons load only on API 23 and above, and only when both a Context and a provider exist. In
            // every other case drawable stays null. Setting null clears any icon left by an
            // earlier bind of this reused holder.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
             && context != null
             && provider != null
            ) {

                // Retrieve the provider icon:
                Icon icon = provider.getIcon();

                // Convert the icon into a drawable resource:
                if (icon != null) {
                    drawable = icon.loadDrawable(context);
                }
            }

            // Set the drawable onto the icon subview:
            ((ImageView)subview).setImageDrawable(drawable);
        }
    }

    /**
     * @return The subview ID where the relevant complication title should be displayed.
     */
    protected @IdRes int getTitleTextID() {
        // Subclasses can override these three ID getters to bind a different layout. bindData
        // tolerates an ID that is absent from the layout.
        return R.id.title;
    }

    /**
     * @return The subview ID where the relevant complication's provider name should be displayed.
     */
    protected @IdRes int getProviderTextID() {
        return R.id.provider_name;
    }

    /**
     * @return The subview ID where the relevant complication's provider icon should be displayed.
     */
    protected @IdRes int getIconImageID() {
        return R.id.icon;
    }
}
