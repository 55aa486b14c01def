package com.ralvevan.facerrel.lib.sync.surpriseme;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.IntegerPreferenceState;

/**
 * A basic SharedPreferences-stored implementation of {@link TokenManager}, or in each token
 * is represented as an {@link Integer} value.
 */
public class IntegerTokenManager extends BaseTokenManager {

    /**
     * The default/maximum number of tokens that should be stored at any given time.
     */
    private final static int DEFAULT_MAX_TOKENS = 10;

    /**
     * A {@link IntegerPreferenceState} used to store the number of tokens available.
     */
    private final IntegerPreferenceState tokenState;

    /**
     * The number of tokens that a refresh restores.
     */
    private int maxTokenCount;

    /**
     * Constructor. Stores references to the provided parameters.
     *
     * @param preferenceName A SharedPreferences identifier to use for storing the current token count.
     */
    public IntegerTokenManager(@NonNull Context applicationContext, @NonNull String preferenceName) {
        this(applicationContext, preferenceName, DEFAULT_MAX_TOKENS);
    }

    /**
     * Constructor. Stores references to the provided parameters.
     *
     * @param preferenceName A SharedPreferences identifier to use for storing the current token count.
     */
    public IntegerTokenManager(@NonNull Context applicationContext, @NonNull String preferenceName,
                               int maxTokensPerDay) {
        tokenState = new IntegerPreferenceState(applicationContext, preferenceName);
        // The maximum is not checked. With zero or a negative value, a refresh leaves nothing to
        // consume, because hasAvailableTokens and consumeToken both need a count above zero.
        this.maxTokenCount = maxTokensPerDay;
    }

    /**
     * Get whether or not there are any available tokens that can be consumed.
     *
     * @return True if there are available tokens that can be consumed, false otherwise.
     */
    @Override
    public synchronized boolean hasAvailableTokens() {

        // Read the stored token count.
        Integer tokenCount = tokenState.get();

        // Return true if we have tokens remaining; false if we don't or if none are stored.
        return (tokenCount != null && tokenCount > 0);

    }

    @Override
    public synchronized int getTokenCount() {

        // Initialize tokens if this is the first instance being used/this is the first time
        // the count has been requested.
        Integer tokenCount = tokenState.get();
        // A null stored count means nothing has been written yet. The first read fills the supply
        // to the maximum instead of reporting zero, and 0 is returned only if the value is still
        // null afterwards.
        if (tokenCount == null) {
            this.refreshTokens();
            tokenCount = tokenState.get();
        }

        Log.i(IntegerTokenManager.class.getSimpleName(), "Token count requested; token count was ["
                + (tokenCount == null ? "null" : tokenCount) + "]");

        return (tokenCount == null ? 0 : tokenCount);
    }

    /**
     * This overwrites the stored count rather than adding to it, so unused tokens never carry
     * over. For example, 3 left with a maximum of 10 becomes 10, not 13.
     */
    @Override
    public synchronized void refreshTokens() {

        // Set the tokens to the maximum available.
        tokenState.set(this.maxTokenCount);

        Log.i(IntegerTokenManager.class.getSimpleName(), "Tokens refreshed; token count is now [" + tokenState.get() + "]");
    }

    /**
     * Attempt to consume one token. A token is only consumed if at least one is remaining.
     *
     * @return True if a token was successfully consumed; false if none were able to be successfully used.
     */
    @Override
    public synchronized boolean consumeToken() {

        // Initialize tokens if this is the first instance being used/this is the first time
        // the count has been requested.
        Integer tokenCount = tokenState.get();
        // This is the same lazy fill as getTokenCount, so the first consume against an unset count
        // succeeds. With a maximum of 10, the first call leaves 9.
        if (tokenCount == null) {
            this.refreshTokens();
            tokenCount = tokenState.get();
        }

        // Return true if we have used one of the remaining tokens; false if none were available.
        if (tokenCount != null && tokenCount > 0) {
            // The read and the decrement both run under this instance's lock, so two calls on the
            // same manager cannot both take the last token.
            this.tokenState.set(tokenCount - 1);
            Log.i(IntegerTokenManager.class.getSimpleName(), "Token Consumed; token count is now [" + tokenState.get() + "]");
            return true;
        } else {
            Log.w(IntegerTokenManager.class.getSimpleName(), "Consume Token failed; no tokens were available.");
            return false;
        }
    }

    /**
     * This is not synchronized and leaves the stored count alone. The new maximum takes effect
     * only when refreshTokens next runs.
     */
    @Override
    public void setMaxTokens(int maxTokens) {
        maxTokenCount = maxTokens;
    }
}
