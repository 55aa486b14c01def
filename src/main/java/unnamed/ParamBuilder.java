/*
 * Collects name=value strings in call order, so add(3, "n") then add(null, "m") makes toString
 * return [n=3, m=null].
 */
package unnamed;

import java.util.ArrayList;

import javax.annotation.Nullable;

public final class ParamBuilder {
    public final ArrayList<String> entries = new ArrayList<>();

    public final void add(@Nullable Object value, String name) {
        this.entries.add(name + "=" + value);
    }

    @Override
    public final String toString() {
        return this.entries.toString();
    }
}
