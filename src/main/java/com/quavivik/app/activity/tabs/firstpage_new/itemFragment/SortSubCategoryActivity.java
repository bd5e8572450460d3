/*
 * Shows the sub-categories passed in the launching intent as a four-column grid and lets the user
 * confirm or leave. Confirming posts a SortCategoryEvent on the default EventBus with the ids and
 * names read back from the adapter plus the caller's page index, then finishes. Leaving finishes
 * without posting, so receivers hear nothing.
 */
package com.quavivik.app.activity.tabs.firstpage_new.itemFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.tabs.firstpage_new.adapter.SortSubCategoryItemAdapter;
import com.quavivik.app.event.SortCategoryEvent;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.MarginDecoration;
import com.quavivik.services.firstpage.model.HomeCatSubCategorie;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SortSubCategoryActivity extends Activity {

    private RecyclerView recyclerView;
    private SortSubCategoryItemAdapter adapter;
    /**
     * Starts empty but is replaced in onCreate by the list from the intent, and the adapter then
     * works on that same list.
     */
    private List<HomeCatSubCategorie> subCategories = new ArrayList<>();
    private ImageView sortsubcategory_exit;//退出弹窗
    private TextView sortsubcategory_submit;//确定提交
    /**
     * Falls back to 0 when the intent has no pageIndex extra, so the event would then name the
     * first page.
     */
    private int pageIndex;


    @Override
    @Subscribe
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sortsubcategorydialog);

        // The caller must put a "subCategories" list in the intent, and the page's "pageIndex".
        // Without the list this is null and the size log below fails.
        subCategories = (List<HomeCatSubCategorie>) getIntent().getSerializableExtra("subCategories");
        pageIndex = getIntent().getIntExtra("pageIndex", 0);


        RbLog.e("hp", "getIntent().getSerializableExtra=" + subCategories.size());
        recyclerView = (RecyclerView) findViewById(R.id.sortsubcategory_recyclerview);
        // Four cells per row, spaced by the item_margin20 decoration added next.
        recyclerView.setLayoutManager(new GridLayoutManager(SortSubCategoryActivity.this, 4));
        recyclerView.addItemDecoration(new MarginDecoration(SortSubCategoryActivity.this,
                R.dimen.item_margin20, true));
        adapter = new SortSubCategoryItemAdapter(SortSubCategoryActivity.this, subCategories);
        recyclerView.setAdapter(adapter);

        sortsubcategory_exit = (ImageView) findViewById(R.id.sortsubcategory_exit);
        sortsubcategory_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without posting, so no selection reaches any subscriber.
                finish();
            }
        });
        sortsubcategory_submit = (TextView) findViewById(R.id.sortsubcategory_submit);
        sortsubcategory_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted before finish so subscribers get the selection as the screen closes; ids
                // and names are read from the adapter at click time.
                EventBus.getDefault().post(new SortCategoryEvent(adapter.getSubCatsIds(), pageIndex, adapter.getSubCatsNames()));
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
