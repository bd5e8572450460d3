package com.quavivik.app.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.patch.download.service.DownLoadPatchService;
import com.quavivik.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import static com.quavivik.app.activity.LinksTest.shownWith;
import static com.quavivik.app.activity.LinksTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pop-up ad, the version check and update, and the patch download, all from the start. */
@RunWith(RobolectricTestRunner.class)
public class AdAndUpdateTest {
    private ShopServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    /**
     * Looks the id up from the root of the given view, so any one view of a dialog reaches that
     * dialog's other texts. A missing id or a view that is not a TextView throws.
     */
    static String text(View anyInDialog, int id) {
        return ((TextView) anyInDialog.getRootView().findViewById(id)).getText().toString();
    }

    @Test
    public void thePopupAdOpensItsPageWhenTapped() throws Exception {
        StartTest.startFromLauncher(server);
        TestShop.waitFor(() -> shownWith(R.id.ad_iv) != null);
        shownWith(R.id.ad_iv).performClick();
        // The ad's page address is checked as the target extra passed to the web page activity.
        assertEquals("http://v4.shop.example/activity/newuser.html?", started(WebViewDetail.class).getStringExtra("target"));
        TestShop.waitFor(() -> PushAndAnalyticsTest.hit(server, "0596") != null);
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloadedAndInstalled() throws Exception {
        // With this config the start shows the update dialog whose texts are checked below.
        server.config("latestVersion", "401");
        StartTest.startFromLauncher(server);
        TestShop.waitFor(() -> shownWith(R.id.ok_cancel) != null);
        assertEquals("发现新版本", text(shownWith(R.id.ok_cancel), R.id.title));
        assertEquals("修复了一些问题，提升了稳定性。", text(shownWith(R.id.ok_cancel), R.id.msg));
        // The button with id ok_cancel shows 取消, so the dialog is found through that id while
        // ok_sure accepts.
        assertEquals("取消", text(shownWith(R.id.ok_cancel), R.id.ok_cancel));
        shownWith(R.id.ok_sure).performClick();
        // on mobile data the size is shown first and the download waits for an ok
        TestShop.waitFor(() -> shownWith(R.id.ok_cancel) != null);
        // The second dialog is reached through its cancel button's root view, and accepting it
        // starts the download.
        shownWith(R.id.ok_cancel).getRootView().findViewById(R.id.ok_sure).performClick();
        // Both conditions are polled because the progress dialog appears before its msg changes to
        // 下载完成.
        TestShop.waitFor(() -> shownWith(R.id.progress) != null && "下载完成".equals(text(shownWith(R.id.progress), R.id.msg)));
        assertTrue(server.requested.contains("v4.shop.example/download/app-401.apk"));
        Intent install;
        // Skips earlier started activities until the ACTION_VIEW one. getNextStartedActivity
        // returns null once none are left, so a missing install intent ends in
        // NullPointerException rather than an endless loop.
        while (!Intent.ACTION_VIEW.equals((install = shadowOf(app).getNextStartedActivity()).getAction())) { }
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File(install.getData().getPath()).toPath()))) {
            assertEquals("README.txt", zip.getNextEntry().getName());
        }
    }

    @Test
    public void aForcedUpdateClosesTheAppWhenItsDownloadIsRefused() {
        server.config("latestVersion", "401");
        // Setting minVersion to the same value as latestVersion makes the update forced, and the
        // test then waits for the progress dialog and its cancel button together.
        server.config("minVersion", "401");
        MainActivity main = StartTest.startFromLauncher(server);
        TestShop.waitFor(() -> shownWith(R.id.progress) != null && shownWith(R.id.ok_cancel) != null);
        // Refusing the forced download must finish MainActivity, which waitFor polls through
        // isFinishing.
        shownWith(R.id.ok_cancel).performClick();
        TestShop.waitFor(main::isFinishing);
    }

    @Test
    public void aNewPatchIsDownloadedOnWifi() {
        server.config("hotfix", "2");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network before the start, so the app sees Wi-Fi when it checks
        // the network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartTest.startFromLauncher(server);
        final Intent[] start = new Intent[1];
        // Assigns inside the condition, so the first started service intent is kept for the checks
        // that follow.
        TestShop.waitFor(() -> (start[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals("http://v4.shop.example/download/patch-2.jar", start[0].getStringExtra("url"));
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and given one start command with flags 0 and startId 1.
        DownLoadPatchService service = Robolectric.buildService(DownLoadPatchService.class, start[0]).create().startCommand(0, 1).get();
        // Waits until getFlag returns 0 and the service has stopped itself.
        TestShop.waitFor(() -> service.getFlag() == 0 && shadowOf(service).isStoppedBySelf());
        // The patch is saved under the files directory in patch/, with the same name as the last
        // part of the url.
        assertTrue(new File(service.getFilesDir(), "patch/patch-2.jar").length() > 0);
        assertTrue(server.requested.contains("v4.shop.example/download/patch-2.jar"));
    }
}
