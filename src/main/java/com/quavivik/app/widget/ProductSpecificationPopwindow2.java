/*
 * Builds a full-width dialog for choosing a product's spec, showing its name, price,
 * struck-through market price, purchase limit and image, and reports choices to an
 * ActionSheetItemClickedListener. All wiring happens once in init, which every constructor calls;
 * the content part runs only when a GoodsGetResponse was passed, so the Context-only constructor
 * yields a dialog that can only be dismissed. Tag taps go through ProductdetialTagAdapter and send
 * a getPrice request for the tapped product, and the reply repaints the price, image and limit
 * before being forwarded with a spec summary. The listener field is read inside the callbacks at
 * event time, so it may be set after construction.
 */
package com.quavivik.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.adapter.ProductdetialTagAdapter;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.goods.model.GoodsGetPriceRequest;
import com.quavivik.services.goods.model.GoodsGetPriceResponse;
import com.quavivik.services.goods.model.GoodsGetPriceSpecs;
import com.quavivik.services.goods.model.GoodsGetPriceSpecsSpecValues;
import com.quavivik.services.goods.model.GoodsGetResponse;
import com.quavivik.services.goods.model.GoodsGetSpecs;
import com.quavivik.services.goods.model.GoodsGetSpecsSpecValues;
import com.peldanor.core.http.RemoteServiceListener;

public class ProductSpecificationPopwindow2 extends Dialog {
    private Context context;
    private RelativeLayout productpop_relay;
    private ScrollView productpop_scrollview;
    private LinearLayout productpop_dismiss;
    private TextView productpop_submit;
    private RelativeLayout productpop_contentlay;
    private LinearLayout productpop_countlay;
    private PlusLayout productpop_pluslay;
    private SimpleDraweeView productpop_mainiv;
    private TextView productpop_price;
    private TextView productpop_mktprice;
    private TextView productpop_remaincount;
    private ListView productpop_speclist;
    /**
     * Product shown; null when built with the Context-only constructor, which makes init skip all
     * content setup.
     */
    private GoodsGetResponse t;
    private TextView cancle;
    private ListView listview;

    /**
     * Purchase mode; the default "0" enables count-change reporting, while null, "2" or "4" turn
     * it off in init.
     */
    private String isFastBuy = "0";

    public ProductSpecificationPopwindow2(Context context) {
        super(context, R.style.myDialogTheme);
        this.context = context;

        init();
    }

    /**
     * Uses a caller-supplied theme instead of myDialogTheme; isFastBuy keeps its default "0".
     */
    public ProductSpecificationPopwindow2(Context context, int theme, GoodsGetResponse t) {
        super(context, theme);
        this.context = context;
        this.t = t;

        init();
    }

    /**
     * Default theme plus a purchase mode, which only decides whether count changes are reported.
     */
    public ProductSpecificationPopwindow2(Context context, GoodsGetResponse t, String isFastBuy) {
        super(context, R.style.myDialogTheme);
        this.context = context;
        this.t = t;
        this.isFastBuy = isFastBuy;
        init();
    }

