/*
 * Carries only the text needed to render a comment row inside a moment detail: author name,
 * avatar, content and reply target. Unlike MomentsCommentGetList it has no ids or time.
 */
package com.quavivik.services.moments.model;

import java.io.Serializable;

/**
 * One comment inside a moment's detail.
 */
public class MomentsMomentsGetComments implements Serializable {
    private String nickname = "";
    private String avatar = "";
    private String content = "";
    /**
     * Empty by default; a non-empty value names the member being replied to, so a row can show a
     * reply form only when !toNickname.isEmpty().
     */
    private String toNickname = "";

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }
}
