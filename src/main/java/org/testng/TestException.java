/*
 * Unchecked subtype of TestNGException with only the default constructor, so it carries no
 * message.
 */
package org.testng;

public class TestException extends TestNGException {
}
