package com.quavivik.app.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.SeedMember;
import com.quavivik.app.TestShop;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.services.moments.model.MomentsCommentGetList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /** J44: a comment sent from CommentActivity (opened as the circle adapters do) shows in its list. */
    @Test
    public void aCommentSubmittedIsListed() {
        SeedMember.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("momentId", "3001").putExtra("menberId", "10002");
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
        final ListAdapter list = ((PullToRefreshListView) a.findViewById(R.id.comment_list)).getRefreshableView().getAdapter();
        TestShop.waitFor(() -> list.getCount() == 1);

        ((EditText) a.findViewById(R.id.comment_et)).setText("宝宝真棒");
        a.findViewById(R.id.comment_send).performClick();
        TestShop.waitFor(() -> list.getCount() == 2);

        MomentsCommentGetList mine = (MomentsCommentGetList) list.getItem(1);
        assertEquals("小维妈妈", mine.getNickname());
        TextView shown = (TextView) list.getView(1, null, null).findViewById(R.id.commentitem_content);
        assertEquals("宝宝真棒", shown.getText().toString());
    }
}
