/*
 * Last step of the chain. It opens the main screen, gives the stored user token to the remote
 * service factory singleton, and then finishes the current activity. It never calls a successor.
 */
package com.quavivik.app.handler;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.handler.handler.DownLoadHandler;
import com.quavivik.app.util.L;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;

public class GotoMainActivityHandler extends DownLoadHandler {
    @Override
    public void handlerRequest(FragmentActivity activity) {
        L.d("GotoMainActivityHandler ");
        activity.startActivity(new Intent(activity, MainActivity.class));// 跳转到主界面
        L.d(" userToken:" + SharedPreferenceUtils.getValueByKey(activity, "userToken"));
        // Reads the token from preferences a second time rather than reusing the value from the
        // log line above.
        RemoteServiceFactory.getInstance().setUserToken(SharedPreferenceUtils.getValueByKey(activity, "userToken"));
        // Finishing removes the launching activity, so pressing back from the main screen does not
        // return to it.
        activity.finish();
    }
}
