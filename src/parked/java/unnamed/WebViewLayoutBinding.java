package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvevan.facerrel.ui.views.CustomToolbarView;

/**
 * Holds the views of web_view_layout. Every field is non-null once built, because bind throws if
 * any view is absent.
 */
public final class WebViewLayoutBinding implements LayoutBinding {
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

    /**
     * Views are looked up in a fixed order, and the first missing one names the ID in the thrown
     * NullPointerException. The root must be a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    @NonNull
    public static WebViewLayoutBinding bind(@NonNull View view) {
        int i;
        WebView webView = (WebView) ContextUtils.findViewByIdRecursive(R.id.web_view_webview, view);
        if (webView != null) {
            CustomToolbarView customToolbarView = (CustomToolbarView) ContextUtils.findViewByIdRecursive(R.id.web_view_toolbar, view);
            if (customToolbarView != null) {
                ComposeView composeView = (ComposeView) ContextUtils.findViewByIdRecursive(R.id.web_view_compose_view, view);
                if (composeView != null) {
                    ProgressBar progressBar = (ProgressBar) ContextUtils.findViewByIdRecursive(R.id.web_view_progress_bar, view);
                    if (progressBar != null) {
                        TextView textView = (TextView) ContextUtils.findViewByIdRecursive(R.id.web_view_title_view, view);
                        if (textView != null) {
                            return new WebViewLayoutBinding((ConstraintLayout) view,
                                    webView,
                                    customToolbarView,
                                    composeView,
                                    progressBar,
                                    textView);
                        }
                        i = R.id.web_view_title_view;
                    } else {
                        i = R.id.web_view_progress_bar;
                    }
                } else {
                    i = R.id.web_view_compose_view;
                }
            } else {
                i = R.id.web_view_toolbar;
            }
        } else {
            i = R.id.web_view_webview;
        }
        // The message uses the resource entry name, not the raw int ID, which makes the missing
        // view easier to find.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, so the root's XML layout params are not
        // applied. The caller must add getRoot() to a hierarchy itself.
        return bind(layoutInflater.inflate(R.layout.web_view_layout, null, false));
    }
}
