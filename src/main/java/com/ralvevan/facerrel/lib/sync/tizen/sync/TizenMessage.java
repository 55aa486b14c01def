/*
 * Pairs an event string with a list of payload items of type T; being abstract, it is only created
 * through a subclass.
 */
package com.ralvevan.facerrel.lib.sync.tizen.sync;

import java.util.List;

public abstract class TizenMessage<T> {

    private static final String TAG = TizenMessage.class.getSimpleName();

    private List<T> data;

    private String event;

    public TizenMessage(String event, List<T> data) {

        this.event = event;
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getData.
        this.data = data;

    }

    public List<T> getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

}
