/*
 * Immutable holder of one message string, fixed at construction and read back.
 */
package com.quavivik.app.event;

public class AddressChangeNotice {
    private String msg;

    public AddressChangeNotice(String str) {
        msg = str;
    }

    public String getMsg() {
        return msg;
    }
}
