/*
 * Checks that share links reach ShareSDK with the title, text and URL taken from the
 * percent-encoded SHARE data, and that the outcome of a share shows as a toast. A sharewechat: or
 * sharewechatmoments: link on a web page shares straight away. A share: link on the home tab first
 * shows a panel, whose Moments button does the sharing. ShareSDK is reset in setUp so that one
 * test's queued results and recorded parameters do not reach the next. setNextResult decides how
 * the next share on a platform ends.
 */
package com.quavivik.app.activity;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static com.quavivik.app.activity.LinksTest.home;
import static com.quavivik.app.activity.LinksTest.link;
import static com.quavivik.app.activity.LinksTest.shownWith;
import static org.junit.Assert.assertEquals;

/** Sharing a page to WeChat or Moments, and the share link family through the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /** The share data a page puts in its link: quotes as %22, title and description URL-encoded. */
    static final String SHARE = "{%22shareTitle%22:%22%E6%98%A5%E5%AD%A3%E7%89%B9%E5%8D%96%22,"
            + "%22shareDesc%22:%22%E5%85%A8%E5%9C%BA%E5%8C%85%E9%82%AE%22,"
            + "%22shareLink%22:%22http://v4.shop.example/activity/spring.html%22,"
            + "%22sharePic%22:%22http://v4.shop.example/img/spring.png%22}";
    /**
     * Replaced in setUp for every test.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
        // ShareSDK state is static, and the assertions read the last parameters of a platform, so
        // it is cleared for each test.
        ShareSDK.reset();
    }

    @Test
    public void aPageSharedToWechatReachesItAndTheOutcomeIsShown() {
        MainActivity main = StartTest.startFromLauncher(server);
        WebViewDetail page = LinksTest.openPage(main, "http://v4.shop.example/activity/spring.html");
        // Queued before the link is handed over, so the Wechat share the link triggers completes.
        ShareSDK.setNextResult("Wechat", ShareSDK.RESULT_COMPLETE);
        // The part after sharewechat: is the JSON the page passes; the app must decode the %22
        // quotes and the URL-encoded fields.
        link(page.getWindow().getDecorView(), "sharewechat:" + SHARE);
        // Read straight after the link with no wait, so the parameters are recorded on the click
        // path itself; only the toast is awaited.
        Platform.ShareParams p = ShareSDK.getPlatform("Wechat").getLastShareParams();
        assertEquals("春季特卖", p.getTitle());
        assertEquals("全场包邮", p.getText());
        assertEquals("http://v4.shop.example/activity/spring.html", p.getUrl());
        // A completed share shows 分享成功.
        TestShop.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // No result is queued for WechatMoments, and this share is expected to end with the cancel
        // toast 分享取消.
        link(page.getWindow().getDecorView(), "sharewechatmoments:" + SHARE);
        TestShop.waitFor(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareOfTheHomeTabOffersThePanelAndSharesToMoments() {
        MainActivity main = StartTest.startFromLauncher(server);
        // The bare share: scheme opens a platform panel instead of sharing; shownWith finds the
        // panel's Moments button.
        link(home(main), "share:" + SHARE);
        shownWith(R.id.moment_butt).performClick();
        // The panel's Moments share must carry the same title and link that were decoded from
        // SHARE.
        Platform.ShareParams p = ShareSDK.getPlatform("WechatMoments").getLastShareParams();
        assertEquals("春季特卖", p.getTitle());
        assertEquals("http://v4.shop.example/activity/spring.html", p.getUrl());
    }
}
