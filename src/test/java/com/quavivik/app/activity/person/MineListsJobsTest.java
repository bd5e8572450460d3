/*
 * Exercises the mine tab's other entries for a logged-in member: coupons, favourites, customer
 * service, gift codes and two web pages. The @Before method logs in, waits for the tab to show the
 * member and keeps the fragment in mine; open then taps an entry on it and returns the screen that
 * tap started. Each test asserts on list contents, toasts, dialogs, loaded URLs or the next
 * started intent, waiting wherever results arrive asynchronously.
 */
package com.quavivik.app.activity.person;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.login.AcctScreens;
import com.quavivik.app.activity.tabs.MineFragment;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.OverdueCouponFragment;
import com.quavivik.app.widget.UnusedCouponFragment;
import com.quavivik.app.widget.UsedCouponFragment;
import com.quavivik.services.member.model.MemberCouponGetList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quavivik.app.activity.login.AcctScreens.click;
import static com.quavivik.app.activity.login.AcctScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's list, service, code and web entries for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class MineListsJobsTest {
    /**
     * Set before each test; open and the web-page tests tap entries on its view.
     */
    MineFragment mine;

    @Before
    public void openMineTabLoggedIn() {
        AcctScreens.loggedIn();
        mine = AcctScreens.mineTab();
        // Entries are tapped only after the login name shows, that is, after the tab has loaded
        // the member.
        TestShop.waitFor(() -> mine.getView().findViewById(R.id.login_name).isShown());
    }

    <T extends android.app.Activity> T open(int entry, Class<T> screen) {
        // The tap starts the screen; next returns the activity of the given class for the intent
        // it started.
        click(mine.getView(), entry);
        return AcctScreens.next(mine.getActivity(), screen);
    }

    /**
     * Returns the plain ListView inside the pull-to-refresh wrapper of the first fragment of the
     * given class; fails the test with an AssertionError naming the class when the activity holds
     * no such fragment.
     */
    static ListView coupons(CouponActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return ((PullToRefreshListView) f.getView().findViewById(R.id.pulltorefersh_list)).getRefreshableView();
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The three coupon tabs list the member's unused, used and expired coupons. */
    @Test
    public void coupons() {
        CouponActivity a = open(R.id.couponsLayout, CouponActivity.class);
        ListView unused = coupons(a, UnusedCouponFragment.class);
        ListView used = coupons(a, UsedCouponFragment.class);
        ListView overdue = coupons(a, OverdueCouponFragment.class);
        // The three tabs load on their own, so one wait covers all their counts together: two
        // unused, one used and one expired.
        TestShop.waitFor(() -> unused.getAdapter().getCount() == 2 && used.getAdapter().getCount() == 1 && overdue.getAdapter().getCount() == 1);
        assertNotNull(shadowOf(unused).findItemContainingText("无门槛5元"));
        // The three tab labels share the parent of the unused label, so they are looked up there
        // by text.
        View tabs = (View) a.findViewById(R.id.unused_txt).getParent();
        assertNotNull(TestShop.viewWithText(tabs, "未使用"::equals));
        assertNotNull(TestShop.viewWithText(tabs, "已使用"::equals));
        TestShop.viewWithText(tabs, "已过期"::equals).performClick();
        // Pager pages count from zero, so tapping the third label, expired, selects page 2.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.coupon_viewpager)).getCurrentItem());
    }

    /** The favourites list shows the member's favourite goods. */
    @Test
    public void favourites() {
        CollectionActivity a = open(R.id.collectionLayout, CollectionActivity.class);
        ListView list = a.findViewById(R.id.list);
        // The adapter is null until the favourites arrive, so it is checked before its count.
        TestShop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertNotNull(shadowOf(list).findItemContainingText("禾田有机米粉 225g"));
    }

    /** Favourites that fail to load (the login lapsed on the server) say why and show the empty page. */
    @Test
    public void favouritesThatFailToLoadShowTheEmptyPage() {
        // Called after the login in the @Before method and before the screen opens, so the
        // favourites request is served under the state it sets up and fails.
        TestShop.server();
        CollectionActivity a = open(R.id.collectionLayout, CollectionActivity.class);
        TestShop.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast uses the app's own layout, so its text is read from that layout's text view.
        assertEquals("请先登录", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.basetoast_txt)).getText().toString());
        // On failure the empty page is shown and the list layout is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_collection).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.collection_layout).getVisibility());
    }

    /** Customer service offers the service number and, confirmed, opens the dialer on it. */
    @Test
    public void customerService() {
        CustomerCenterActivity a = open(R.id.tel_layout, CustomerCenterActivity.class);
        assertNotNull(TestShop.viewWithText(a.findViewById(R.id.customer_tel_lay), "021-55501234"::equals));
        click(a.findViewById(android.R.id.content), R.id.customer_tel_lay);
        // The tap opens a confirm dialog whose buttons carry the shopping-cart delete ids.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) d.findViewById(R.id.shopcart_delete_exit)).getText().toString());
        assertEquals("确定", ((TextView) d.findViewById(R.id.shopcart_delete_de)).getText().toString());
        // Confirming starts a dial intent rather than placing a call, so the next started activity
        // is ACTION_DIAL with a tel: URI of the shown number.
        AcctScreens.confirm();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:021-55501234"), call.getData());
    }

    /** A gift code adds its coupon, shown on the coupon screen that opens. */
    @Test
    public void giftCode() {
        InputInvitationCodeActivity2 a = open(R.id.inputInvitationCode, InputInvitationCodeActivity2.class);
        type(a.findViewById(android.R.id.content), R.id.input_invitation_et, "welcome2017");
        click(a.findViewById(android.R.id.content), R.id.exchange_invitationcode_btn);
        // On success the code screen finishes and starts the coupon screen, which next then
        // returns.
        TestShop.waitFor(a::isFinishing);
        CouponActivity coupons = AcctScreens.next(a, CouponActivity.class);
        ListView unused = coupons(coupons, UnusedCouponFragment.class);
        // The member starts with two unused coupons; the redeemed one makes three and sits last,
        // at index 2.
        TestShop.waitFor(() -> unused.getAdapter().getCount() == 3);
        assertEquals("新人满50减15", ((MemberCouponGetList) unused.getAdapter().getItem(2)).getName());
    }

    /** A refused code shows the server's message and the screen stays. */
    @Test
    public void unknownGiftCodeShowsServerMessage() {
        InputInvitationCodeActivity2 a = open(R.id.inputInvitationCode, InputInvitationCodeActivity2.class);
        type(a.findViewById(android.R.id.content), R.id.input_invitation_et, "NOSUCHCODE");
        click(a.findViewById(android.R.id.content), R.id.exchange_invitationcode_btn);
        TestShop.waitFor(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal only shows the toast; the screen does not finish.
        assertTrue(!a.isFinishing());
    }

    /** The share-code page and my activities load their web pages with the member's key and token. */
    @Test
    public void shareCodeAndMyActivitiesPages() {
        // Both pages get the same query: a fixed key and the token stored at login.
        String keyAndToken = "key=10001&token=" + SharedPreferenceUtils.getValueByKey(RuntimeEnvironment.getApplication(), "userToken");
        WebViewDetail share = open(R.id.shareCodeLayout, WebViewDetail.class);
        // The web view is reached as the first child of its layout, not by id; the check is on the
        // last URL it was asked to load.
        WebView web = (WebView) ((ViewGroup) share.findViewById(R.id.webview_layout)).getChildAt(0);
        assertEquals("http://m.shop.example/group/zero-pin.html?" + keyAndToken, shadowOf(web).getLastLoadedUrl());
        // started without resume: its onResume asks the page to cancel a pending pay (javascript:)
        click(mine.getView(), R.id.activityLayout);
        // The activity is built by hand from the intent the tap started.
        MyActivity mineActivities = Robolectric.buildActivity(MyActivity.class, shadowOf(mine.getActivity()).getNextStartedActivity()).create().get();
        assertEquals("https://v4.store.example/member/groups.html?" + keyAndToken,
                shadowOf((WebView) mineActivities.findViewById(R.id.circle_webview)).getLastLoadedUrl());
    }

    /** An order link of the my-activities page (type|id) opens that one order's detail, once. */
    @Test
    public void myActivitiesOrderLinkOpensOneOrder() {
        click(mine.getView(), R.id.activityLayout);
        MyActivity page = Robolectric.buildActivity(MyActivity.class, shadowOf(mine.getActivity()).getNextStartedActivity()).create().get();
        WebView web = page.findViewById(R.id.circle_webview);
        // The link goes straight to the page's WebViewClient; the part after the bar becomes the
        // order id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "order:4|170325000002");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("170325000002", next.getStringExtra("orderId"));
        // No second started intent shows that the link opened exactly one screen.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
