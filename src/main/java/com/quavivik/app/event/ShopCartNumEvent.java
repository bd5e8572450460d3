/*
 * Carries a state string and an optional integer count, both fixed at construction.
 */
package com.quavivik.app.event;

public class ShopCartNumEvent {

    private String state;
    private int num;

    /**
     * Leaves num at its default 0, so getNum cannot tell this case apart from an explicit zero
     * count.
     */
    public ShopCartNumEvent(String state) {
        this.state = state;
    }

    public ShopCartNumEvent(String state, int num) {
        this.state = state;
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public String getState() {
        return state;
    }
}
