/*
 * Starts the older category, special-offer, sub-category and cart screens with the intents and
 * extras their callers use, and checks what they list and post. Goods and brands come from the
 * ShopServer that TestShop.server() returns, so grids are polled until their adapters reach the
 * expected counts. tapHetianInTheFilter is shared by the classification and special screens to
 * open a title-bar popup and pick the third brand. The picker tests listen on the EventBus through
 * Picked, and the cart test logs in through login first.
 */
package com.quavivik.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.tabs.firstpage_new.itemFragment.SortSubCategoryActivity;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.activity.tabs.firstpage_new.itemFragment.SortSubCategoryDialogFragment;
import com.quavivik.app.event.SortCategoryEvent;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLoginRequest;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.services.activities.model.ActivitiesSpecialGetList;
import com.quavivik.services.firstpage.model.HomeCatSubCategorie;
import com.quavivik.services.goods.model.GoodsGetList;
import com.quavivik.stub.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The older home/category and cart screens, started as their old callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OldShopScreensTest {

    /** The category's goods (goods/getList), then narrowed to one brand from the filter popup (common/getBrandList). */
    @Test
    public void classificationListsTheCategoryAndFiltersByBrand() {
        TestShop.server();
        // childid and name are the extras the classification screen is opened with, here for
        // category "2".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductClassificationActivity.class)
                .putExtra("childid", "2").putExtra("name", "纸尿裤");
        final ProductClassificationActivity a = Robolectric.buildActivity(ProductClassificationActivity.class, i).setup().get();
        final GridView goods = a.findViewById(R.id.classification_Grid);
        // Two goods come back for the category, in the order the next two asserts expect.
        TestShop.waitFor(() -> goods.getAdapter().getCount() == 2);
        assertEquals("暖云婴儿纸尿裤 64片", ((GoodsGetList) goods.getAdapter().getItem(0)).getName());
        assertEquals("禾田宝宝湿巾 80抽x3包", ((GoodsGetList) goods.getAdapter().getItem(1)).getName());

        // The screen's titleFilter view is the one that opens the brand popup.
        tapHetianInTheFilter(a.titleFilter);
        TestShop.waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("禾田宝宝湿巾 80抽x3包", ((GoodsGetList) goods.getAdapter().getItem(0)).getName());
    }

    /** Opens the filter popup from its title-bar view, waits for the three brands and taps the third (禾田). */
    static void tapHetianInTheFilter(View filter) {
        filter.performClick();
        // The popup is not attached to the activity's views, so it is fetched from the application
        // shadow's latest popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final GridView brands = pop.getContentView().findViewById(R.id.popGridView);
        // Brands load asynchronously into the popup, so the tap waits for all three.
        TestShop.waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 3);
        // Position 2 with id 2 is the third brand, 禾田.
        brands.performItemClick(null, 2, 2);
    }

    /** The fruit and diaper specials (activities/special/getList) narrow to the brand tapped in their filter popup. */
    @Test
    public void specialScreensFilterByTheTappedBrand() {
        TestShop.server();
        // Each special screen uses its own grid id, so the same flow runs for both.
        for (Class<? extends BaseActivity> screen : java.util.Arrays.asList(FruitActivity.class, DiaperActivity.class)) {
            BaseActivity a = Robolectric.buildActivity(screen).setup().get();
            final GridView goods = a.findViewById(screen == FruitActivity.class ? R.id.fruitGridView : R.id.milkGridView);
            // Six specials are listed before filtering and two after, and the first of those two
            // must be a 禾田 product.
            TestShop.waitFor(() -> goods.getAdapter().getCount() == 6);
            // On these screens the filter opens from titleRightLayout, not titleFilter.
            tapHetianInTheFilter(a.titleRightLayout);
            TestShop.waitFor(() -> goods.getAdapter().getCount() == 2);
            assertTrue(((ActivitiesSpecialGetList) goods.getAdapter().getItem(0)).getName().startsWith("禾田"));
        }
    }

    /** The sub-category picker (activity form) shows the "subCategories" it is given; 确定 posts the ticked ones. */
    @Test
    public void subCategoryPickerPostsTheTickedOnes() {
        ArrayList<HomeCatSubCategorie> subs = new ArrayList<>();
        for (String name : new String[] {"暖云", "禾田"}) {
            HomeCatSubCategorie c = new HomeCatSubCategorie();
            // Ids are 201 plus the list size at the time, so 暖云 gets 201 and 禾田 gets 202.
            c.setCategoryId(201 + subs.size());
            c.setName(name);
            c.setMainPic("http://v4.shop.example/img/brand.png");
            subs.add(c);
        }
        SortSubCategoryActivity a = Robolectric.buildActivity(SortSubCategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SortSubCategoryActivity.class).putExtra("subCategories", subs).putExtra("pageIndex", 2)).setup().get();
        View grid = a.findViewById(R.id.sortsubcategory_recyclerview);
        assertTrue(TestShop.rowOf(grid, "暖云") != null);
        // Tapping the image of the 禾田 row ticks it; 暖云 stays unticked.
        TestShop.rowOf(grid, "禾田").findViewById(R.id.sortsubitem_iv).performClick();
        Picked picked = new Picked();
        // The subscriber is registered only around the submit; EventBus delivers on the posting
        // thread by default, so the event is set before unregister.
        EventBus.getDefault().register(picked);
        a.findViewById(R.id.sortsubcategory_submit).performClick();
        EventBus.getDefault().unregister(picked);
        // Only the ticked id 202 is sent, and the names list prints as [禾田].
        assertEquals("202", picked.event.getSubCatsIds());
        assertEquals("[禾田]", picked.event.getSubCatsNames().toString());
        assertEquals(2, picked.event.getPageIndex());
        assertTrue(a.isFinishing());
    }

    /** The dialog form, as the category list's 筛选 shows it, keeps its list and page when the screen is re-created. */
    @Test
    public void subCategoryDialogOutlivesARecreatedScreen() {
        ArrayList<HomeCatSubCategorie> subs = new ArrayList<>();
        HomeCatSubCategorie c = new HomeCatSubCategorie();
        c.setCategoryId(201);
        c.setName("暖云");
        subs.add(c);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment is built from the list and page 3 and shown under tag "3", the tag used to
        // find it again later.
        new SortSubCategoryDialogFragment(subs, 3).show(host.get().getSupportFragmentManager(), "3");
        // Idling the main looper commits the show transaction before the recreate.
        shadowOf(getMainLooper()).idle();
        host.recreate();
        // After recreate the fragment manager restores the dialog; finding it by tag shows that it
        // survived the new activity.
        DialogFragment shown = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("3");
        View grid = shown.getView().findViewById(R.id.sortsubcategory_recyclerview);
        TestShop.layout();
        TestShop.rowOf(grid, "暖云").findViewById(R.id.sortsubitem_iv).performClick();
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        shown.getView().findViewById(R.id.sortsubcategory_submit).performClick();
        EventBus.getDefault().unregister(picked);
        // The restored dialog must still post id 201 and page 3, showing that its list and page
        // were kept across the re-creation.
        assertEquals("201", picked.event.getSubCatsIds());
        assertEquals(3, picked.event.getPageIndex());
    }

    public static class Picked {
        SortCategoryEvent event;

        @Subscribe
        public void on(SortCategoryEvent e) { event = e; }
    }

    /** The member's cart (shopping/get); "+" changes the quantity on the server (shopping/change) and the total. */
    @Test
    public void oldCartShowsAndChangesTheMembersCart() {
        ShopServer server = login();
        ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class)).setup().get();
        final ExpandableListView list = a.findViewById(R.id.shoppingcartlist);
        final TextView total = a.findViewById(R.id.shopcart_totalprice);
        TestShop.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        // One seed shampoo line at 59.00; one "+" doubles it to 118.00.
        assertEquals("￥59.00", total.getText().toString());

        // getChildView with a null convertView builds a new row from the adapter, whose plus
        // button still acts on the cart.
        android.view.View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("暖云宝宝洗发沐浴露 400ml", ((TextView) row.findViewById(R.id.shopcart_goods_name)).getText().toString());
        row.findViewById(R.id.shopcart_plus).performClick();
        TestShop.waitFor(() -> total.getText().toString().equals("￥118.00"));
        com.google.gson.JsonObject line = com.google.gson.JsonParser.parseString(server.table("cart")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("goods_104_1041", line.get("objIdent").getAsString());
        // The server's cart line must show quantity 2 as well as the new total on screen.
        assertEquals(2, line.get("quantity").getAsInt());
    }

    private static ShopServer login() {
        ShopServer server = TestShop.server();
        final Context app = RuntimeEnvironment.getApplication();
        AccountLoginRequest r = new AccountLoginRequest();
        r.setPhone("13800138000");
        // This login sends an MD5 of the password through setPasswordEnc rather than the plain
        // password.
        r.setPasswordEnc(CommonUtils.MD5("123456"));
        final Object[] got = new Object[1];
        RemoteServiceFactory.getInstance().getAccountService(app).login(r, new RemoteServiceListener<AccountLoginResponse>() {
            public void ok(AccountLoginResponse t) {
                // On success the live token and member id are written to SharedPreferences, where
                // the cart screen is then read from.
                SharedPreferenceUtils.putValueAndKey(app, "userToken", RemoteServiceFactory.getInstance().getUserToken());
                SharedPreferenceUtils.putValueAndKey(app, "memberId", t.getMemberId());
                got[0] = t;
            }

            public void failue(int code, String msg) {
                got[0] = msg;
            }
        });
        TestShop.waitFor(() -> got[0] != null);
        // The failure message is put in the assertion text, so a failed login reports why.
        assertTrue("login: " + got[0], got[0] instanceof AccountLoginResponse);
        return server;
    }
}
