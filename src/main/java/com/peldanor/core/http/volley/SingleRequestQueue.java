/*
 * Holds one process-wide Volley RequestQueue, created lazily by the first getInstance call from
 * that caller's application context.
 */
package com.peldanor.core.http.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 单例模式的请求队列
 */
public class SingleRequestQueue {
    private RequestQueue requestQueue;
    private static SingleRequestQueue instance;

    //防止实例化有问题，保证上下文为全局以免在后续请求的时候一闪而过的activity不行
    private SingleRequestQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static SingleRequestQueue getInstance(Context context) {
        // The null check and creation share the class lock, so concurrent first calls build one
        // queue; contexts passed later are ignored.
        synchronized (SingleRequestQueue.class) {
            if (instance == null) {
                instance = new SingleRequestQueue(context);
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
