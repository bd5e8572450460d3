/*
 * Robolectric tests that drive the mine tab of a logged-in member and the profile screens it
 * opens, checking each change on screen and again through the member/info/get API. Before each
 * test, openMineTabLoggedIn logs in through AcctScreens, keeps the mine fragment and its name
 * view, and waits until the member's nickname is shown. Screens started for a result are built by
 * hand from the recorded intent. Their answer is then fed back to the caller with receiveResult,
 * because Robolectric does not run the target activity itself. token() reads the stored session
 * token, so the API checks ask as the same member.
 */
package com.quavivik.app.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.login.AcctScreens;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.tabs.MineFragment;
import com.quavivik.app.util.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import static com.quavivik.app.activity.login.AcctScreens.click;
import static com.quavivik.app.activity.login.AcctScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of a logged-in member, and editing the profile from it. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileJobsTest {
    /**
     * Set again before each test. The profile and settings screens are opened from its view and
     * activity.
     */
    MineFragment mine;
    /**
     * Kept as a field so tests can wait on the header again after the tab has been resumed.
     */
    TextView name;

    @Before
    public void openMineTabLoggedIn() {
        AcctScreens.loggedIn();
        mine = AcctScreens.mineTab();
        name = mine.getView().findViewById(R.id.login_name);
        // Waiting here means the member info has loaded, which the count and profile tests depend
        // on.
        TestShop.waitFor(() -> "小维妈妈".equals(name.getText().toString()));
    }

    /**
     * Looks up a view of the mine tab by id. The return type makes the value a TextView, so a
     * non-TextView id fails with ClassCastException.
     */
    TextView tab(int id) {
        return mine.getView().findViewById(id);
    }

    /** Name, activity dot and the order badges the stand-in counts (one unpaid, one sent, no refund). */
    @Test
    public void mineTabShowsMemberAndCounts() {
        // Badges are filled asynchronously, so the test waits for both to be shown before reading
        // their numbers. The badges without orders are expected to be GONE rather than to show 0.
        TestShop.waitFor(() -> tab(R.id.topayOrderNum).isShown() && tab(R.id.toresOrderNum).isShown());
        assertEquals("1", tab(R.id.topayOrderNum).getText().toString());
        assertEquals("1", tab(R.id.toresOrderNum).getText().toString());
        assertEquals(View.GONE, tab(R.id.tosendOrderNum).getVisibility());
        assertEquals(View.GONE, tab(R.id.refundNum).getVisibility());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.point1).getVisibility());
    }

    /**
     * Taps the avatar header and builds the EditPersonalInfoActivity that the tap started. It
     * returns the screen only once the username field shows the loaded nickname, so later clicks
     * act on filled fields.
     */
    EditPersonalInfoActivity openProfile() {
        click(mine.getView(), R.id.right_login_head);
        EditPersonalInfoActivity edit = AcctScreens.next(mine.getActivity(), EditPersonalInfoActivity.class);
        TestShop.waitFor(() -> "小维妈妈".equals(((TextView) edit.findViewById(R.id.username)).getText().toString()));
        return edit;
    }

    /** A new nickname (ChangeNameActivity, upBy type 1) and gender (upBy type 2) show in the profile and on the mine tab. */
    @Test
    public void changeNicknameAndGender() {
        EditPersonalInfoActivity edit = openProfile();
        click(edit.findViewById(android.R.id.content), R.id.changeName_lay);
        // The recorded request is kept because its intent is needed later to route
        // ChangeNameActivity's result back.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, asked.intent).setup().get();
        type(change.findViewById(android.R.id.content), R.id.et_name, "维维妈");
        click(change.findViewById(android.R.id.content), R.id.btn_save);
        // The screen finishes only after saving, and its result code and intent are read only
        // after that.
        TestShop.waitFor(change::isFinishing);
        // Passing the original request intent lets EditPersonalInfoActivity match the answer to
        // its request and show the new name.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("维维妈", ((TextView) edit.findViewById(R.id.username)).getText().toString());

        click(edit.findViewById(android.R.id.content), R.id.chooseSex_lay);
        // The gender chooser is a dialog list. Item 0 is expected to give 男 on screen and sex 1 at
        // the server.
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        sheet.performItemClick(null, 0, 0);
        TextView gender = edit.findViewById(R.id.sex);
        TestShop.waitFor(() -> "男".equals(gender.getText().toString()));

        // Pausing and resuming the main activity makes the mine tab reload member info, so the
        // header picks up the new name.
        AcctScreens.main.pause().resume();
        TestShop.waitFor(() -> "维维妈".equals(name.getText().toString()));
        assertTrue(AcctScreens.api("member/info/get", token()).contains("\"sex\":1"));
    }

    static String token() {
        return SharedPreferenceUtils.getValueByKey(RuntimeEnvironment.getApplication(), "userToken");
    }

    /** The avatar picked from the gallery and cropped is uploaded and becomes the member's avatar. */
    @Test
    public void changeAvatarFromGallery() throws Exception {
        EditPersonalInfoActivity edit = openProfile();
        click(edit.findViewById(android.R.id.content), R.id.changePic_lay);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        // Item 1 of the picture sheet is expected to start a gallery pick.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 400x400 JPEG is written to external storage so the activity can open the file
        // that the returned Uri points to.
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked image goes on to a crop step. The crop answer carries the cropped bitmap,
        // 300x300 here, in the data extra.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createScaledBitmap(bitmap, 300, 300, false)));
        TestShop.waitFor(() -> "图片更换成功".equals(AcctScreens.toast()));
        // After the upload, the stored avatar points under /img/upload/.
        assertTrue(AcctScreens.api("member/info/get", token()).contains("/img/upload/"));
    }

    /** A camera photo is cropped and the crop (300x300), not the whole capture, is uploaded; a crop app's answer without a bitmap changes nothing. */
    @Test
    public void changeAvatarFromTheCameraUploadsTheCrop() throws Exception {
        // Robolectric reports no camera feature unless one is set, so it is turned on before the
        // picture sheet is used.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        EditPersonalInfoActivity edit = openProfile();
        click(edit.findViewById(android.R.id.content), R.id.changePic_lay);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult shot = shadowOf(edit).getNextStartedActivityForResult();
        // Item 0 of the sheet is the camera. Its intent names the photo's destination in
        // EXTRA_OUTPUT.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Bitmap capture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // No camera runs in the test, so the 400x400 capture is written to that EXTRA_OUTPUT path
        // by hand.
        try (FileOutputStream out = new FileOutputStream(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            capture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A capture that writes to EXTRA_OUTPUT answers without a data intent, hence the null.
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // This crop answer carries only outputX and no data bitmap, and the check below proves
        // that nothing is uploaded.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("outputX", 300));
        assertFalse(AcctScreens.api("member/info/get", token()).contains("/img/upload/"));

        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createScaledBitmap(capture, 300, 300, false)));
        TestShop.waitFor(() -> "图片更换成功".equals(AcctScreens.toast()));
        // Pulls the avatar URL out of the JSON text with a regex. If no avatar field matches,
        // replaceAll returns the whole text and the URL read fails.
        String avatar = AcctScreens.api("member/info/get", token()).replaceAll(".*\"avatar\":\"([^\"]*)\".*", "$1");
        BufferedImage uploaded = ImageIO.read(new java.net.URL(avatar));
        // A width of 300 shows the crop was uploaded, since the full capture is 400 wide.
        assertEquals(300, uploaded.getWidth());
    }

    /** Changing the password logs out and offers the login dialog, where the new password works. */
    @Test
    public void changePasswordThenLogInAgain() {
        click(mine.getView(), R.id.settingLayout);
        SettingsActivity settings = AcctScreens.next(mine.getActivity(), SettingsActivity.class);
        click(settings.findViewById(android.R.id.content), R.id.changePassword_lay);
        ChangePasswordActivity change = AcctScreens.next(settings, ChangePasswordActivity.class);
        View c = change.findViewById(android.R.id.content);
        type(c, R.id.old_pwd, "123456");
        type(c, R.id.new_pwd, "abc12345");
        click(c, R.id.btn_change);
        // After a successful change the screen shows its login dialog. The memberId emptied to ""
        // shows the member was logged out first.
        TestShop.waitFor(() -> AcctScreens.dialog(change) != null);
        assertEquals("", SharedPreferenceUtils.getValueByKey(change, "memberId"));

        View d = AcctScreens.dialog(change).getView();
        // Switches the dialog to password login before typing the account and the new password.
        click(d, R.id.pwdLoginTxt);
        type(d, R.id.accountlogin_phoneEtxt, "13800138000");
        type(d, R.id.accountlogin_pwdEtxt, "abc12345");
        click(d, R.id.accountlogin_beginBtn);
        TestShop.waitFor(change::isFinishing);
        // The login closes the change screen and stores the member id again. 10001 is the id
        // expected for this account.
        assertEquals("10001", SharedPreferenceUtils.getValueByKey(change, "memberId"));
    }
}
