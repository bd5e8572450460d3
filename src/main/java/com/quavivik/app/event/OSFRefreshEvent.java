/*
 * Carries one state string; the empty-string default is always replaced by the constructor
 * argument.
 */
package com.quavivik.app.event;

public class OSFRefreshEvent {

    private String state = "";

    public OSFRefreshEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
