/*
 * Stand-in for the Parse client's task library (com.parse.boltsinternal): a mutable holder that
 * lambdas and continuations share. Written from the callers in this project.
 */
package com.parse.boltsinternal;

public class Capture<T> {
    private T value;

    public Capture() {
    }

    public Capture(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
