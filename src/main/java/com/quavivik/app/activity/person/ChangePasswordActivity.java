/*
 * Changes the member's password and then logs the member out. The change button validates only the
 * new password and sends old and new passwords to the remote member info service. On success it
 * calls exitAndClearCache, which logs out remotely. Once that succeeds, it unlinks the QZone and
 * Wechat accounts, clears the stored login values and user token, posts logout events, records the
 * logout, and builds a login dialog whose success and cancel paths both return to MainActivity.
 * Two eye icons toggle each field between masked and visible text.
 */
package com.quavivik.app.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.NoticeEvent;
import com.quavivik.app.event.ShopCartNumEvent;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLogoutRequest;
import com.quavivik.services.account.model.AccountLogoutResponse;
import com.quavivik.services.member.model.MemberInfoUpPwdRequest;
import com.quavivik.services.member.model.MemberInfoUpPwdResponse;
import com.peldanor.core.http.RemoteServiceListener;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPwd;
    private EditText newPwd;
    private ImageView watchNow;
    private ImageView watchOld;
    /**
     * Visibility state for each field: 0 means masked and 1 means shown; onClick flips it on each
     * tap.
     */
    int oldPwdVisible = 0;
    int newPwdVisible = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_code);
        initviews();
    }

    private void initviews() {
        setLeftTxt(R.string.setting);
        setTitleTxt(R.string.change_psd);
        hideRightImage();
        Button changeButton = (Button) findViewById(R.id.btn_change);
        oldPwd = (EditText) findViewById(R.id.old_pwd);
        newPwd = (EditText) findViewById(R.id.new_pwd);
        watchNow = (ImageView) findViewById(R.id.watch_now);
        watchOld = (ImageView) findViewById(R.id.watch_old);
        watchOld.setOnClickListener(this);
        watchNow.setOnClickListener(this);
        changeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInfo()) {

                    MemberInfoUpPwdRequest request = new MemberInfoUpPwdRequest();

                    // The old password is sent exactly as typed, without trimming.
                    request.setOldPassword(oldPwd.getText().toString());
                    // The new password is sent trimmed, matching the text that checkPwd validates.
                    request.setPassword(newPwd.getText().toString().trim());

                    RemoteServiceFactory.getInstance().getMemberInfoService(ChangePasswordActivity.this).upPwd(request, new RemoteServiceListener<MemberInfoUpPwdResponse>() {
                        @Override
                        public void ok(MemberInfoUpPwdResponse response) {
                            BaseToast.showCenterToast("修改成功", false);
                            // Logout runs only after the server accepts the new password; a
                            // rejected change just shows the server message.
                            exitAndClearCache();
                        }

                        @Override
                        public void failue(int errorCode, String errorMessage) {
                            BaseToast.showCenterToast(errorMessage, true);
                        }
                    });

                }

            }
        });
    }

    /**
     * 退出登录
     * 登出清理本地数据并且通知远程服务器当前手机端已登出
     */
    private void exitAndClearCache() {
        // 调用远程登出服务
        RemoteServiceFactory.getInstance().getAccountService(mContext).logout(new AccountLogoutRequest(), new RemoteServiceListener<AccountLogoutResponse>() {
            @Override
            public void ok(AccountLogoutResponse response) {
                Platform plat1 = ShareSDK.getPlatform(ChangePasswordActivity.this, QZone.NAME);
                // Unlinks the locally saved QZone and Wechat authorizations before the stored
                // login values are cleared.
                plat1.removeAccount(true);
                Platform plat2 = ShareSDK.getPlatform(ChangePasswordActivity.this, Wechat.NAME);
                plat2.removeAccount(true);

                // 清空前记下登出的会员id，供登出统计使用
                String memberId = SharedPreferenceUtils.getValueByKey(mContext, "memberId");
                // The three keys are overwritten with empty strings rather than removed.
                SharedPreferenceUtils.putValueAndKey(mContext, "isLoaded", "");
                SharedPreferenceUtils.putValueAndKey(mContext, "memberId", "");
                SharedPreferenceUtils.putValueAndKey(mContext, "userToken", "");

                // 清理用户token
                RemoteServiceFactory.getInstance().setUserToken(null);

                // isExited is a shared static flag on CommonUtils. The two events carry "2" and
                // "remove" to their subscribers.
                CommonUtils.isExited = true;
                EventBus.getDefault().post(new NoticeEvent("2"));
                EventBus.getDefault().post(new ShopCartNumEvent("remove"));
                // 登出统计
                MGANAFac.getInstance().getActLogin().logout(memberId, CommonUtils.getDeviceId(mContext), ChangePasswordActivity.this.mContext);
                // Both callbacks open MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes any
                // activities above an existing MainActivity, and then finish this screen. They
                // differ only in the log line written on cancel.
                new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                    @Override
                    public void onLoginSuccess() {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }).setOnCancleListener(new LoginDialog.OnCancleLoginListener() {
                    @Override
                    public void onLoginCancle() {
                        RbLog.e("hp","OnCancleLoginListener");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        finish();
                    }
                });


            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // If logout fails, the password is already changed but the local session is kept,
                // and only the server message is shown.
                BaseToast.showCenterToast(errorMessage, true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_old:
                if (oldPwdVisible == 0) {
                    // The visible-password variation shows the characters; the else branch
                    // restores the masked variation.
                    oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    oldPwdVisible = 1;
                } else {
                    oldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    oldPwdVisible = 0;
                }
                // Keeps the cursor at the end of the text after the input type changes.
                oldPwd.setSelection(oldPwd.getText().length());
                break;
            case R.id.watch_now:
                if (newPwdVisible == 0) {
                    newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPwdVisible = 1;
                } else {
                    newPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    newPwdVisible = 0;
                }
                // Same cursor handling as the old-password field.
                newPwd.setSelection(newPwd.getText().length());
                break;

            default:
                break;
        }
    }

    private boolean checkPwd() {
        // The trimmed length must be 6 to 16. "  abc123  " trims to 6 characters and passes,
        // "abc12" fails, and 17 characters fail.
        String pwd = newPwd.getText().toString().trim();
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 16;

    }

    /**
     * Returns false after showing the toast when checkPwd fails; nothing else, including the old
     * password, is validated here.
     */
    private boolean checkInfo() {
        boolean valid = true;
        if (!checkPwd()) {
            BaseToast.showCenterToast(R.string.pleaseinputcorrectpwd, true);
            valid = false;
        }
        return valid;
    }

}
