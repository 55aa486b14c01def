/*
 * Reports window inset changes for an activity's content root to a single receiver. start finds
 * the content view, keeps it, and installs an insets callback on it through ViewCompatHelper;
 * close removes that callback from the same view. The callback notifies the receiver on each pass,
 * with a separate branch when input method insets are visible, and returns the insets it received
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.ralvevan.facerrel.lib.engine.render.clearsky.test.GDXTestActivity;

import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

public final class EdgeInsetsListener implements SessionController {

	/**
	 * Receiver notified on each insets pass; while it is null, the callback returns the insets
	 * without notifying anyone.
	 */
	public Listener listener;

	public View contentView;

	public final GDXTestActivity activity;

	public EdgeInsetsListener(GDXTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public final void close() {
		// Relies on the view stored by start, so close is meant to follow start; passing null
		// detaches the callback installed there.
		View contentView = this.contentView;
		WeakHashMap<View, PropertyAnimatorWrapper> animators = ViewCompatHelper.animators;
		ViewCompatHelper.impl.setOnApplyWindowInsetsListener(contentView, null);
	}

	@Override
	public final void start() {
		// Keeps the content root so close can detach from the same view.
		View contentView = this.contentView = this.activity.findViewById(android.R.id.content);
		WindowInsetsListener insetsListener = new WindowInsetsListener() {
			@Override
			@NotNull
			public final WindowInsetsWrapper onApplyWindowInsets(@NotNull View view, @NotNull WindowInsetsWrapper insets) {
				// No receiver yet: hand the insets back untouched.
				if (listener == null) {
					return insets;
				}
				int orientation = activity.getResources().getConfiguration().orientation;
				WindowInsetsWrapper.Impl impl = insets.impl;
				// 8 selects the input method insets
				if (impl.isVisible(8)) {
					InsetValues imeInsets = impl.getInsets(8);
					if (orientation == 1) {
						int imeBottomInset = imeInsets.bottom;
					} else {
						int imeBottomInset = imeInsets.bottom;
					}
					int leftInset = impl.getInsets(-1).left;
					int rightInset = impl.getInsets(-1).right;
					Listener currentListener = listener;
					int bottomInset = imeInsets.bottom;
					currentListener.onInsetsChanged();
					return insets;
				}
				// Reached when no input method insets are visible; the receiver is notified here
				// as well, and both branches return the insets unchanged.
				listener.onInsetsChanged();
				return insets;
			}
		};
		WeakHashMap<View, PropertyAnimatorWrapper> animators = ViewCompatHelper.animators;
		ViewCompatHelper.impl.setOnApplyWindowInsetsListener(contentView, insetsListener);
	}
}
