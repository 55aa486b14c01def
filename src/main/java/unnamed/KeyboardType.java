/*
 * Lists the keyboard input kinds a text field can request.
 */
package unnamed;

public enum KeyboardType {
    Default,
    NumberPad,
    PhonePad,
    Email,
    Password,
    URI
}
