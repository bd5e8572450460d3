/*
 * Shows a purchase's freight detail as a frameless dialog fragment holding a vertical list of
 * shops driven by SettleFreightAdapter. The response travels in the fragment arguments: the
 * response constructor stores it and onCreate reads it back. onCreateView inflates the layout and
 * list, and onViewCreated attaches the adapter and a confirm button that dismisses. onStart sizes
 * the window from the screen metrics each time the dialog starts.
 */
package com.quavivik.app.activity.pay.popdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.pay.adapter.SettleFreightAdapter;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;

/**
 * 结算运费明细对话框
 */
public class SettleFreightDialog extends DialogFragment {

    View rootView;
    RecyclerView recyclerView;
    TextView sfd_confirm;
    ShoppingGetForBuyResponse response;

    public SettleFreightDialog() {
    }

    /**
     * The response is kept in the arguments, so a dialog that the system re-creates gets it back.
     */
    public SettleFreightDialog(ShoppingGetForBuyResponse response) {
        Bundle args = new Bundle();
        args.putSerializable("response", response);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the response under the same "response" key the constructor used. A dialog made
        // with the empty constructor has no arguments, so it must be built with the response
        // constructor.
        response = (ShoppingGetForBuyResponse) getArguments().getSerializable("response");
        // setStyle has to run before the dialog itself is created, which is why it sits in
        // onCreate rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.myDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.settlefreight, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.settlefreight);
        sfd_confirm = (TextView) rootView.findViewById(R.id.sfd_confirm);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so recyclerView and sfd_confirm are already bound here.
        recyclerView.setAdapter(new SettleFreightAdapter(getActivity(), response));
        sfd_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can be null when the fragment is not shown as a dialog; sizing is skipped
        // then.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the screen width, and height equals the full screen width. On a
            // 1080-pixel-wide screen the window becomes 864 by 1080 pixels.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 1.0));// 设置对话框的宽度和高度：
            dialog.setCancelable(true);
            // 点击对话框以外的区域关闭对话框
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
