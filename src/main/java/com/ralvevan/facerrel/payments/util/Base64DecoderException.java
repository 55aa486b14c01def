package com.ralvevan.facerrel.payments.util;

/**
 * Exception thrown when encountering an invalid Base64 string.
 */
public class Base64DecoderException extends Exception {
    /**
     * Carries no message or cause; only the exception type signals the invalid input.
     */
    public Base64DecoderException() {
        super();
    }
}
