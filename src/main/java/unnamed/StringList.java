/*
 * An ArrayList of strings under its own type name, adding no behavior.
 */
package unnamed;

import java.util.ArrayList;

public final class StringList extends ArrayList<String> {
}
