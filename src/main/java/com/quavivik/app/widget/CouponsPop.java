/*
 * Shows a list of shopping coupons as a dialog anchored to the bottom of the screen and reports
 * which coupon the user picks. Both constructors store the context and list and then run init.
 * init inflates the layout, builds a ShopCartCouponsAdapter over the list, and wires the adapter's
 * checked callback to pass the position to the OnCouponCheckedListener and close the dialog.
 * Either of the two dismiss labels also closes it, and an empty list swaps the list area for a
 * no-data layout.
 */
package com.quavivik.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.ShopCartCouponsAdapter;
import com.quavivik.services.shopping.model.ShoppingGetCouponList;

import java.util.List;

public class CouponsPop extends Dialog implements AdapterView.OnItemClickListener {

    private Context context;
    private ListView listview;
    private TextView dismiss;
    private TextView dismiss2;
    private RelativeLayout hasdatalay;
    private RelativeLayout nothasdatalay;
    private TextView nodatatxt;
    /**
     * Receives the checked position. It must be set through setOnCouponCheckedListener before the
     * user picks a coupon, since the adapter callback calls it directly.
     */
    private OnCouponCheckedListener onCouponCheckedListener;
    /**
     * Coupon list handed to the adapter. It must not be null, because init reads its size.
     */
    private List<ShoppingGetCouponList> lists;

    public interface OnCouponCheckedListener {
        void onChecked(int position);
    }

    public CouponsPop(Context context, List<ShoppingGetCouponList> lists) {
        super(context, R.style.myDialogTheme);
        this.context = context;
        this.lists = lists;
        init();
    }

    public CouponsPop(Context context, int theme, List<ShoppingGetCouponList> lists) {
        super(context, R.style.myDialogTheme);
        this.context = context;
        this.lists = lists;
        init();
    }

    private void init() {
        // Inflated with a null parent, so the window layout set below decides the sheet's size.
        View mActionSheetView = LayoutInflater.from(getContext()).inflate(R.layout.couponsdialog, null);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimUp);
        setContentView(mActionSheetView);
        // Sizing comes after setContentView. The sheet spans the full screen width, takes only the
        // height its content needs, and sits at the bottom edge.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        listview = (ListView) mActionSheetView.findViewById(R.id.dialog_list);
        ShopCartCouponsAdapter adapter = new ShopCartCouponsAdapter(context, lists);
        adapter.setOnCheckedListener(new ShopCartCouponsAdapter.OnCheckedListener() {

            @Override
            public void onChecked(int position) {
                // Passes the position on and then closes the dialog, so a pick also ends the
                // selection.
                onCouponCheckedListener.onChecked(position);
                dismiss();
            }
        });
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        dismiss = (TextView) mActionSheetView.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dismiss2 = (TextView) mActionSheetView.findViewById(R.id.dismiss2);
        dismiss2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        hasdatalay = (RelativeLayout) mActionSheetView.findViewById(R.id.hasdatalay);
        nothasdatalay = (RelativeLayout) mActionSheetView.findViewById(R.id.nothasdatalay);
        // Exactly one of the two layouts is visible. With three coupons the list shows; with zero,
        // the no-data layout shows.
        if (lists.size() > 0) {
            hasdatalay.setVisibility(View.VISIBLE);
            nothasdatalay.setVisibility(View.GONE);
        } else {
            hasdatalay.setVisibility(View.GONE);
            nothasdatalay.setVisibility(View.VISIBLE);
        }
        // The Back key and touches outside the sheet also dismiss it, and neither calls the coupon
        // listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void setOnCouponCheckedListener(OnCouponCheckedListener l) {
        this.onCouponCheckedListener = l;
    }

}
