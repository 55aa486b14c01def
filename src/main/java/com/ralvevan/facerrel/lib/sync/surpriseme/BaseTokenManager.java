package com.ralvevan.facerrel.lib.sync.surpriseme;

/**
 * An abstract base class for {@link TokenManager} implementations.
 */
public abstract class BaseTokenManager implements TokenManager {

}
