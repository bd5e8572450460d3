/*
 * Shows the sub-category picker as a full-screen dialog fragment instead of an activity. The list
 * and page index travel through the fragment arguments: the two-argument constructor stores them,
 * and onCreate reads them back and registers with the default EventBus. onCreateView then builds
 * the four-column grid and its buttons over that list. Confirming posts a SortCategoryEvent with
 * the adapter's ids and names and the page index, then dismisses. From onCreate to onDestroy the
 * fragment stays registered, and onMessageEvent only logs delete events.
 */
package com.quavivik.app.activity.tabs.firstpage_new.itemFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.tabs.firstpage_new.adapter.SortSubCategoryItemAdapter;
import com.quavivik.app.event.SortCategoryEvent;
import com.quavivik.app.event.SortDeleteItemEvent;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.MarginDecoration;
import com.quavivik.services.firstpage.model.HomeCatSubCategorie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog form of the same picker. The constructor puts its data in the arguments, so a dialog
 * that the system re-creates gets it back.
 */
public class SortSubCategoryDialogFragment extends DialogFragment {


    private View view;
    private RecyclerView recyclerView;
    private SortSubCategoryItemAdapter adapter;
    private List<HomeCatSubCategorie> subCategories = new ArrayList<>();
    private ImageView sortsubcategory_exit;//退出弹窗
    private TextView sortsubcategory_submit;//确定提交
    private int pageIndex;


    /**
     * Fragments need a public no-argument constructor so the system can re-create them; the saved
     * arguments then supply the data.
     */
    public SortSubCategoryDialogFragment() {
    }

    /**
     * Keeps the caller's list reference, not a copy, until the arguments are saved. pageIndex is
     * echoed back in the SortCategoryEvent so the receiver knows which page the selection belongs to.
     */
    public SortSubCategoryDialogFragment(List<HomeCatSubCategorie> subCategories, int pageIndex) {
        Bundle args = new Bundle();
        args.putSerializable("subCategories", (Serializable) subCategories);
        args.putInt("pageIndex", pageIndex);
        setArguments(args);
    }

    @Override
    @Subscribe
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no arguments were set, so a fragment made only with the
        // empty constructor fails here.
        subCategories = (List<HomeCatSubCategorie>) getArguments().getSerializable("subCategories");
        pageIndex = getArguments().getInt("pageIndex");
        // Paired with the unregister in onDestroy; registering needs at least one @Subscribe
        // method, which onMessageEvent supplies.
        EventBus.getDefault().register(this);
        // Set in onCreate because the style must be in place before the dialog is built; it gives
        // a full-screen window with no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is removed before any content is set, as the window requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
        // Inflated with no parent, so the root view's layout parameters from XML are not applied.
        view = inflater.inflate(R.layout.sortsubcategorydialog, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.sortsubcategory_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.addItemDecoration(new MarginDecoration(getActivity(),
                R.dimen.item_margin20, true));
        adapter = new SortSubCategoryItemAdapter(getActivity(), subCategories);
        recyclerView.setAdapter(adapter);

        sortsubcategory_exit = (ImageView) view.findViewById(R.id.sortsubcategory_exit);
        sortsubcategory_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SortSubCategoryDialogFragment.this.dismiss();
            }
        });
        sortsubcategory_submit = (TextView) view.findViewById(R.id.sortsubcategory_submit);
        sortsubcategory_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subscribers get the selection before the dialog goes away; pageIndex tells them
                // which page it belongs to.
                EventBus.getDefault().post(new SortCategoryEvent(adapter.getSubCatsIds(), pageIndex, adapter.getSubCatsNames()));
                SortSubCategoryDialogFragment.this.dismiss();
            }
        });
        return view;
    }

    /**
     * Declared for Object, so with EventBus's default event inheritance every posted event reaches
     * it on the main thread; only SortDeleteItemEvent is acted on, by logging its text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof SortDeleteItemEvent) {
            RbLog.e("hp", "((SortDeleteItemEvent)event).getStr()=" + ((SortDeleteItemEvent) event).getStr());
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
