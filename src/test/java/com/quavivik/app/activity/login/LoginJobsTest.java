package com.quavivik.app.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.tabs.MineFragment;
import com.quavivik.app.util.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static com.quavivik.app.activity.login.AcctScreens.click;
import static com.quavivik.app.activity.login.AcctScreens.toast;
import static com.quavivik.app.activity.login.AcctScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Code and password login, register, password reset and WeChat login through LoginDialog as the mine tab opens it for a signed-out user. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    MineFragment mine;
    LoginDialog dialog;
    View d;

    @Before
    public void openDialogFromMineTab() {
        TestShop.server();
        ShareSDK.reset();
        mine = AcctScreens.mineTab();
        click(mine.getView(), R.id.right_login_head);
        dialog = AcctScreens.dialog(mine.getActivity());
        d = dialog.getView();
    }

    static String pref(String key) {
        return SharedPreferenceUtils.getValueByKey(RuntimeEnvironment.getApplication(), key);
    }

    /** The dialog closed and the mine tab shows the member that member/info/get answers for the saved token. */
    void assertLoggedInAs(String memberId, String nickname) {
        TestShop.waitFor(() -> pref("memberId").equals(memberId));
        assertFalse(pref("userToken").isEmpty());
        TextView name = mine.getView().findViewById(R.id.login_name);
        TestShop.waitFor(() -> nickname.equals(name.getText().toString()) && name.getVisibility() == View.VISIBLE);
        assertFalse(dialog.isAdded());
    }

    void passwordLogin(String phone, String pwd) {
        type(d, R.id.accountlogin_phoneEtxt, phone);
        type(d, R.id.accountlogin_pwdEtxt, pwd);
        click(d, R.id.accountlogin_beginBtn);
    }

    /** The code is asked for (button counts down), then the SMS login. */
    @Test
    public void smsLogin() {
        type(d, R.id.phoneEtxt, "13800138000");
        click(d, R.id.getCodeBtn);
        Button getCode = d.findViewById(R.id.getCodeBtn);
        TestShop.waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().contains("秒"));
        type(d, R.id.codeEtxt, "123456");
        click(d, R.id.beginBtn);
        assertLoggedInAs("10001", "小维妈妈");
    }

    /** The dialog's own check: a login with no code asks for one and sends nothing. */
    @Test
    public void smsLoginWithoutCodeAsksForIt() {
        type(d, R.id.phoneEtxt, "13800138000");
        click(d, R.id.beginBtn);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pleasegetveritycodefirst), toast());
        assertTrue(dialog.isAdded());
    }

    /** Password login. */
    @Test
    public void passwordLogin() {
        click(d, R.id.pwdLoginTxt);
        passwordLogin("13800138000", "123456");
        assertLoggedInAs("10001", "小维妈妈");
    }

    /** A refused login shows the server's message and saves nothing. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        click(d, R.id.pwdLoginTxt);
        passwordLogin("13800138000", "999999");
        TestShop.waitFor(() -> "密码错误".equals(toast()));
        assertEquals("", pref("memberId"));
        assertTrue(dialog.isAdded());
    }

    /** Register with a code of type 2; the dialog then offers the password page, where the new account logs in. */
    @Test
    public void register() {
        click(d, R.id.loginReginster);
        type(d, R.id.regist_phoneEtxt, "13912345678");
        click(d, R.id.regist_getCodeBtn);
        TestShop.waitFor(() -> !d.findViewById(R.id.regist_getCodeBtn).isEnabled());
        type(d, R.id.regist_codeEdit, "123456");
        type(d, R.id.regist_pwdEdit, "abc12345");
        click(d, R.id.regist_beginBtn);
        TestShop.waitFor(() -> d.findViewById(R.id.accountlogin_phoneEtxt) != null
                && d.findViewById(R.id.accountlogin_phoneEtxt).isShown());
        String newId = pref("memberId");
        assertFalse(newId.isEmpty());
        passwordLogin("13912345678", "abc12345");
        assertLoggedInAs(newId, "用户5678");
    }

    /** Reset the password with a code of type 1; the new one logs in. */
    @Test
    public void resetPassword() {
        click(d, R.id.pwdLoginTxt);
        click(d, R.id.forgetPwdBtn);
        type(d, R.id.forget_phoneEtxt, "13800138000");
        click(d, R.id.forget_getCodeBtn);
        TestShop.waitFor(() -> !d.findViewById(R.id.forget_getCodeBtn).isEnabled());
        type(d, R.id.forget_codeEtxt, "123456");
        type(d, R.id.forget_pwdEdit, "654321");
        click(d, R.id.forget_beginBtn);
        TestShop.waitFor(() -> d.findViewById(R.id.accountlogin_phoneEtxt).isShown());
        passwordLogin("13800138000", "654321");
        assertLoggedInAs("10001", "小维妈妈");
    }

    /** WeChat login of an unbound user leads to the bind page (code type 3); once bound, WeChat logs in. */
    @Test
    public void wechatLoginBindsPhone() {
        ShareSDK.getPlatform(Wechat.NAME).getDb().put("unionid", "wx-union-1");
        ShareSDK.setNextResult(Wechat.NAME, ShareSDK.RESULT_COMPLETE, "wx-open-1", "微信昵称", "http://v4.shop.example/img/wx.png");
        click(d, R.id.loginWeichat);
        TestShop.waitFor(() -> d.findViewById(R.id.bind_phoneEtxt) != null && d.findViewById(R.id.bind_phoneEtxt).isShown());
        type(d, R.id.bind_phoneEtxt, "13800138000");
        click(d, R.id.bind_getcodeBtn);
        TestShop.waitFor(() -> !d.findViewById(R.id.bind_getcodeBtn).isEnabled());
        type(d, R.id.bind_codeEtxt, "123456");
        click(d, R.id.bind_beginBtn);
        TestShop.waitFor(() -> d.findViewById(R.id.codelogin_layout).isShown());
        assertEquals("10001", pref("memberId"));

        click(d, R.id.loginWeichat);
        assertLoggedInAs("10001", "小维妈妈");
    }
}
