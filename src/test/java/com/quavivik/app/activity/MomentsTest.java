/*
 * Drives the moments screens under Robolectric against the stub shop server, logging a member in
 * before each test: commenting, photo posts, paging of comments and of the feed, following,
 * liking, and opening a member page from the followed feed. Tests build activities, act on their
 * views or call the pull callbacks directly, then poll with TestShop.waitFor for the asynchronous
 * replies. Some tests seed data through the services first or read it back from the stub's tables
 * and request log. circle() hosts CircleFragment in a bare FragmentActivity, so the feeds run
 * without MainActivity.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.fragment.CircleFragment;
import com.quavivik.app.fragment.CircleLifeFragment;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.FileUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsActivityGetMoments;
import com.quavivik.services.moments.model.MomentsCommentGetList;
import com.quavivik.services.moments.model.MomentsCommentSubmitRequest;
import com.quavivik.services.moments.model.MomentsCommentSubmitResponse;
import com.quavivik.services.moments.model.MomentsHomeGetMoments;
import com.quavivik.stub.ShopServer;
import com.peldanor.core.http.RemoteServiceListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /** A comment sent from CommentActivity (opened as the circle adapters do) shows in its list. */
    @Test
    public void aCommentSubmittedIsListed() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        // The extras carry the moment to comment on, 3001, under momentId and a member under
        // menberId.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("momentId", "3001").putExtra("menberId", "10002");
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
        final ListAdapter list = ((PullToRefreshListView) a.findViewById(R.id.comment_list)).getRefreshableView().getAdapter();
        // Moment 3001 already has one comment on the stub, so the list starts at one.
        TestShop.waitFor(() -> list.getCount() == 1);

        ((EditText) a.findViewById(R.id.comment_et)).setText("宝宝真棒");
        a.findViewById(R.id.comment_send).performClick();
        TestShop.waitFor(() -> list.getCount() == 2);

        // The new comment comes second and carries the logged-in member's nickname from the stub.
        MomentsCommentGetList mine = (MomentsCommentGetList) list.getItem(1);
        assertEquals("小维妈妈", mine.getNickname());
        // getView binds a row, so the displayed text is checked and not only the model.
        TextView shown = (TextView) list.getView(1, null, null).findViewById(R.id.commentitem_content);
        assertEquals("宝宝真棒", shown.getText().toString());
    }

    /**
     * A photo post: the picture CircleFragment saves after cropping (FileUtils.TEMP_IMAGE, a
     * fixed /sdcard path, made here for the run) is uploaded over https and the post submitted,
     * with the activity chosen in ChooseActiveActivity.
     */
    @Test
    public void aPhotoPostIsPublished() {
        ShopServer shop = TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        // The parent directory of TEMP_IMAGE may not exist on the test machine; made records
        // whether this test created it.
        File sdcard = new File(FileUtils.TEMP_IMAGE).getParentFile();
        boolean made = sdcard.mkdir();
        try {
            // Writes a blank 300 by 300 bitmap to TEMP_IMAGE, the file the publish screen uploads.
            FileUtils.saveBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
            PublishActiveActivity a = Robolectric.buildActivity(PublishActiveActivity.class).setup().get();
            a.findViewById(R.id.publish_addactive).performClick();
            // The picker is started for a result; its intent is reused below to hand the choice
            // back by hand.
            ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
            ChooseActiveActivity c = Robolectric.buildActivity(ChooseActiveActivity.class, choose.intent).setup().get();
            ListView actives = c.findViewById(R.id.chooseactivelist);
            TestShop.waitFor(() -> actives.getAdapter().getCount() == 2);
            // Picks position 1 of the two activities, stored as activityId 2, as the check on the
            // moments table shows.
            actives.performItemClick(null, 1, 1);
            shadowOf(a).receiveResult(choose.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
            ((EditText) a.findViewById(R.id.publish_et)).setText("今天去公园");
            a.findViewById(R.id.publish).performClick();
            TestShop.waitFor(a::isFinishing);
            // The table is checked as JSON text; a mainPic under /img/upload/moment- shows that
            // the upload ran before the submit.
            assertTrue(shop.table("moments").contains("\"activityId\":\"2\",\"mainPic\":\"http://v4.shop.example/img/upload/moment-"));
            assertTrue(shop.table("moments").contains("今天去公园"));
        } finally {
            // The directory is removed only when made is true, so a directory that existed before
            // the test is left in place.
            new File(FileUtils.TEMP_IMAGE).delete();
            if (made) sdcard.delete();
        }
    }

    /** With more comments than one page (20), a pull-up adds the next page below the first. */
    @Test
    public void aPullUpListsTheNextPageOfComments() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        // Twenty comments plus the one already seeded make 21, one more than a page of 20.
        for (int n = 1; n <= 20; n++) {
            MomentsCommentSubmitRequest r = new MomentsCommentSubmitRequest();
            r.setCommentId("3001");
            r.setMemberId("");
            r.setContent("第" + n + "条");
            TestShop.call((RemoteServiceListener<MomentsCommentSubmitResponse> l) -> RemoteServiceFactory.getInstance()
                    .getMomentsCommentService(RuntimeEnvironment.getApplication()).submit(r, l));
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("momentId", "3001").putExtra("menberId", "10002");
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
        final PullToRefreshListView pull = a.findViewById(R.id.comment_list);
        final ListAdapter list = pull.getRefreshableView().getAdapter();
        // The first page holds 20 of the 21 comments.
        TestShop.waitFor(() -> list.getCount() == 20);

        a.onPullUpToRefresh(pull);
        // Waits for any change, then asserts exactly 21, so a page that replaced the first page or
        // was appended twice would fail.
        TestShop.waitFor(() -> list.getCount() != 20);
        assertEquals(21, list.getCount());
        // The last comment submitted, 第20条, sits at index 20, the only row of the second page.
        assertEquals("第20条", ((MomentsCommentGetList) list.getItem(20)).getContent());
    }

    /** Follow on a member page whose member could not be loaded (getHomepage fails) sends nothing and keeps the page. */
    @Test
    public void followOnAMemberPageThatFailedToLoadSendsNothing() {
        ShopServer shop = TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        // Member 99999 cannot be loaded by the stub, so getHomepage fails.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("memberId", "99999");
        PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class, i).setup().get();
        // Waits on the request log, because a failed load changes nothing on screen to wait for.
        TestShop.waitFor(() -> shop.requested.toString().contains("moments/home/getHomepage"));
        p.findViewById(R.id.personal_caretxt).performClick();
        // The request log must contain no follow call.
        assertTrue(!shop.requested.toString().contains("moments/home/follow"));
        assertTrue(!p.isFinishing());
    }

    /** In an activity's list, liking a post not yet liked counts the like (1 becomes 2). */
    @Test
    public void likingAnActivityPostCountsIt() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class).putExtra("activityId", "1");
        ActiveActivity a = Robolectric.buildActivity(ActiveActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.active_list);
        TestShop.waitFor(() -> list.getAdapter().getCount() == 2);
        // The two posts may arrive in either order, so moment 3001's row is found by id.
        int at = ((MomentsActivityGetMoments) list.getAdapter().getItem(0)).getMomentId() == 3001 ? 0 : 1;
        View row = list.getAdapter().getView(at, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.circle_lifeitem_praisetxt)).getText().toString());

        row.findViewById(R.id.circle_lifeitem_praiselay).performClick();
        // The like must not be refused with 不能点赞, and the count in the same row is checked at
        // once, without waiting.
        assertNotEquals("不能点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) row.findViewById(R.id.circle_lifeitem_praisetxt)).getText().toString());
    }

    /** The moments feed and the followed feed, as the circle tab hosts them. */
    static FragmentActivity circle() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before layout and
        // before the caller uses them.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFragment()).commitNow();
        TestShop.layout();
        return a;
    }

    /** A post liked in the feed keeps its new count when its row is bound again. */
    @Test
    public void aLikedPostKeepsItsCountWhenShownAgain() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        FragmentActivity a = circle();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.circlelife_list)).getRefreshableView();
        // A header wraps the list's adapter in a HeaderViewListAdapter, so counts come from the
        // wrapped adapter; 5 is the number of seeded posts.
        TestShop.waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 5);
        ListAdapter feed = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int at = 0;
        while (((MomentsHomeGetMoments) feed.getItem(at)).getMomentsId() != 3001) at++;
        final MomentsHomeGetMoments post = (MomentsHomeGetMoments) feed.getItem(at);
        View row = feed.getView(at, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.circle_lifeitem_praisetxt)).getText().toString());

        row.findViewById(R.id.circle_lifeitem_praiselay).performClick();
        // isLiked turning 1 on the model marks the reply as handled; the row is then bound again
        // with the same view, as a recycling list would.
        TestShop.waitFor(() -> post.getIsLiked() == 1);
        row = feed.getView(at, row, list);
        assertEquals("2", ((TextView) row.findViewById(R.id.circle_lifeitem_praisetxt)).getText().toString());
    }

    /** A pull-up in the feed asks for the next page: past the seed's five posts there is none, and the feed stays as it was. */
    @Test
    public void aPullUpInTheFeedAsksForTheNextPage() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        FragmentActivity a = circle();
        PullToRefreshListView pull = a.findViewById(R.id.circlelife_list);
        ListView list = pull.getRefreshableView();
        TestShop.waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 5);
        CircleLifeFragment life = null;
        // CircleLifeFragment is a child of CircleFragment, so it is found through the child
        // manager of the first fragment.
        for (Fragment f : a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof CircleLifeFragment) life = (CircleLifeFragment) f;
        }
        life.onPullUpToRefresh(pull);
        TestShop.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有更多数据了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.basetoast_txt)).getText().toString());
        // Nothing was appended, so the count stays 5.
        assertEquals(5, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    /** Tapping a post in the followed feed opens a member's page. */
    @Test
    public void aFollowedPostOpensAMemberPage() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        FragmentActivity a = circle();
        // circle_attention_tab switches to the followed feed, and layout lets its list come up.
        a.findViewById(R.id.circle_attention_tab).performClick();
        TestShop.layout();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.circleattention_list)).getRefreshableView();
        TestShop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The row's view is passed so the click handler gets a real row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // A null intent maps to null, so a missing start fails the assertion instead of throwing a
        // NullPointerException.
        assertEquals(PersonalInfoActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
