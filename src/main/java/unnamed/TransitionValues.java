package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * This class is data structure which stores information about a view.
 */
public final class TransitionValues {
    /**
     * The View with the values stored in this TransitionValues object
     */
    public View view;

    /**
     * This HashMap is used to store property "names" and their values.
     */
    public final HashMap values = new HashMap();

    /**
     * The set of Transitions targeted at the {@link #view}.
     */
    public final ArrayList<Transition> transitions = new ArrayList();

    /**
     * This constructor leaves view uninitialized
     */
    @Deprecated
    public TransitionValues() {}

    /**
     * Constructor used by custom TransitionPropagation classes that need to set properties.
     */
    public TransitionValues(View view) {
        this.view = view;
    }

    /**
     * {@link Object#equals(Object) Equality} of {@link TransitionValues} is
     * defined as having equal views and equal values maps.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues tv = (TransitionValues) other;
            // Views are compared by identity and values by content.
            return view == tv.view && values.equals(tv.values);
        }
        return false;
    }

    /**
     * As per {@link Object#equals(Object) contract} overriding equals requires
     * overriding hashCode.
     */
    @Override
    public int hashCode() {
        // view must be non-null before hashing, which the no-argument constructor does not ensure.
        // Changing values after insertion into a hash set changes the hash.
        return 31 * view.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        // Calls hashCode, so the same non-null view rule applies.
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        // Every key must be a String, or the loop throws ClassCastException.
        for (String key : (Set<String>) values.keySet()) {
            returnValue += "    " + key + ": " + values.get(key) + "\n";
        }
        return returnValue;
    }
}
