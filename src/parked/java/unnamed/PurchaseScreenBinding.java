/*
 * Holds the views of a purchase screen layout. inflate inflates the layout with no parent and
 * passes the result to bind. bind looks up each required child by resource id under the root in a
 * fixed order, then either builds the binding from the results or throws, naming the first id that
 * was not found. The root view is kept as a ScrollView and returned by getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ralvevan.facerrel.ui.views.PremiumPurchaseButton;

/**
 * Every field is set once in the constructor from views that bind has already checked are
 * non-null.
 */
public final class PurchaseScreenBinding implements RootViewProvider {
	@NonNull
	public final ScrollView scrollRoot;
	@NonNull
	public final Button actionButton;
	@NonNull
	public final ImageView badgeImage;
	@NonNull
	public final TextView descriptionText;
	@NonNull
	public final TextView footerText;
	@NonNull
	public final ConstraintLayout contentLayout;
	@NonNull
	public final FrameLayout frameContainer;
	@NonNull
	public final ImageView imageIcon;
	@NonNull
	public final FrameLayout overlayFrame;
	@NonNull
	public final ProgressBar loadingBar;
	@NonNull
	public final Group primaryGroup;
	@NonNull
	public final PremiumPurchaseButton purchaseButton;
	@NonNull
	public final PremiumPurchaseButton secondaryPurchaseButton;
	@NonNull
	public final Group secondaryGroup;
	@NonNull
	public final TextView priceText;
	@NonNull
	public final TextView statusText;
	@NonNull
	public final TextView subtitleText;
	@NonNull
	public final TextView titleText;

	/**
	 * Parameter order differs from field declaration order, so each argument in bind's call must
	 * line up with this list, not with the fields.
	 */
	public PurchaseScreenBinding(@NonNull ScrollView scrollView, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull Button button, @NonNull TextView textView, @NonNull PremiumPurchaseButton button2, @NonNull TextView textView2, @NonNull FrameLayout frameLayout2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull ProgressBar progressBar, @NonNull ConstraintLayout constraintLayout, @NonNull Group group, @NonNull Group group2, @NonNull TextView textView5, @NonNull ImageView imageView2, @NonNull PremiumPurchaseButton button3, @NonNull TextView textView6) {
		this.scrollRoot = scrollView;
		this.frameContainer = frameLayout;
		this.imageIcon = imageView;
		this.actionButton = button;
		this.titleText = textView;
		this.purchaseButton = button2;
		this.descriptionText = textView2;
		this.overlayFrame = frameLayout2;
		this.priceText = textView3;
		this.subtitleText = textView4;
		this.loadingBar = progressBar;
		this.contentLayout = constraintLayout;
		this.primaryGroup = group;
		this.secondaryGroup = group2;
		this.footerText = textView5;
		this.badgeImage = imageView2;
		this.secondaryPurchaseButton = button3;
		this.statusText = textView6;
	}

	@NonNull
	public static PurchaseScreenBinding bind(@NonNull View rootView) {
		String resourceName;
		// id always holds the id currently being looked up, so when a lookup fails the exception
		// below reports that view.
		int id = 2131362038;
		// Each lookup is nested inside the previous one's success, so the first null result skips
		// every later lookup and falls through to the throw.
		FrameLayout frameLayout = (FrameLayout) ContextUtils.findViewByIdRecursive(2131362038, rootView);
		if (frameLayout != null) {
			id = 2131362039;
			ImageView imageView = (ImageView) ContextUtils.findViewByIdRecursive(2131362039, rootView);
			if (imageView != null) {
				id = 2131362086;
				Button button = (Button) ContextUtils.findViewByIdRecursive(2131362086, rootView);
				if (button != null) {
					id = 2131362186;
					TextView textView = (TextView) ContextUtils.findViewByIdRecursive(2131362186, rootView);
					if (textView != null) {
						id = 2131362461;
						PremiumPurchaseButton premiumPurchaseButton = (PremiumPurchaseButton) ContextUtils.findViewByIdRecursive(2131362461, rootView);
						if (premiumPurchaseButton != null) {
							id = 2131362541;
							TextView textView2 = (TextView) ContextUtils.findViewByIdRecursive(2131362541, rootView);
							if (textView2 != null) {
								id = 2131362542;
								// This view and the TextView checked a few steps later must exist,
								// but neither is kept in the binding.
								if ((ImageView) ContextUtils.findViewByIdRecursive(2131362542, rootView) != null) {
									id = 2131362545;
									FrameLayout frameLayout2 = (FrameLayout) ContextUtils.findViewByIdRecursive(2131362545, rootView);
									if (frameLayout2 != null) {
										id = 2131362546;
										TextView textView3 = (TextView) ContextUtils.findViewByIdRecursive(2131362546, rootView);
										if (textView3 != null) {
											id = 2131362547;
											if ((TextView) ContextUtils.findViewByIdRecursive(2131362547, rootView) != null) {
												id = 2131362569;
												TextView textView4 = (TextView) ContextUtils.findViewByIdRecursive(2131362569, rootView);
												if (textView4 != null) {
													id = 2131362574;
													ProgressBar progressBar = (ProgressBar) ContextUtils.findViewByIdRecursive(2131362574, rootView);
													if (progressBar != null) {
														id = 2131362622;
														ConstraintLayout constraintLayout = (ConstraintLayout) ContextUtils.findViewByIdRecursive(2131362622, rootView);
														if (constraintLayout != null) {
															id = 2131362738;
															Group group = (Group) ContextUtils.findViewByIdRecursive(2131362738, rootView);
															if (group != null) {
																id = 2131362739;
																Group group2 = (Group) ContextUtils.findViewByIdRecursive(2131362739, rootView);
																if (group2 != null) {
																	id = 2131362770;
																	// By the constructor's parameter order, the view
																	// found here becomes footerText and the one found
																	// last becomes statusText.
																	TextView textView6 = (TextView) ContextUtils.findViewByIdRecursive(2131362770, rootView);
																	if (textView6 != null) {
																		id = 2131362908;
																		ImageView imageView2 = (ImageView) ContextUtils.findViewByIdRecursive(2131362908, rootView);
																		if (imageView2 != null) {
																			id = 2131362964;
																			PremiumPurchaseButton premiumPurchaseButton2 = (PremiumPurchaseButton) ContextUtils.findViewByIdRecursive(2131362964, rootView);
																			if (premiumPurchaseButton2 != null) {
																				id = 2131362965;
																				TextView textView7 = (TextView) ContextUtils.findViewByIdRecursive(2131362965, rootView);
																				if (textView7 != null) {
																					// The root is cast to ScrollView here, so a root of
																					// any other type fails with ClassCastException after
																					// every lookup has succeeded.
																					return new PurchaseScreenBinding((ScrollView) rootView, frameLayout, imageView, button, textView, premiumPurchaseButton, textView2, frameLayout2, textView3, textView4, progressBar, constraintLayout, group, group2, textView6, imageView2, premiumPurchaseButton2, textView7);
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. getResourceName turns the numeric id into its
		// resource name for the message.
		resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static PurchaseScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
		// Inflating with a null parent and attachToRoot false returns the layout's root view
		// detached from any hierarchy.
		return bind(layoutInflater.inflate(2131558551, null, false));
	}

	@Override
	@NonNull
	public final View getRoot() {
		// The root is the ScrollView passed to the constructor, which bind takes from the view it
		// was given.
		return this.scrollRoot;
	}
}
