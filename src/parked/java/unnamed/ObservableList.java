/*
 * Raw List extended with item lookup, snapshot, copy and listener registration.
 */
package unnamed;

import java.util.List;

public interface ObservableList extends List {

    Object getItem(int index);

    List<?> snapshot();

    ObservableList copy();

    void addListener(ListenerType listener);
}
