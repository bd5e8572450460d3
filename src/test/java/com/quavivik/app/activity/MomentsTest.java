package com.quavivik.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.FileUtils;
import com.quavivik.services.moments.model.MomentsCommentGetList;
import com.quavivik.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /** J44: a comment sent from CommentActivity (opened as the circle adapters do) shows in its list. */
    @Test
    public void aCommentSubmittedIsListed() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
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

    /**
     * J44: a photo post: the picture CircleFragment saves after cropping (FileUtils.TEMP_IMAGE, a
     * fixed /sdcard path, made here for the run) is uploaded over https and the post submitted.
     */
    @Test
    public void aPhotoPostIsPublished() {
        ShopServer shop = TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
        File sdcard = new File(FileUtils.TEMP_IMAGE).getParentFile();
        boolean made = sdcard.mkdir();
        try {
            FileUtils.saveBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
            PublishActiveActivity a = Robolectric.buildActivity(PublishActiveActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.publish_et)).setText("今天去公园");
            a.findViewById(R.id.publish).performClick();
            TestShop.waitFor(a::isFinishing);
            assertTrue(shop.table("moments").contains("\"mainPic\":\"http://v4.shop.example/img/upload/moment-"));
            assertTrue(shop.table("moments").contains("今天去公园"));
        } finally {
            new File(FileUtils.TEMP_IMAGE).delete();
            if (made) sdcard.delete();
        }
    }
}
