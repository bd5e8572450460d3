/*
 * Carries one state string, assigned in the constructor and read back.
 */
package com.quavivik.app.event;

public class ReductionEvent {
    String state;

    public ReductionEvent(String string) {
        state = string;
    }

    public String getState() {
        return state;
    }
}
