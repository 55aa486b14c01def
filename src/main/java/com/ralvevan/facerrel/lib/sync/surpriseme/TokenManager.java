package com.ralvevan.facerrel.lib.sync.surpriseme;

/**
 * A basic interface for handling and manipulation of Surprise Me consumeTokens.
 */
public interface TokenManager {

    /**
     * Get whether or not there are any available tokens that can be consumed.
     *
     * @return True if there are available tokens that can be consumed, false otherwise.
     */
    boolean hasAvailableTokens();

    /**
     * Return the total number of tokens that are currently available.
     * @return the total number of tokens that are currently available for redemption.
     */
    int getTokenCount();

    /**
     * Refresh the number of Surprise Me tokens available for use.
     */
    void refreshTokens();

    /**
     * Attempt to consume one token. A token is only consumed if at least one is remaining.
     *
     * @return True if a token was successfully consumed, or false if the redemption failed.
     */
    boolean consumeToken();

    /**
     * Set Maximum Number of tokens allowed
     */
    void setMaxTokens(int max);

}
