/*
 * Mutable holder of a pin id and a group id as strings, each with a getter and setter; both start
 * null.
 */
package com.quavivik.app.event;

public class PrepayBean {

    String pinId;
    String groupId;

    public String getPinId() {
        return pinId;
    }

    public void setPinId(String pinId) {
        this.pinId = pinId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
