package com.peldanor.core.http.volley;

import com.peldanor.core.http.RemoteCallListener;

/**
 * No-op RemoteCallListener; subclasses override only the callbacks they need.
 */
public class SimpleRemoteCallListener implements RemoteCallListener {

    @Override
    public void ok(String body) {

    }

    @Override
    public void failue(int code, String message) {

    }
}
