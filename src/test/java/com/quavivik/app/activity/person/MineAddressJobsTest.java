/*
 * Drives the member's address screens through the UI and checks each result on screen and by
 * querying the address list API directly. openAddressList logs in, opens the address list from the
 * mine tab and waits for the member's two addresses. The tests then act on rows, on the add/edit
 * screen and on its region wheel. addresses and isDefault read the server's current list with the
 * stored user token, so assertions see what the server holds and not only what the adapter shows.
 */
package com.quavivik.app.activity.person;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.app.activity.login.AcctScreens;
import com.quavivik.app.activity.tabs.MineFragment;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.quavivik.app.activity.login.AcctScreens.click;
import static com.quavivik.app.activity.login.AcctScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's addresses, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineAddressJobsTest {

    /**
     * Fetches the list fresh on every call, using the token saved at login; isDefault and the
     * check after a delete both depend on this.
     */
    static String addresses() {
        return AcctScreens.api("member/address/getList",
                SharedPreferenceUtils.getValueByKey(RuntimeEnvironment.getApplication(), "userToken"));
    }

    /**
     * Walks the body array of the parsed response and returns the isDefault value, as a string, of
     * the entry whose consigneeId matches, or null when none matches; after setting a default, the
     * entry with id 502 is expected to yield "1".
     */
    static String isDefault(String consigneeId) {
        for (JsonElement a : JsonParser.parseString(addresses()).getAsJsonObject().getAsJsonArray("body")) {
            if (a.getAsJsonObject().get("consigneeId").getAsString().equals(consigneeId)) return a.getAsJsonObject().get("isDefault").getAsString();
        }
        return null;
    }

    /** Taps the wheel's OK until the wheels (filled as their lists arrive) show the wanted region. */
    static void pickRegion(View a, String wanted) {
        // waitFor re-runs the lambda until it returns true, so OK is tapped again each round; a
        // tap made before the wheel lists arrive leaves the area text unchanged and the loop just
        // tries again.
        TestShop.waitFor(() -> {
            click(a, R.id.addaddress_wheel_ok);
            return wanted.equals(((TextView) a.findViewById(R.id.addaddress_area)).getText().toString());
        });
    }

    /** Logs in and opens the address list from the mine tab, once it shows the member's two addresses. */
    static ActivityController<AddressActivity> openAddressList() {
        AcctScreens.loggedIn();
        MineFragment mine = AcctScreens.mineTab();
        // The login name shows only once the tab has loaded the member, so the address entry is
        // tapped after that.
        TestShop.waitFor(() -> mine.getView().findViewById(R.id.login_name).isShown());
        click(mine.getView(), R.id.myaddressLayout);
        ActivityController<AddressActivity> c = AcctScreens.nextController(mine.getActivity(), AddressActivity.class);
        ListView rows = c.get().findViewById(R.id.addresslist);
        // The list fills asynchronously; returning earlier would let the tests find no rows.
        TestShop.waitFor(() -> rows.getAdapter().getCount() == 2);
        return c;
    }

    /** Set default, delete, add (region wheel) and edit; the list shows what the stand-in keeps. */
    @Test
    public void listSetDefaultDeleteAddEdit() {
        ActivityController<AddressActivity> c = openAddressList();
        AddressActivity list = c.get();
        ListView rows = list.findViewById(R.id.addresslist);

        shadowOf(rows).findItemContainingText("李大维").findViewById(R.id.selectedImg).performClick();
        // Waiting for the success toast ensures the request has finished before the server's list
        // is read back.
        TestShop.waitFor(() -> "成功设置默认地址".equals(AcctScreens.toast()));
        assertEquals("1", isDefault("502"));

        // The delete tap only opens a confirmation; confirm accepts it, after which the row count
        // drops from 2 to 1.
        shadowOf(rows).findItemContainingText("王小维").findViewById(R.id.address_dele).performClick();
        AcctScreens.confirm();
        TestShop.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertFalse(addresses().contains("王小维"));

        click(list.findViewById(android.R.id.content), R.id.btn_add);
        AddAddressActivity add = AcctScreens.next(list, AddAddressActivity.class);
        View a = add.findViewById(android.R.id.content);
        type(a, R.id.addaddress_name, "赵小满");
        type(a, R.id.addaddress_tel, "13700137000");
        type(a, R.id.addaddress_detail, "中关村大街1号");
        // Tapping the area field opens the region wheel; the first pick accepts its starting
        // position.
        click(a, R.id.addaddress_area);
        pickRegion(a, "北京市 北京市 朝阳区");
        ((WheelView) a.findViewById(R.id.addaddress_wheel_province)).setCurrentItem(1);
        pickRegion(a, "上海市 上海市 徐汇区");
        click(a, R.id.addaddress_save);
        TestShop.waitFor(add::isFinishing);
        // The list is expected to show the saved address after a pause and resume, bringing the
        // count back to two.
        c.pause().resume();
        TestShop.waitFor(() -> rows.getAdapter().getCount() == 2);
        // The row shows the region parts joined without spaces, followed by the detail line.
        assertTrue(shadowOf(rows).findItemContainingText("上海市上海市徐汇区中关村大街1号") != null);

        shadowOf(rows).findItemContainingText("赵小满").findViewById(R.id.editBtn).performClick();
        AddAddressActivity edit = AcctScreens.next(list, AddAddressActivity.class);
        View e = edit.findViewById(android.R.id.content);
        // The edit screen fills its fields after opening; text typed before the saved detail
        // appears could be overwritten when it arrives.
        TestShop.waitFor(() -> "中关村大街1号".equals(((TextView) e.findViewById(R.id.addaddress_detail)).getText().toString()));
        type(e, R.id.addaddress_detail, "中关村大街2号");
        click(e, R.id.addaddress_save);
        TestShop.waitFor(edit::isFinishing);
        c.pause().resume();
        TestShop.waitFor(() -> shadowOf(rows).findItemContainingText("中关村大街2号") != null);
        // Editing changes the address in place, so the count stays at two.
        assertEquals(2, rows.getAdapter().getCount());
    }

    /** A long press on an address row, here twice on the last one, keeps the screen and its rows. */
    @Test
    public void longPressOnAnAddressKeepsTheList() {
        AddressActivity list = openAddressList().get();
        ListView rows = list.findViewById(R.id.addresslist);
        for (int i = 0; i < 2; i++) {
            // The long-click listener is called directly with position 1 and id 1, the second row;
            // repeating it checks that neither call removes rows or closes the screen.
            rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
        }
        assertEquals(2, rows.getAdapter().getCount());
        assertFalse(list.isFinishing());
    }
}
