/*
 * Stand-in for the wearable support library's WatchFaceStyle (com.google.android.support:wearable,
 * not served here): the look that a face asks the watch's system UI to take around it. Only the
 * members that the app sets; the values are kept as given.
 */
package android.support.wearable.watchface;

import android.app.Service;
import android.content.ComponentName;

/**
 * Unlike the library's WatchFaceStyle, which is Parcelable and exposes its settings through
 * getters such as getCardPeekMode, this stub implements no Parcelable and exposes each setting as
 * a public final field.
 */
public class WatchFaceStyle {

    public static final int PEEK_MODE_VARIABLE = 0;
    public static final int PEEK_MODE_SHORT = 1;
    public static final int AMBIENT_PEEK_MODE_VISIBLE = 0;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    public final ComponentName component;
    public final int cardPeekMode;
    public final int ambientPeekMode;
    public final int backgroundVisibility;
    public final int peekOpacityMode;
    public final int viewProtectionMode;
    public final int statusBarGravity;
    public final int hotwordIndicatorGravity;
    public final boolean showSystemUiTime;
    public final boolean showUnreadCountIndicator;
    public final boolean acceptsTapEvents;

    private WatchFaceStyle(Builder builder) {
        component = builder.component;
        cardPeekMode = builder.cardPeekMode;
        ambientPeekMode = builder.ambientPeekMode;
        backgroundVisibility = builder.backgroundVisibility;
        peekOpacityMode = builder.peekOpacityMode;
        viewProtectionMode = builder.viewProtectionMode;
        statusBarGravity = builder.statusBarGravity;
        hotwordIndicatorGravity = builder.hotwordIndicatorGravity;
        showSystemUiTime = builder.showSystemUiTime;
        showUnreadCountIndicator = builder.showUnreadCountIndicator;
        acceptsTapEvents = builder.acceptsTapEvents;
    }

    public static class Builder {
        private final ComponentName component;
        private int cardPeekMode = PEEK_MODE_VARIABLE;
        private int ambientPeekMode = AMBIENT_PEEK_MODE_VISIBLE;
        private int backgroundVisibility = BACKGROUND_VISIBILITY_INTERRUPTIVE;
        private int peekOpacityMode;
        private int viewProtectionMode;
        private int statusBarGravity;
        private int hotwordIndicatorGravity;
        private boolean showSystemUiTime;
        private boolean showUnreadCountIndicator;
        private boolean acceptsTapEvents;

        public Builder(Service service) {
            component = new ComponentName(service, service.getClass());
        }

        public Builder setCardPeekMode(int mode) {
            cardPeekMode = mode;
            return this;
        }

        public Builder setAmbientPeekMode(int mode) {
            ambientPeekMode = mode;
            return this;
        }

        public Builder setBackgroundVisibility(int visibility) {
            backgroundVisibility = visibility;
            return this;
        }

        public Builder setPeekOpacityMode(int mode) {
            peekOpacityMode = mode;
            return this;
        }

        public Builder setViewProtection(int mode) {
            viewProtectionMode = mode;
            return this;
        }

        public Builder setStatusBarGravity(int gravity) {
            statusBarGravity = gravity;
            return this;
        }

        public Builder setHotwordIndicatorGravity(int gravity) {
            hotwordIndicatorGravity = gravity;
            return this;
        }

        public Builder setShowSystemUiTime(boolean show) {
            showSystemUiTime = show;
            return this;
        }

        public Builder setShowUnreadCountIndicator(boolean show) {
            showUnreadCountIndicator = show;
            return this;
        }

        public Builder setAcceptsTapEvents(boolean accepts) {
            acceptsTapEvents = accepts;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
