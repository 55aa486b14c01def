/*
 * Unchecked exception extending RuntimeException with only the implicit no-argument constructor,
 * so no message or cause.
 */
package org.testng;

public class TestNGException extends RuntimeException {
}
