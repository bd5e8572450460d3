/*
 * Drives the group screens under Robolectric against the stub shop server, logging a member in
 * before each test. Each test builds real activities, clicks their views or calls their callbacks,
 * and then polls with TestShop.waitFor until the asynchronous replies change the screen, because
 * the replies do not arrive within the click. The first test chains three screens through the
 * intents each one starts. The other two check that a failed detail load leaves the screen as it
 * was, and that a pull-down clears the pull-up's end-of-list state.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.modules.personCenter.MyGroupActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.group.model.GroupOpenRequest;
import com.quavivik.services.group.model.GroupOpenResponse;
import com.quavivik.services.member.model.MemberGroupGetList;

import com.peldanor.core.http.RemoteServiceListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /** A group's code found in JoinGroupActivity, entered and opened, then listed in my groups. */
    @Test
    public void joinAGroupByItsCodeAndSeeItInMyGroups() {
        // The stub and the login come before any activity is built, because the screens send their
        // first requests as soon as setup() runs.
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        JoinGroupActivity join = Robolectric.buildActivity(JoinGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JoinGroupActivity.class)).setup().get();
        ((EditText) join.findViewById(R.id.joinGroupCodeTxt)).setText("K7Q2M9");
        // Clicking cancleBtn submits the typed code; the entergroup_lay panel only turns visible
        // once the reply arrives, hence the wait.
        join.findViewById(R.id.cancleBtn).performClick();
        final View found = join.findViewById(R.id.entergroup_lay);
        TestShop.waitFor(() -> found.getVisibility() == View.VISIBLE);
        // The click only records the start in the activity's shadow; the next lines fetch that
        // intent and build the detail screen from it, because Robolectric launches nothing itself.
        join.findViewById(R.id.entergroup_tv2).performClick();

        Intent enter = shadowOf(join).getNextStartedActivity();
        assertEquals(GroupDetialActivity2.class.getName(), enter.getComponent().getClassName());
        GroupDetialActivity2 detail = Robolectric.buildActivity(GroupDetialActivity2.class, enter).setup().get();
        final TextView members = detail.findViewById(R.id.group_joined_numtxt);
        // Waiting for the exact text 2人 both waits for the detail reply and checks the member
        // count the stub gives after the join.
        TestShop.waitFor(() -> "2人".equals(members.getText().toString()));

        MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyGroupActivity.class)).setup().get();
        final ListAdapter list = ((PullToRefreshListView) mine.findViewById(R.id.groupList)).getRefreshableView().getAdapter();
        // One row means the joined group is this member's only group; items are
        // MemberGroupGetList, the adapter's item type.
        TestShop.waitFor(() -> list.getCount() == 1);
        assertEquals("1", ((MemberGroupGetList) list.getItem(0)).getGroupId());
    }

    /** When a group's detail fails to load (a group no longer there), 我要参团 and 我要开团 keep the screen. */
    @Test
    public void joinAndOpenTappedAfterTheDetailFailedKeepTheScreen() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        // Group 9 does not exist on the stub, so the detail request fails and the toast is the
        // only sign of it.
        GroupDetialActivity2 detail = Robolectric.buildActivity(GroupDetialActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetialActivity2.class).putExtra("groupId", "9")).setup().get();
        TestShop.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast has a custom view, so its text is read from basetoast_txt.
        assertEquals("团购不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.basetoast_txt)).getText().toString());
        detail.findViewById(R.id.joinGroupTxt).performClick();
        detail.findViewById(R.id.openGroupTxt).performClick();
        // Both clicks run synchronously; with no detail loaded they must neither finish the
        // activity nor start another.
        assertFalse(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Once a pull-up in my groups has found no more, a pull-down reloads them and pull-up loads again. */
    @Test
    public void aPullDownInMyGroupsLetsPullUpLoadAgain() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        GroupOpenRequest open = new GroupOpenRequest();
        open.setGroupId("1");
        // Opening group 1 through the group service gives this member exactly one group before the
        // screen loads; TestShop.call hands the lambda the listener for the reply.
        TestShop.call((RemoteServiceListener<GroupOpenResponse> l) -> RemoteServiceFactory.getInstance()
                .getGroupService(RuntimeEnvironment.getApplication()).open(open, l));
        MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyGroupActivity.class)).setup().get();
        final PullToRefreshListView pull = mine.findViewById(R.id.groupList);
        TestShop.waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 1);
        // The pull callbacks are called directly rather than simulating a drag; with only one
        // group, the first pull-up finds no further page and the footer shows 没有更多数据了.
        mine.onPullUpToRefresh(pull);
        TestShop.waitFor(() -> TestShop.viewWithText(pull, "没有更多数据了"::equals) != null);

        // The pull-down must reset that end-of-list state, which brings the footer back to 上拉加载更多.
        mine.onPullDownToRefresh(pull);
        TestShop.waitFor(() -> TestShop.viewWithText(pull, "上拉加载更多"::equals) != null);
        // The list is laid out again before the final checks, so the footer text searched reflects
        // the reload.
        TestShop.layout();
        assertEquals(1, pull.getRefreshableView().getAdapter().getCount());
        assertNull(TestShop.viewWithText(pull, "没有更多数据了"::equals));
    }
}
