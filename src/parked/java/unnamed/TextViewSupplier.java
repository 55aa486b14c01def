package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

import kotlin.jvm.functions.Function0;

/**
 * A lightweight supplier which looks up a text view inside the provided view.
 */
public final class TextViewSupplier implements Function0 {

    public final View view;

    public TextViewSupplier(View view) {
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // The lookup repeats on every invoke. It yields null when the view has no
        // onboarding_button child, and throws ClassCastException if that child is not a TextView.
        return (TextView) this.view.findViewById(R.id.onboarding_button);
    }
}
