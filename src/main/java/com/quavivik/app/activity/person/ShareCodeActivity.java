/*
 * Redeems an invitation code. The typed code goes to the share-code service, and the reply's type
 * picks where to go next: type 1 opens product detail with the reply's relativeId, and any other
 * type returns to MainActivity with the reply's url. Both branches need a non-empty stored
 * memberId. Without one, a toast asks the user to log in, and a LoginDialog callback performs the
 * same navigation once login succeeds. A static helper separately reports whether an active
 * network is connected.
 */
package com.quavivik.app.activity.person;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.AllCapTransformationMethod;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.sharecode.model.sharecodeget.ShareCodeGetRequest;
import com.quavivik.services.sharecode.model.sharecodeget.ShareCodeGetResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * Desc: 兑换专属码
 */
public class ShareCodeActivity extends BaseActivity {

    /**
     * Taken from the intent and may be null; the loader then shows its placeholder and failure
     * drawable.
     */
    private String headPhotoUrl;
    private EditText invitationCodeEditTxt;
    private Button shareCodeBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it, so the focused code field stays above
        // the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_share_code);
        headPhotoUrl = getIntent().getStringExtra("headPhotoUrl");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //视图初始化
    private void initViews() {
        hideTitle();
        hideLine();
        SimpleDraweeView headerImg = (SimpleDraweeView) findViewById(R.id.headerImg);

        // Rounds the header photo with a 35dp radius, using the same default drawable while
        // loading and on failure.
        new FrescoImageLoader.LoadImageFrescoBuilder(this, headerImg, headPhotoUrl).
                setPlaceHolderImage(R.drawable.user_defaul).
                setFailureImage(R.drawable.user_defaul).
                setIsRadius(true, CommonUtils.dip2px(this, 35)).build();

        invitationCodeEditTxt = (EditText) findViewById(R.id.input_invitation_et);
        // A TransformationMethod changes only what is displayed, so getText() in
        // exchangeInvitationCode still returns the characters exactly as typed.
        invitationCodeEditTxt.setTransformationMethod(new AllCapTransformationMethod());
        shareCodeBtn = (Button) findViewById(R.id.shareCodeBtn);

        shareCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeInvitationCode();
            }
        });


        TextView backCodeBtn = (TextView) findViewById(R.id.backCodeBtn);
        backCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void exchangeInvitationCode() {
        ShareCodeGetRequest shareCodeGetrequest = new ShareCodeGetRequest();
        // Sent untrimmed and unchecked; an empty field still makes the request, and any service
        // failure ends in the fixed toast below.
        shareCodeGetrequest.setCode(invitationCodeEditTxt.getText().toString());
        RemoteServiceFactory.getInstance()
                .getShareCodeService(this)
                .get(shareCodeGetrequest,
                        new RemoteServiceListener<ShareCodeGetResponse>() {

                            @Override
                            public void ok(
                                    final ShareCodeGetResponse shareCodeGetResponse) {
                                // Type 1 leads to a product page identified by relativeId; every
                                // other type is handled as a url for MainActivity.
                                if (shareCodeGetResponse.getType() == 1) {

                                    // An empty memberId is how a logged-out state looks after
                                    // SettingsActivity blanks the key on logout.
                                    if (SharedPreferenceUtils.getValueByKey(
                                            ShareCodeActivity.this, "memberId")
                                            .equals("")) {
                                        Toast.makeText(ShareCodeActivity.this, "请先登录",
                                                Toast.LENGTH_SHORT).show();
                                        // Navigation waits for login to succeed. The response is
                                        // declared final so this inner callback can still read
                                        // relativeId after ok() returns.
                                        new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                                            @Override
                                            public void onLoginSuccess() {

                                                Intent intent = new Intent(ShareCodeActivity.this, ProductDetialActivity2.class);
                                                intent.putExtra("productId", shareCodeGetResponse.getRelativeId());
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(ShareCodeActivity.this, ProductDetialActivity2.class);
                                        intent.putExtra("productId", shareCodeGetResponse.getRelativeId());
                                        startActivity(intent);
                                    }

                                } else {

                                    if (SharedPreferenceUtils.getValueByKey(
                                            ShareCodeActivity.this, "memberId")
                                            .equals("")) {
                                        Toast.makeText(ShareCodeActivity.this, "请先登录",
                                                Toast.LENGTH_SHORT).show();
                                        new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                                            @Override
                                            public void onLoginSuccess() {

                                                Intent intent = new Intent(ShareCodeActivity.this, MainActivity.class);
                                                // CLEAR_TOP removes the activities above an existing
                                                // MainActivity in the task, this screen included,
                                                // before the intent with the tab and url extras is
                                                // delivered.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.putExtra("TURNBACKFIRST", "6");
                                                intent.putExtra("url", shareCodeGetResponse.getUrl());
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(ShareCodeActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("TURNBACKFIRST", "6");
                                        intent.putExtra("url", shareCodeGetResponse.getUrl());
                                        startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void failue(int errorCode, String errorMessage) {
                                // Uses the same message for every error code, telling the user the
                                // code is wrong whatever the actual cause.
                                Toast.makeText(mContext, "APP专享码不正确",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
    }

    //判断网络连接
    public static boolean networkStatusOK(Context mContext) {
        boolean netStatus = false;
        try {
            ConnectivityManager connectManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectManager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable() && networkinfo.isConnected()) {
                netStatus = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netStatus;
    }
}
