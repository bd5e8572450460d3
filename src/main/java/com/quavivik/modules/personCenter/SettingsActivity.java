/*
 * Settings screen of the personal center: it shows the installed version and the user's avatar,
 * and each tap on a row opens the matching screen. onCreate reads the version name and the avatar
 * extra before initViews, because initViews puts both on screen. Four navigation rows and the
 * version row share this class's onClick. The log-off row has its own listener: it asks for
 * confirmation, calls the account service's logout and, only on success, unbinds the Sina Weibo,
 * QZone and WeChat ShareSDK accounts, blanks the stored login keys and the service token, and
 * finishes. checkVersion refreshes versionNumber, isUpdate and androidUrl from the server, and
 * download hands a given URL to a download service or a viewer.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLogoutRequest;
import com.quavivik.services.account.model.AccountLogoutResponse;
import com.quavivik.services.member.model.MemberSettingCheckVersionRequest;
import com.quavivik.services.member.model.MemberSettingCheckVersionResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout personInfo; // 个人信息
    private RelativeLayout changePassword; // 修改密码
    private RelativeLayout aboutQuavivik; // 关于热贝
    private RelativeLayout creditTerms; // 信用条款
    private RelativeLayout version; // 当前版本
    private RelativeLayout logOff; // 注销
    private ImageView head_picture;

    private String avatar = "";

    private TextView version_tag; // 版本信息提示
    /**
     * Starts as the installed version name; checkVersion may overwrite it with the server's latest
     * version, and onClick passes whatever it holds to VersionActivity.
     */
    private String versionNumber;

    private String androidUrl;// 下载地址
    /**
     * Only the value 1 makes checkVersion store androidUrl; any other value leaves androidUrl as
     * it was, which is null until a response sets it.
     */
    private int isUpdate;// 是否需要升级标识，1升级

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The version is looked up for this fixed package name, so the tag shows the installed
        // version of that package.
        String pname = "com.quavivik.app";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(pname,
                    PackageManager.GET_CONFIGURATIONS);
            versionNumber = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Must be read before initViews, which hands it to the image loader.
        avatar = getIntent().getStringExtra("avatar");
        initViews();
    }

    private void initViews() {
        // 头部信息
        setLeftTxt(R.string.back);
        setTitleTxt(R.string.setting);
        hideRightImage();

        head_picture = (ImageView) findViewById(R.id.head_picture);
        // The middle argument is 20 dp converted to pixels for the current screen density.
        RbImageLoader.displayImage(avatar, CommonUtils.dip2px(mContext, 20),
                head_picture);

        personInfo = (RelativeLayout) findViewById(R.id.personalInfo_lay);
        changePassword = (RelativeLayout) findViewById(R.id.changePassword_lay);
        aboutQuavivik = (RelativeLayout) findViewById(R.id.aboutQuavivik_lay);
        creditTerms = (RelativeLayout) findViewById(R.id.creditTerms_lay);
        version = (RelativeLayout) findViewById(R.id.version_lay);
        logOff = (RelativeLayout) findViewById(R.id.logOff_lay);
        version_tag = (TextView) findViewById(R.id.setting_version);
        // Prefixed with "v" here; checkVersion later sets the tag to the server value without that
        // prefix.
        version_tag.setText("v" + versionNumber);

        personInfo.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        aboutQuavivik.setOnClickListener(this);
        creditTerms.setOnClickListener(this);
        version.setOnClickListener(this);
        // Log-off does not go through onClick below; it has its own listener so that logout is
        // requested only from the dialog's OK callback.
        logOff.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                BaseDialog.IOnClickListener listener = new BaseDialog.IOnClickListener() {

                    @Override
                    public void OK() {
                        // Built only inside OK, so the request is sent only when the dialog
                        // invokes that callback.
                        AccountLogoutRequest request = new AccountLogoutRequest();
                        RemoteServiceFactory.getInstance()
                                .getAccountService(mContext)
                                .logout(request,
                                        new RemoteServiceListener<AccountLogoutResponse>() {

                                            @Override
                                            public void ok(
                                                    AccountLogoutResponse t) {
                                                // Local state is cleared only after the server
                                                // accepts the logout; each of the three ShareSDK
                                                // platforms removes its stored account.
                                                Platform weibo =ShareSDK.getPlatform(SettingsActivity.this, SinaWeibo.NAME);
                                                weibo.removeAccount(true);
                                                
                                                Platform qzone =ShareSDK.getPlatform(SettingsActivity.this, QZone.NAME);
                                                qzone.removeAccount(true);
                                                
                                                Platform wechat =ShareSDK.getPlatform(SettingsActivity.this, Wechat.NAME);
                                                wechat.removeAccount(true);
                                                
                                                // The login flag, member id and user token are set
                                                // to empty strings rather than removed.
                                                SharedPreferenceUtils
                                                        .putValueAndKey(
                                                                mContext,
                                                                "isLoaded", "");
                                                SharedPreferenceUtils
                                                        .putValueAndKey(
                                                                mContext,
                                                                "memberId", "");
                                                SharedPreferenceUtils
                                                        .putValueAndKey(
                                                                mContext,
                                                                "userToken", "");
                                                // Blanks the token held by the service factory as
                                                // well as the stored copy.
                                                RemoteServiceFactory
                                                        .getInstance()
                                                        .setUserToken("");
                                                // The shared exit flag is raised before this
                                                // activity finishes.
                                                CommonUtils.isExited = true;
                                                finish();
                                            }

                                            @Override
                                            public void failue(int errorCode,
                                                    String errorMessage) {
                                                // On failure nothing local is cleared; the server's
                                                // message is shown as a centered toast and the
                                                // activity does not finish.
                                                BaseToast
                                                        .showCenterToast(errorMessage,
                                                                true);
                                            }

                                        });

                    }
                };
                BaseDialog.showNomalDialog(mContext, R.string.hint, R.string.logoffmsg, listener);

            }
        });
    }

    /**
     * 检查版本更新,获取服务端的版本信息和下载路径
     */
    private void checkVersion() {
        // Sends an empty request; the response alone decides the version shown and whether an
        // update URL is kept.
        MemberSettingCheckVersionRequest request = new MemberSettingCheckVersionRequest();
        RemoteServiceFactory.getInstance()
                .getMemberSettingService(mContext)
                .checkVersion(request,
                        new RemoteServiceListener<MemberSettingCheckVersionResponse>() {

                            @Override
                            public void ok(MemberSettingCheckVersionResponse t) {
                                // Overwrites the installed version with the server's latest, so a
                                // later tap on the version row passes the server value to
                                // VersionActivity.
                                versionNumber = t.getLastestVersion();
                                version_tag.setText(versionNumber);
                                isUpdate = t.getIsUpdate();
                                // Example: isUpdate 1 stores the Android URL; isUpdate 0 leaves
                                // androidUrl unchanged, still null if no earlier response set it.
                                if (isUpdate == 1) {
                                    androidUrl = t.getAndroidUrl();
                                }
                                RbLog.i("验证版本成功", "version: " + versionNumber
                                        + "\nisupdate: " + isUpdate + " \nurl: "
                                        + androidUrl);
                            }

                            @Override
                            public void failue(int errorCode,
                                    String errorMessage) {
                                // Failure only logs; the tag and the version fields keep their
                                // current values.
                                RbLog.i("验证版本失败", "" + errorMessage);
                            }

                        });

    }

    @Override
    public void onClick(View v) {
        // Handles only the rows registered with this listener in initViews; the log-off row never
        // reaches here, and other ids fall to default and do nothing.
        switch (v.getId()) {
        case R.id.personalInfo_lay:
            startActivity(new Intent(this, EditPersonalInfoActivity.class));
            break;
        case R.id.changePassword_lay:
            startActivity(new Intent(this, ChangePasswordActivity.class));
            break;
        case R.id.aboutQuavivik_lay:
            startActivity(new Intent(this, AboutQuavivikActivity.class));
            break;
        case R.id.creditTerms_lay:
            startActivity(new Intent(this, CreditTermsActivity.class));
            break;
        case R.id.version_lay:
            Intent intent = new Intent(this, VersionActivity.class);
            // VersionActivity receives the installed version name or, after a successful
            // checkVersion, the server's latest version.
            intent.putExtra("version", versionNumber);
            startActivity(intent);
            break;
        default:
            break;
        }

    }

    /**
     * 下载更新版本地app
     * 
     * @param dl
     *            下载地址
     * @throws Exception
     */
    private void download(String dl) throws Exception {

        // GINGERBREAD is API level 9; on that level and above the URL goes to DownloadService
        // under the extra key "url".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            Intent service = new Intent(this, DownloadService.class);
            service.putExtra("url", dl);
            startService(service);
        } else {
            // 跳转到浏览器
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dl));
            // Below API 9 the URL is handed to an activity that handles ACTION_VIEW for it, such
            // as a browser.
            startActivity(intent);
        }

    }

}