    private void init() {
        // Inflated without a parent, so the layout root's own params are not applied; the window
        // size is set explicitly below.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.productdetial_select_window, null);
        final Window window = getWindow();
        int w = 0;// 窗口的宽

        window.setWindowAnimations(R.style.AnimUp);
        setContentView(v);
        w = CommonUtils.getScreenWidth(context);
        CommonUtils.getScreenHeight(context);
        // Full screen width with height wrapping the content, so the dialog spans the width but
        // only as tall as its views.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        productpop_relay = (RelativeLayout) v.findViewById(R.id.productpop_relay);
        productpop_scrollview = (ScrollView) v.findViewById(R.id.productpop_scrollview);
        productpop_dismiss = (LinearLayout) v.findViewById(R.id.productpop_dismiss);
        productpop_submit = (TextView) v.findViewById(R.id.productpop_submit);
        productpop_contentlay = (RelativeLayout) v.findViewById(R.id.productpop_contentlay);
        productpop_countlay = (LinearLayout) v.findViewById(R.id.productpop_countlay);
        productpop_pluslay = (PlusLayout) v.findViewById(R.id.productpop_pluslay);
        productpop_speclist = (ListView) v.findViewById(R.id.productpop_speclist);
        TextView productpop_name = (TextView) v.findViewById(R.id.productpop_name1);
        productpop_mainiv = (SimpleDraweeView) v.findViewById(R.id.productpop_mainiv);
        productpop_price = (TextView) v.findViewById(R.id.productpop_price);
        productpop_mktprice = (TextView) v.findViewById(R.id.productpop_mktprice);
        productpop_remaincount = (TextView) v.findViewById(R.id.productpop_remaincount);

        productpop_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // An empty listener makes the content panel clickable, so touches inside it are consumed
        // there and do not reach productpop_relay's touch listener, which would dismiss.
        productpop_contentlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Same reasoning for the count row: touches on it are consumed and keep the dialog open.
        productpop_countlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Any touch that reaches the outer layout, starting with the down event, dismisses at
        // once; returning false leaves the event unconsumed.
        productpop_relay.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        this.setCancelable(true);// 安卓设置点击空白屏幕可消除对话框
        this.setCanceledOnTouchOutside(true);


        if (t != null) {

            if (t.getName() != null) {
                productpop_name.setText(t.getName());
            }

            // Price text stays empty when the product has no price, and no spans are applied then,
            // since a span from 0 to 1 needs at least one character.
            String price = "";
            if (!TextUtils.isEmpty(t.getPrice())) {
                price = "￥" + CommonUtils.formatPrice3(t.getPrice());
            }
            // The currency sign at index 0 is drawn at 11 dp and the rest at 16 dp, both converted
            // to pixels because AbsoluteSizeSpan's int constructor takes pixels; for a
            // six-character string the second span covers indices 1 to 6.
            Spannable WordtoSpan = new SpannableString(price);
            if (price.length() > 0) {
                WordtoSpan.setSpan(
                        new AbsoluteSizeSpan(CommonUtils.dip2px(context, 11)), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(
                        new AbsoluteSizeSpan(CommonUtils.dip2px(context, 16)), 1,
                        price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            productpop_price.setText(WordtoSpan);


            // A missing market price shows as "￥0" rather than blank; the strikethrough spans
            // mktprice.length() + 1 characters, the sign plus the number, so the whole text is
            // crossed out.
            String mktprice = "0";
            if (!TextUtils.isEmpty(t.getMktprice())) {
                mktprice = CommonUtils.formatPrice3(t.getMktprice());
            }
            SpannableString sp = new SpannableString("￥" + mktprice);
            sp.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productpop_mktprice.setText(sp);

            productpop_remaincount.setText("限购" + t.getLimit() + "件");

            // The scroll area's params are set to the screen width and a third of it; a 1080-pixel
            // screen gives 360 pixels high.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) productpop_scrollview.getLayoutParams();
            lp.width = w;
            lp.height = w / 3;

            // Looks for spec values whose product id, made a string, equals the current product
            // and loads that image into the main view; each match starts a load, and with no match
            // the image view is left as inflated.
            for (GoodsGetSpecs ggs : t.getSpecs()) {
                for (GoodsGetSpecsSpecValues ggssv : ggs.getSpecValues()) {
                    if (t.getProductId().equals(ggssv.getProductId() + "")) {
                        new FrescoImageLoader.LoadImageFrescoBuilder(context, productpop_mainiv, ggssv.getImageUrl())
                                .setPlaceHolderImage(R.drawable.occupying_shopping)
                                .setFailureImage(R.drawable.occupying_shopping).build();
                        RbLog.i("default==" + ggssv.getImageUrl());
                    }
                }
            }

            final ProductdetialTagAdapter detialTagAdapter = new ProductdetialTagAdapter(context, "0");
            productpop_speclist.setAdapter(detialTagAdapter);
            detialTagAdapter.setSpecs(t.getSpecs());
            detialTagAdapter.setCurrentProductId(t.getProductId());
            detialTagAdapter.setOnTagClickedListener(new ProductdetialTagAdapter.OnTagClickedListener() {

                @Override
                public void onTagClicked(final int position,
                                         final int childPosition) {
                    // With no listener set, a tag tap sends no request, so price, image and limit
                    // stay unchanged.
                    if (actionSheetItemClickedListener != null) {
                        GoodsGetPriceRequest r = new GoodsGetPriceRequest();
                        // The tapped product id is read from the dialog's own spec list by group
                        // position and child position, then sent as a string with an empty
                        // secondId.
                        r.setProductId(t.getSpecs().get(position)
                                .getSpecValues().get(childPosition)
                                .getProductId()
                                + "");
                        r.setSecondId("");
                        RemoteServiceFactory.getInstance()
                                .getGoodsService(context)
                                .getPrice(r, new RemoteServiceListener<GoodsGetPriceResponse>() {

                                    @Override
                                    public void ok(final GoodsGetPriceResponse t) {
                                        // Collects every spec value, across all groups, whose
                                        // product id matches the reply's product, each followed by
                                        // a space; matches in a colour group and a size group give
                                        // e.g. "Red L ".
                                        StringBuffer sb = new StringBuffer();
                                        for (int i = 0; i < t.getSpecs().size(); i++) {
                                            for (int j = 0; j < t.getSpecs().get(i).getSpecValues().size(); j++) {
                                                if (t.getProductId()
                                                        .equals(t.getSpecs()
                                                                .get(i)
                                                                .getSpecValues()
                                                                .get(j)
                                                                .getProductId()
                                                                + "")) {
                                                    sb.append(t.getSpecs()
                                                            .get(i)
                                                            .getSpecValues()
                                                            .get(j)
                                                            .getSpecValue()
                                                            + " ");
                                                }

                                            }
                                        }
                                        RbLog.i("click=position=" + position + "   "
                                                + t.getSpecs().get(position).getSpecValues().get(childPosition)
                                                .getImageUrl());
                                        // The image is taken from the reply's specs at the tapped
                                        // positions, so the reply must hold at least as many
                                        // groups and values as the dialog's list or get throws.
                                        new FrescoImageLoader.LoadImageFrescoBuilder(context, productpop_mainiv,
                                                t.getSpecs().get(position).getSpecValues().get(childPosition)
                                                        .getImageUrl())
                                                .setPlaceHolderImage(R.drawable.occupying_goodscontent)
                                                .setFailureImage(R.drawable.occupying_goodscontent).build();

                                        // Same price and market-price formatting as in init, now
                                        // taken from the reply.
                                        String price = "";
                                        if (!TextUtils.isEmpty(t.getPrice())) {
                                            price = "￥" + CommonUtils.formatPrice3(t.getPrice());
                                        }
                                        Spannable WordtoSpan = new SpannableString(
                                                price);
                                        if (price.length() > 0) {
                                            WordtoSpan.setSpan(new AbsoluteSizeSpan(
                                                    CommonUtils.dip2px(context, 11)), 0, 1,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            WordtoSpan.setSpan(new AbsoluteSizeSpan(
                                                            CommonUtils.dip2px(context, 16)), 1,
                                                    price.length(),
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }

                                        productpop_price.setText(WordtoSpan);

                                        String mktprice = "0";
                                        if (!TextUtils.isEmpty(t.getMktprice())) {
                                            mktprice = CommonUtils.formatPrice3(t.getMktprice());
                                        }
                                        SpannableString sp = new SpannableString("￥"
                                                + mktprice);
                                        sp.setSpan(new StrikethroughSpan(), 0,
                                                mktprice.length() + 1,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        productpop_mktprice.setText(sp);

                                        // An empty limit leaves the maximum as it was; any other
                                        // must be a plain integer, or parseInt throws. A count above
                                        // the new limit is lowered to it, so the selection never
                                        // exceeds what may be bought.
                                        if (!TextUtils.isEmpty(t.getLimit())) {
                                            productpop_pluslay.setMaxCount(Integer.parseInt(t.getLimit()));
                                            if (productpop_pluslay.getCount() > Integer
                                                    .parseInt(t.getLimit())) {
                                                productpop_pluslay.setCount(Integer
                                                        .parseInt(t.getLimit()));
                                            }
                                        }
                                        productpop_remaincount.setText("限购" + t.getLimit() + "件");


                                        // Forwarded last, after the view shows the new values,
                                        // with the collected spec summary.
                                        actionSheetItemClickedListener.OnTagClicked(t, sb.toString());
                                    }

                                    @Override
                                    public void failue(int errorCode,
                                                       String errorMessage) {

                                    }
                                });
                    }
                }
            });

            // 设置点击事件
            productpop_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // dismiss is called before OnSubmit, so the listener runs with the dialog
                    // already closing.
                    dismiss();
                    if (actionSheetItemClickedListener != null) {

                        actionSheetItemClickedListener.OnSubmit();
                    }
                }
            });

            // For null, "2" and "4" the count listener is cleared, so count changes are not
            // reported; any other value forwards every new count n to OnCountChanged.
            if (isFastBuy == null
                    || isFastBuy.equals("2")
                    || isFastBuy.equals("4")) {
                productpop_pluslay.setOnNumChangeListener(null);
            } else {
                productpop_pluslay
                        .setOnNumChangeListener(new PlusLayout.OnNumChangeListener() {

                            @Override
                            public void onChanged(int n) {
                                RbLog.i("nn===" + n);
                                if (actionSheetItemClickedListener != null) {
                                    actionSheetItemClickedListener.OnCountChanged(n);
                                }
                            }

                        });
            }
            // Initial limit from the product; as in the reply handler it must parse as an integer.
            // Without a limit neither a maximum nor the limit toast is set up.
            if (!TextUtils.isEmpty(t.getLimit())) {
                productpop_pluslay.setMaxCount(Integer.parseInt(t.getLimit()));
                productpop_pluslay.setOnMaxListener(new PlusLayout.OnMaxListener() {

                    @Override
                    public void onMaxHint() {
                        Toast.makeText(context, "已达限购上限", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    /**
     * Read by every callback above only when it fires, so a listener set after the dialog is built
     * still receives events.
     */
    private ActionSheetItemClickedListener actionSheetItemClickedListener;

    public void setOnActionSheetItemClickedListener(
            ActionSheetItemClickedListener actionSheetItemClickedListener) {
        this.actionSheetItemClickedListener = actionSheetItemClickedListener;
    }

    /**
     * OnTagClicked fires after a price reply for a tapped tag with its spec summary, OnSubmit when
     * submit is tapped, and OnCountChanged when the count changes in modes other than null, "2"
     * and "4".
     */
    public interface ActionSheetItemClickedListener {
        public void OnTagClicked(GoodsGetPriceResponse t, String spec);

        public void OnSubmit();

        public void OnCountChanged(int n);
    }

}
