package com.ralvevan.facerrel.ui.views.popupcards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ralvevan.facerrel.R;

import unnamed.PreferenceValue;
import unnamed.StringBuilderUtils;
import unnamed.StringPreferenceValue;

/**
 * A {@link PopupCard} that informs the user about a premium price change.
 * <p/>
 * The content for this view is loaded from the 'view_child_facer_premium_price_change' layout file.
 */
public class FacerPremiumPriceChangeView extends PopupCard {

    public FacerPremiumPriceChangeView(Context context) {
        super(context);
    }

    public FacerPremiumPriceChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacerPremiumPriceChangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createView() {
        // Buttons that are missing or are not Buttons are left without listeners.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_child_facer_premium_price_change, this, true);

        if (rootView != null) {
            View manageSubscriptionButton = rootView.findViewById(R.id.button_ok);
            if (manageSubscriptionButton != null && manageSubscriptionButton instanceof Button) {
                manageSubscriptionButton.setOnClickListener(new ManageSubscriptionClickListener());
            }

            View dismissButton = rootView.findViewById(R.id.button_cancel);
            if (dismissButton != null && dismissButton instanceof Button) {
                dismissButton.setOnClickListener(new DismissClickListener());
            }
        }

        return rootView;
    }

    /**
     * Returning false means checkDismissed never sets the dismissed flag for this card.
     */
    @Override
    public boolean isDismissible() {
        return false;
    }

    /**
     * Both buttons end here, so either choice records the price change as accepted. commit()
     * writes synchronously, so the flag is stored before the base class stamps the last-seen time
     * and posts the exit animation.
     */
    @Override
    public void hide() {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putBoolean("pref_already_accepted_premium_price_change", true)
                .commit();

        super.hide();
    }

    /**
     * An {@link android.view.View.OnClickListener} that closes the current view when clicked.
     */
    public class DismissClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            hide();
        }
    }

    /**
     * An {@link android.view.View.OnClickListener} that opens the Play Store and dismisses the
     * window when clicked.
     */
    public class ManageSubscriptionClickListener implements OnClickListener {
        /**
         * Opens the Play Store subscriptions page with the stored SKU appended to the link. The
         * card is then hidden straight away, which also records acceptance through hide().
         */
        @Override
        public void onClick(View v) {
            // Retrieve the purchased premium SKU
            PreferenceValue<String> provider = new StringPreferenceValue(getContext(), "facer_premium_sku_purchased", 1);

            // Open a deep-link window into the Play Store for subscriptions, for the SKU in question
            final String url = StringBuilderUtils.builderOf("https://play.google.com/store/account/subscriptions?package=com.example.watchfaces&sku=")
                    .append(provider.get()).toString();
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);

            // Now dismiss the view immediately
            hide();
        }
    }
}
