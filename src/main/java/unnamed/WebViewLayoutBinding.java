/*
 * Gathers the views of one inflated layout into final fields so callers reach them without
 * repeated lookups. inflate builds the view tree without a parent and hands it to bind. bind looks
 * up five children by id in a fixed order and, only when all are found, passes them with the cast
 * root to the constructor. The first missing id stops the lookups and is reported by its resource
 * name in a NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.views.CustomToolbarView;

/**
 * Holds the views of web_view_layout (the lite featured store). Every field is non-null once built, because bind throws if
 * any view is absent.
 */
public final class WebViewLayoutBinding implements ViewBinding {
    /**
     * The same object bind received, returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final CustomToolbarView toolbar;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    /**
     * Stores the views exactly as given, without checking them.
     */
    public WebViewLayoutBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull WebView webView, @NonNull CustomToolbarView customToolbarView,
            @NonNull ComposeView composeView, @NonNull ProgressBar progressBar,
            @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.webView = webView;
        this.toolbar = customToolbarView;
        this.composeView = composeView;
        this.progressBar = progressBar;
        this.titleView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WebViewLayoutBinding bind(@NonNull View view) {
        // Id of the first child not found; each else branch sets it, so the exception names
        // exactly that view.
        int i;
        // Lookups run in this order and stop at the first miss, e.g. a missing toolbar means only
        // the web view and toolbar are searched for and the message names featuredToolbar.
        WebView webView = ViewBindings.findChildViewById(view, R.id.featuredStoreWebView);
        if (webView != null) {
            CustomToolbarView customToolbarView = ViewBindings.findChildViewById(view, R.id.featuredToolbar);
            if (customToolbarView != null) {
                ComposeView composeView = ViewBindings.findChildViewById(view, R.id.liteStoreErrorView);
                if (composeView != null) {
                    ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.webViewProgressBar);
                    if (progressBar != null) {
                        TextView textView = ViewBindings.findChildViewById(view, R.id.liteStoreLoadingText);
                        if (textView != null) {
                            // The root passed to bind must itself be a ConstraintLayout, or this
                            // cast throws ClassCastException.
                            return new WebViewLayoutBinding((ConstraintLayout) view,
                                    webView,
                                    customToolbarView,
                                    composeView,
                                    progressBar,
                                    textView);
                        }
                        i = R.id.liteStoreLoadingText;
                    } else {
                        i = R.id.webViewProgressBar;
                    }
                } else {
                    i = R.id.liteStoreErrorView;
                }
            } else {
                i = R.id.featuredToolbar;
            }
        } else {
            i = R.id.featuredStoreWebView;
        }
        // getResourceName yields the full "package:id/name" form of the missing id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflated with no parent and attachToRoot false, so the caller must add the returned root
        // to a container itself.
        return bind(layoutInflater.inflate(R.layout.web_view_layout, null, false));
    }
}
