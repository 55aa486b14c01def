package com.ralvevan.facerrel.lib.sync.local.provenance;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.State;

/**
 * A {@link State} kept somewhere that outlives the process: {@link #get()} loads it and
 * {@link #set(Object)} saves it, through the subclass's {@link #loadState()} and
 * {@link #saveState(Object)}.
 *
 * @param <T> type of the kept value
 */
public abstract class PreservedState<T> implements State<T> {

    @Override
    public T get() {
        return loadState();
    }

    @Override
    public void set(T state) {
        saveState(state);
    }

    /**
     * Saves the given state; true when it was saved.
     */
    protected abstract boolean saveState(T state);

    /**
     * Loads the saved state, or null when none was saved.
     */
    protected abstract T loadState();
}
