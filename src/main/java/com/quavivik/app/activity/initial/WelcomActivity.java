/*
 * Shows a splash screen with a countdown ring and a server-supplied ad, then opens MainActivity.
 * onCreate first reads any launch URI into the static jumpName and jumpId. It then starts a
 * three-second CountDownTimer whose ticks fill the ring, and requests the ad image. MainActivity
 * is started with jumpName and jumpId when the timer finishes, or when the ring is tapped, which
 * also cancels the timer. Tapping the ad starts MainActivity with the ad's url, but only when the
 * url is non-empty and the launch had no URI. The timer is cancelled again in onDestroy, and key
 * presses are swallowed.
 */
package com.quavivik.app.activity.initial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.analisis.MGANAFac;
import com.quavivik.analisis.MGAnalysis;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.base.BaseActivityTse;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.CircularProgressImageView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.initial.model.InitialShortCutRequest;
import com.quavivik.services.initial.model.InitialShortCutResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class WelcomActivity extends BaseActivityTse {
    /**
     * Set by getH5Params when the launch intent carries data; while true, taps on the ad do
     * nothing.
     */
    boolean isFromH5 = false;
    /**
     * These are static, so they live for the process across instances. They are only overwritten
     * when a launch carries a URI; otherwise a later launch reuses the earlier values.
     */
    public static String jumpName = "";
    public static String jumpId = "";
    CircularProgressImageView cri;
    /**
     *    倒计时时间，单位为秒
     */
    private int second = 3;
    /**
     * Built during field initialisation, after second is set to 3, so the duration is 3000 ms with
     * ticks requested every 10 ms.
     */
    CountDownTimer countDownTimer = new CountDownTimer(second * 1000, 10) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts remaining time into percent elapsed. With 1500 ms left, 1500*100/1000/3 =
            // 50, so the progress is 100-50 = 50; integer division truncates.
            int percent = 100 - ((int) millisUntilFinished) * 100 / 1000
                    / second;
            cri.setProgress(percent);

        }

        @Override
        public void onFinish() {
            // Forwards the jump values, which are empty strings when no launch has carried a URI.
            Intent intent = new Intent();
            intent.setClass(WelcomActivity.this, MainActivity.class);
            intent.putExtra("jumpName", jumpName);
            intent.putExtra("jumpId", jumpId);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RbLog.e("hp", "WelcomActivity onCreate");
        setContentView(R.layout.welcome_layout);
        // Must run before the timer or the ring can start MainActivity, since both read jumpName
        // and jumpId.
        getH5Params();
        MGAnalysis.setUserid(SharedPreferenceUtils.getValueByKey(this, "memberId"));
        MGAnalysis.setApplicationContext(this.getApplicationContext());
        MGANAFac.getInstance().getInitial().profile(this, "");
        final SimpleDraweeView adImage = (SimpleDraweeView) findViewById(R.id.imageView1);
        cri = (CircularProgressImageView) findViewById(R.id.cri);
        cri.setProgress(0);
        cri.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WelcomActivity.this, MainActivity.class);
                intent.putExtra("jumpName", jumpName);
                intent.putExtra("jumpId", jumpId);
                startActivity(intent);
                finish();
                // Cancelled after the manual start so onFinish cannot start MainActivity a second
                // time.
                countDownTimer.cancel();

            }
        });
        countDownTimer.start();
        InitialShortCutRequest shurCutRequest = new InitialShortCutRequest();
        shurCutRequest.setW(CommonUtils.getScreenWidth(this));
        shurCutRequest.setH(CommonUtils.getScreenHeight(this));
        RemoteServiceFactory.getInstance().getInitialService(this)
                .getShortCut(shurCutRequest, new RemoteServiceListener<InitialShortCutResponse>() {

                    @Override
                    public void ok(final InitialShortCutResponse shortCut) {

                        // The ad image and its click handler are set only on success. failue is
                        // empty, so on error the image stays blank until the timer ends.
                        new FrescoImageLoader.LoadImageFrescoBuilder(WelcomActivity.this, adImage, shortCut.getImg()).build();
                        adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isFromH5) {
                                    String page = shortCut.getType();
                                    String adurll = shortCut.getUrl();
                                    Intent intent = new Intent(WelcomActivity.this, MainActivity.class);
                                    // The extra is always "2," plus the url, which becomes
                                    // "2,null" when the url is absent, but the intent is only
                                    // started when the url is non-empty.
                                    intent.putExtra("TURNBACKFIRST", "2," + adurll);
                                    if (!TextUtils.isEmpty(page)) {
                                        intent.putExtra("shortcut", page);
                                    }
                                    if (!TextUtils.isEmpty(adurll)) {
                                        intent.putExtra("adurl", adurll);
                                    }
                                    // Only a non-empty url launches MainActivity; a shortcut type
                                    // alone does nothing.
                                    if (!TextUtils.isEmpty(adurll)) {
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {

                    }
                });
    }

    private void getH5Params() {
        Intent intent = getIntent();
        Uri uridata = intent.getData();
        if (uridata == null) {
            RbLog.i("hp", "正常进入app getH5Params = null");
        } else {
            isFromH5 = true;
            // Missing query parameters become empty strings.
            jumpName = uridata.getQueryParameter("name") == null ? "" : uridata.getQueryParameter("name");
            jumpId = uridata.getQueryParameter("id") == null ? "" : uridata.getQueryParameter("id");
            RbLog.i("hp", "WelcomActivity name = " + jumpName + " id=" + jumpId);
        }


    }

    /**
     * Returns false for every key without calling super, so the base activity's key handling is
     * skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from starting MainActivity or updating the ring after
        // this activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }


}
