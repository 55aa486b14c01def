package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.R;

import java.util.concurrent.TimeUnit;

/**
 * A persistent header to indicate that a Watchface is currently a limited time offer.
 *
 * Subclasses may supply their own layout and component IDs through the overridable getters;
 * the views are looked up once and kept for updating the countdown later.
 */
public class FlashSaleHeader extends LinearLayout {

    public TextView hourView;
    public TextView minuteView;

    private CountDownTimer countdownTimer;
    private Long endTimeMillis;

    public FlashSaleHeader(Context context) {
        super(context);

        // Only bind views if Context is valid.
        if(context != null) {
            // bindViews inflates into this layout and keeps the countdown views for later updates.
            this.bindViews(context);
        }
    }

    public FlashSaleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only bind views if Context is valid.
        if(context != null) {
            this.bindViews(context);
        }
    }

    public FlashSaleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only bind views if Context is valid.
        if(context != null) {
            this.bindViews(context);
        }
    }

    /** Returns the resID used to define the layout for subclasses. */
    public int getLayoutID(){
        // Called from the constructor through bindViews, before any subclass fields are
        // initialized. Overrides must return constants and must not depend on subclass state.
        return R.layout.header_flash_sale;
    }

    /** Returns the resID of the {@code TextView} to be used for flash sale hour information */
    public int getCountdownHourID(){
        return R.id.flashCountdownHour;
    }

    /** Returns the resID of the {@code TextView} to be used for flash sale minute information */
    public int getCountdownMinuteID(){
        return R.id.flashCountdownMinute;
    }

    /** Returns the resID of the string used for the countdown hour view */
    public int getCountdownHourStringID(){
        return R.string.flashsaleCountdownHourFormat;
    }

    /** Returns the resID of the string used for the countdown minute view */
    public int getCountdownMinuteStringID(){
        return R.string.flashsaleCountdownMinuteFormat;
    }

    /**
     * Inflates the defined layout file for subclasses, and looks up the appropriate IDs to for
     * use programmatically when manipulating view state.
     *
     * @param context
     */
    public final void bindViews(@NonNull final Context context){
        // Enforce thread safety for inflation and view lookups.
        synchronized (this) {

            // Inflate the layout
            final View layoutView = inflate(context, this.getLayoutID(), this);

            // Only lookup the views from the returned layout if non-null
            if(layoutView != null) {
                View tempHour = layoutView.findViewById(this.getCountdownHourID());
                // A missing view or one that is not a TextView leaves the field null, and
                // updateCountdown then skips it.
                if (tempHour != null && tempHour instanceof TextView) {
                    this.hourView = (TextView) tempHour;
                }
                View tempMinute = layoutView.findViewById(this.getCountdownMinuteID());
                if (tempMinute != null && tempMinute instanceof TextView) {
                    this.minuteView = (TextView) tempMinute;
                }
            }
        }
    }

    /**
     * Starts a countdown to the given end time, updating the countdown views every second.
     */
    public void setEndTimeMillis(long endTimeMillis){

        // Set the end time based on the supplied long value.
        synchronized (this) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            this.endTimeMillis = endTimeMillis;
            // Counts down once per second. An end time already past clamps to 0, so the timer
            // finishes at once and shows zero.
            countdownTimer = new CountDownTimer(
                    Math.max((endTimeMillis - System.currentTimeMillis()), 0),
                    TimeUnit.SECONDS.toMillis(1)) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Context activeContext = getContext();
                    if(activeContext != null) {
                        updateCountdown(activeContext, millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    Context activeContext = getContext();
                    if(activeContext != null) {
                        updateCountdown(activeContext, 0);
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (this) {
            if (countdownTimer == null && endTimeMillis != null) {
                setEndTimeMillis(endTimeMillis);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (this) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * The hour and minute format strings must accept one long (hours) and two longs (minutes,
     * seconds) respectively.
     */
    public final synchronized void updateCountdown(@NonNull final Context context,
                                              long msTillEnd){
        // Show days while at least one remains, otherwise hours, minutes and seconds
        long days = TimeUnit.MILLISECONDS.toDays(msTillEnd);
        if (this.hourView != null) {
            // At least one day left: hourView shows the day count and minuteView a label. For
            // example, 90,000,000 ms shows "1" and "DAY\nLEFT".
            if (days > 0) {
                this.hourView.setText(Long.toString(days));
            } else {
                // Only reached with under a day left, so the hour value stays below 24.
                this.hourView.setText(
                        context.getResources().getString(this.getCountdownHourStringID(),
                                TimeUnit.MILLISECONDS.toHours(msTillEnd)));
            }
        }

        if (minuteView != null) {
            // Start with an appropriate label.
            if (days > 0) {
                // Construct string as "Day(s) remaining"
                minuteView.setText((days > 1) ? "DAYS\nLEFT" : "DAY\nLEFT");
            } else {
                // Minutes and seconds left after the whole hours
                minuteView.setText(context.getResources()
                        .getString(this.getCountdownMinuteStringID(),
                        TimeUnit.MILLISECONDS.toMinutes(
                                Math.max((msTillEnd -
                                        TimeUnit.HOURS.toMillis(
                                                TimeUnit.MILLISECONDS.toHours(msTillEnd))), 0)),
                        TimeUnit.MILLISECONDS.toSeconds(
                                Math.max((msTillEnd -
                                                (
                                                        TimeUnit.HOURS.toMillis(
                                                                TimeUnit.MILLISECONDS.toHours(msTillEnd))
                                                        + TimeUnit.MINUTES.toMillis(
                                                        TimeUnit.MILLISECONDS.toMinutes(
                                                                Math.max((msTillEnd -
                                                                        TimeUnit.HOURS.toMillis(
                                                                                TimeUnit.MILLISECONDS.toHours(msTillEnd))), 0)))

                                                )),
                                        0))));
            }
        }
    }
}
