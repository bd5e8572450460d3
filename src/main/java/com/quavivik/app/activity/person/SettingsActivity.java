/*
 * Builds the settings screen. onCreate reads this app's version name and the avatar URL from the
 * launching intent, wires the rows in initViews, then asks the member service for the notification
 * flag and sets the toggle to match. The profile, password, phone, about and terms rows open other
 * screens through onClick, while the toggle and the log-off row have their own listeners. Log-off
 * asks for confirmation and calls the account logout service. When that succeeds, it blanks the
 * saved member id, token and login marker, drops the ShareSDK QZone and Wechat accounts, posts
 * EventBus events and closes the screen.
 */
package com.quavivik.app.activity.person;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.NoticeEvent;
import com.quavivik.app.event.ShopCartNumEvent;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLogoutRequest;
import com.quavivik.services.account.model.AccountLogoutResponse;
import com.quavivik.services.member.model.MemberInfoGetRequest;
import com.quavivik.services.member.model.MemberInfoGetResponse;
import com.quavivik.services.member.model.setnotification.MemberInfoSetNotificationRequest;
import com.peldanor.core.http.RemoteServiceListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc:设置页
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout personInfo;
    private RelativeLayout changePassword;
    private LinearLayout changePhoneLayout;
    private RelativeLayout aboutQuavivik;
    private RelativeLayout creditTerms;
    private RelativeLayout version;
    private RelativeLayout logOff;
    private ToggleButton notifyToggle;
    private TextView version_tag;
    /**
     * Stays null when the package lookup throws; initViews shows it after a "v" prefix in the
     * version label.
     */
    private String versionNumber;
    private SimpleDraweeView head_picture;
    private TextView hidephonetxt;

    /**
     * onCreate overwrites this with the intent's "avatar" extra, which is null when the extra is
     * absent. The image loader's placeholder and failure drawables cover both cases.
     */
    private String avatar = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        PackageInfo packageInfo;
        // Looks up this app's own package by its fixed name to read versionName; the flag passed
        // only adds configuration data to the result.
        String pname = "com.quavivik.app";
        try {
            packageInfo = getPackageManager().getPackageInfo(pname, PackageManager.GET_CONFIGURATIONS);
            versionNumber = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Read before initViews, because initViews hands the avatar straight to the image loader.
        avatar = getIntent().getStringExtra("avatar");
        this.initViews();
        // Must run after initViews because the response callback writes to notifyToggle.
        this.getNotifiedRequest();
        MGANAFac.getInstance().getPage().setting();
    }

    // 初始化视图组件
    private void initViews() {
        setLeftTxt(R.string.back);
        setTitleTxt(R.string.setting);
        hideRightImage();

        head_picture = (SimpleDraweeView) findViewById(R.id.head_picture);

        // Uses the same drawable while loading and on failure, and rounds the image with a 20dp
        // radius converted to pixels for the current screen density.
        new FrescoImageLoader.LoadImageFrescoBuilder(this, head_picture, avatar).
                setFailureImage(R.drawable.occupying_goodscontent).
                setPlaceHolderImage(R.drawable.occupying_goodscontent).
                setIsRadius(true, CommonUtils.dip2px(mContext, 20)).build();

        personInfo = (RelativeLayout) findViewById(R.id.personalInfo_lay);
        changePassword = (RelativeLayout) findViewById(R.id.changePassword_lay);
        aboutQuavivik = (RelativeLayout) findViewById(R.id.aboutQuavivik_lay);
        creditTerms = (RelativeLayout) findViewById(R.id.creditTerms_lay);
        version = (RelativeLayout) findViewById(R.id.version_lay);
        logOff = (RelativeLayout) findViewById(R.id.logOff_lay);
        version_tag = (TextView) findViewById(R.id.setting_version);
        notifyToggle = (ToggleButton) findViewById(R.id.isDefault);

        changePhoneLayout = (LinearLayout) findViewById(R.id.changePhone_lay);
        hidephonetxt = (TextView) findViewById(R.id.hidephonetxt);

        // Masks the middle of the first run of eleven digits: for 12345678901 the groups capture
        // 123 and 8901, giving 123****8901. A value without such a run is shown unchanged.
        String phone = SharedPreferenceUtils.getValueByKey(this, "account");
        if (phone != null) {
            hidephonetxt.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }

        changePhoneLayout.setOnClickListener(this);
        version_tag.setText("v" + versionNumber);

        personInfo.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        aboutQuavivik.setOnClickListener(this);
        creditTerms.setOnClickListener(this);
        version.setOnClickListener(this);
        // Fires on every state change, including the setChecked call in getNotifiedRequest, and
        // sends "1" for checked or "0" for unchecked. The null listener means the server's reply
        // is never looked at.
        notifyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String s;
                if (isChecked) {
                    s = "1";
                } else {
                    s = "0";
                }
                MemberInfoSetNotificationRequest request = new MemberInfoSetNotificationRequest();
                request.setFlag(s);
                RemoteServiceFactory.getInstance()
                        .getMemberInfoService(SettingsActivity.this)
                        .setNotify(request, null);
            }
        });

        logOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.IOnClickListener listener = new BaseDialog.IOnClickListener() {
                    @Override
                    public void OK() {
                        // Nothing local is cleared until the user confirms in the dialog and the
                        // server answers ok; on failure the session stays as it was.
                        RemoteServiceFactory.getInstance().getAccountService(mContext).logout(new AccountLogoutRequest(), new RemoteServiceListener<AccountLogoutResponse>() {
                            @Override
                            public void ok(AccountLogoutResponse t) {
                                // Drops the stored QZone and Wechat authorizations along with the
                                // app session.
                                Platform plat = ShareSDK.getPlatform(SettingsActivity.this, QZone.NAME);
                                plat.removeAccount(true);
                                plat = ShareSDK.getPlatform(SettingsActivity.this, Wechat.NAME);
                                plat.removeAccount(true);
                                // 清除前保留会员ID，供统计使用
                                String memberId = SharedPreferenceUtils.getValueByKey(mContext, "memberId");
                                // These keys are set to empty strings rather than removed, and
                                // ShareCodeActivity treats an empty memberId as logged out. The
                                // token is cleared both in storage and in the service factory.
                                SharedPreferenceUtils.putValueAndKey(mContext, "isLoaded", "");
                                SharedPreferenceUtils.putValueAndKey(mContext, "memberId", "");
                                SharedPreferenceUtils.putValueAndKey(mContext, "userToken", "");
                                RemoteServiceFactory.getInstance().setUserToken(null);
                                // Sets the shared exit flag and broadcasts the "2" notice and
                                // "remove" cart events to subscribers elsewhere before this screen
                                // closes.
                                CommonUtils.isExited = true;
                                EventBus.getDefault().post(new NoticeEvent("2"));
                                EventBus.getDefault().post(new ShopCartNumEvent("remove"));
                                finish();

                                // 统计埋点
                                MGANAFac
                                        .getInstance()
                                        .getActLogin()
                                        .logout(
                                                memberId,
                                                CommonUtils.getDeviceId(mContext), mContext);
                            }

                            @Override
                            public void failue(int errorCode, String errorMessage) {
                                // Shows the server's message and leaves the user logged in.
                                BaseToast.showCenterToast(errorMessage, true);
                            }
                        });
                    }
                };
                int titleid = R.string.hint;
                int msgid = R.string.logoffmsg;
                BaseDialog.showShoppingCartDialog(mContext, titleid, msgid, listener);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles clicks for the rows registered with this listener, dispatching by view id.
        switch (v.getId()) {
            case R.id.personalInfo_lay:
                startActivity(new Intent(SettingsActivity.this, EditPersonalInfoActivity.class));
                break;
            case R.id.changePassword_lay:
                startActivity(new Intent(SettingsActivity.this, ChangePasswordActivity.class));

                break;
            case R.id.changePhone_lay:
                // Reads the stored account number unmasked and appends it after the "?" of the
                // phone-validation page address that WebViewDetail opens.
                String phone = SharedPreferenceUtils.getValueByKey(this, "account");
                Intent intent = new Intent(SettingsActivity.this, WebViewDetail.class);

                RbLog.i("hp", "changePhone_lay phone = " + phone);

                intent.putExtra("normalUrl", "http://m.store.example/member/validate_phone.html?"
                        + phone);
                startActivity(intent);
                break;
            case R.id.aboutQuavivik_lay:
                startActivity(new Intent(SettingsActivity.this, AboutQuavivikActivity.class));

                break;
            case R.id.creditTerms_lay:
                startActivity(new Intent(SettingsActivity.this, CreditTermsActivity.class));
                break;


        }
    }

    /**
     * Last flag returned by the server; any value other than "0" counts as notifications on.
     */
    private String isNotified;

    /**
     * Fetches member info and sets the toggle: "0" unchecks it and anything else checks it.
     * setChecked fires the change listener only when the state actually changes, so a loaded value
     * that differs from the layout default is also sent back through setNotify. Failures are
     * ignored, leaving the toggle at its layout default.
     */
    private void getNotifiedRequest() {
        MemberInfoGetRequest request = new MemberInfoGetRequest();
        RemoteServiceFactory.getInstance().getMemberInfoService(this).get(request, new RemoteServiceListener<MemberInfoGetResponse>() {
            @Override
            public void ok(MemberInfoGetResponse memberInfoGetResponse) {
                isNotified = memberInfoGetResponse.getIsNotified();
                boolean notifyOn;
                if (!isNotified.equals("0")) {
                    notifyOn = true;
                } else {
                    notifyOn = false;
                }
                notifyToggle.setChecked(notifyOn);
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
            }
        });

    }
}
