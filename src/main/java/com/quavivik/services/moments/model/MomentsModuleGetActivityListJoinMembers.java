/*
 * Holds only one joined member's avatar, which defaults to "".
 */
package com.quavivik.services.moments.model;

import java.io.Serializable;

/**
 * A member who joined an activity.
 */
public class MomentsModuleGetActivityListJoinMembers implements Serializable {
    private String avatar = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
