/*
 * Declares an empty interface; it defines no calls of its own.
 */
package com.quavivik.app.activity.test.retrofit;

public interface IpService {
}
