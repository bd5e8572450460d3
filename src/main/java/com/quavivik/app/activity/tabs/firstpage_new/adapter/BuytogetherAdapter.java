/*
 * Binds one group-buy home widget's contents into a RecyclerView and picks, per position, either a
 * product card or a full-width "see more" banner from the content type. onCreateViewHolder,
 * getItemViewType, onBindViewHolder and the click listener all index the same contents list, which
 * is taken from the widget when the adapter is built. Clicks on either row go to MyListener. It
 * builds a tracking code from the widget's index in notEmptyDatas. It then routes by content type
 * to a web page, the product detail screen, or MainActivity navigation methods.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.firstpage.model.HomeGetSkus;
import com.quavivik.services.firstpage.model.HomeWidget;
import com.quavivik.services.firstpage.model.HomeWidgetContent;

import java.util.List;

/**
 * 首页拼团组件adapter
 *
 * @className:BuytogetherAdapter
 */
public class BuytogetherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Contents of hw, read once in the constructor. Every binding, view type and click looks
     * positions up here, so the list must not shrink between binding and clicking.
     */
    List<HomeWidgetContent> lists;
    /**
     * All widgets on the page; used only to find hw's index for the tracking code.
     */
    List<HomeWidget> notEmptyDatas;
    HomeWidget hw;

    /**
     * Values returned by getItemViewType. onCreateViewHolder treats any value other than
     * NOMAL_ITEM_TYPE as the see-more layout.
     */
    int NOMAL_ITEM_TYPE = 1;
    int MORE_ITEM_TYPE = 2;

    public BuytogetherAdapter(Context context, HomeWidget hw, List<HomeWidget> notEmptyDatas) {
        this.context = context;
        // hw.getContents() must be non-null, because getItemCount calls size() on it.
        lists = hw.getContents();
        this.hw = hw;
        this.notEmptyDatas = notEmptyDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated with a null parent, so the root's XML layout params are not
        // applied. The see-more row therefore sets its size itself when it is bound.
        return viewType == NOMAL_ITEM_TYPE ?
               new BuyTogetherViewHolder(LayoutInflater.from(context).inflate(R.layout.buytogetheritem, null))
                                           :
               new BuyTogetherMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.buymore_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type decides the branch, so binding follows whatever getItemViewType
        // reported for this position.
        if (holder instanceof BuyTogetherViewHolder) {
            // 拼团记录列表
            new FrescoImageLoader.LoadImageFrescoBuilder(context, ((BuyTogetherViewHolder) holder).buyto_mainiv,
                    lists.get(position).getMainPic()).build();
            ((BuyTogetherViewHolder) holder).pingtuanname.setText(lists.get(position).getData().getPintuanName());
            ((BuyTogetherViewHolder) holder).pingtuanbrief.setText(lists.get(position).getData().getSubTitle());
            ((BuyTogetherViewHolder) holder).pingtuannum.setText(
                    lists.get(position).getData().getGroupNumMin() + "人团"
                                                                );
            List<HomeGetSkus> hps = lists.get(position).getData().getSkus();
            Spannable spa;
            // Exactly one SKU shows that SKU's group price. More than one SKU shows the item's low
            // price with the last flag set to true. A null or empty SKU list falls back to the low
            // price with that flag false.
            if ((hps != null && hps.size() == 1)) {
                spa = CommonUtils.getFormatePriceFont0(context, hps.get(0).getGroupPrice(), 14, 30, false, false);
                ((BuyTogetherViewHolder) holder).pingtuanprice.setText(spa);
            } else if ((hps != null && hps.size() > 1)) {
                spa = CommonUtils.getFormatePriceFont0(context, lists.get(position).getData().getLowPrice(), 14, 30,
                        false, true);
                ((BuyTogetherViewHolder) holder).pingtuanprice.setText(spa);

            } else {
                spa = CommonUtils.getFormatePriceFont0(context, lists.get(position).getData().getLowPrice(), 14, 30,
                        false, false);
                ((BuyTogetherViewHolder) holder).pingtuanprice.setText(spa);
            }
            ((BuyTogetherViewHolder) holder).buyto_mainiv.setOnClickListener(new MyListener(position));
        } else {
            // 拼团查看更多
            ((BuyTogetherMoreViewHolder) holder).seemore_outerlay.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            CommonUtils.getScreenWidth(context),
                            CommonUtils.getScreenWidth(context) * 44 / 375)
                                                                                 );
            // The banner row has just been forced to full screen width and a height of
            // width*44/375; a 1080 px screen gives 47520/375 = 126 px after integer division. Its
            // image loads from the content's main picture and uses the same click routing as
            // product rows.
            new FrescoImageLoader.LoadImageFrescoBuilder(context, ((BuyTogetherMoreViewHolder) holder).seemore_img,
                    lists.get(position).getMainPic()).build();
            ((BuyTogetherMoreViewHolder) holder).seemore_img.setOnClickListener(new MyListener(position));
        }
    }

    /** contentType为"1"时显示查看更多 */
    @Override
    public int getItemViewType(int position) {
        // getContentType must be non-null here. Every type other than "1", including types 2 to 7
        // handled by MyListener, gets a product card.
        return lists.get(position).getContentType().equals("1") ? MORE_ITEM_TYPE : NOMAL_ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Holds the position captured at bind time. The target and type are read from lists only when
     * the click happens.
     */
    class MyListener implements View.OnClickListener {
        int position;

        public MyListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // This web-view intent is used only by the types that fall through to the end: 1, 4,
            // 5, 6 and non-empty 7. Types 2 and 3 return earlier.
            Intent intent = new Intent(context, WebViewDetail.class);

            String type = lists.get(position).getContentType();
            String value = lists.get(position).getTarget();
            // Default web base. Types 4 to 6 append a path and query to it, and types 1 and 7 may
            // replace it with their own URL.
            String base = "http://v4.mall.example/";
            // 首页组件埋点
            String appPosition = "VN" +
                    CommonUtils.getNumStr(1 + notEmptyDatas.indexOf(hw) + "", 2) +
                    CommonUtils.getNumStr(hw.getContents().get(position).getContentId() + "", 6) +
                    CommonUtils.getNumStr((position + 1) + "", 4)
                    + CommonUtils.getZeroStr(24);
            // appPosition joins "VN", the widget's 1-based index in notEmptyDatas (0 when hw is
            // absent, since indexOf gives -1), the content id and the 1-based position. These pass
            // through getNumStr with widths 2, 6 and 4, then getZeroStr(24) is added. A target of
            // "#" leads to no navigation at all.
            if (!value.equals("#")) {
                if (type.equals("1")) {
                    if (value.contains("http://m.mall.example")) {
                        // Links on the mobile host are rewritten to the same host as the default
                        // base.
                        value = value.replace("http://m.mall.example/", "http://v4.mall.example/");
                    }
                    // A type-1 value that is not http keeps the default base. An http value
                    // becomes the base, with "?" added when it has no query, so that appPosition
                    // can be attached.
                    if (value.startsWith("http")) {
                        base = value + (value.contains("?") ? "" : "?");
                    }
                } else if (type.equals("2")) {

                    // Type 2 opens the product detail screen with value as the product id and
                    // skips the web view.
                    Intent intent1 = new Intent(context, ProductDetialActivity2.class);
                    intent1.putExtra("productId", value);
                    intent1.putExtra("positionId", appPosition);
                    context.startActivity(intent1);
                    return;
                } else if (type.equals("3")) {
                    // Type 3 with an empty or non-http value is treated as a category id. Both
                    // branches hand the URL to MainActivity.turnToJianHuo, so context must be a
                    // MainActivity.
                    if (value.equals("") || !value.startsWith("http")) {
                        base += "category/goods.html?categoryId=" + value;
                        ((MainActivity) context).turnToJianHuo(
                                base + "&appPosition=" + appPosition
                                                              );
                        return;
                    } else {
                        // For a full URL, "&" is inserted only when a query already exists and the
                        // URL does not end in "?".
                        if (value.startsWith("http")) {
                            ((MainActivity) context).turnToJianHuo(value + (value.contains("?")
                                                                            && (!value.endsWith("?")) ? "&" : "") +
                                                                   "appPosition=" + appPosition);
                        }
                        return;
                    }

                } else if (type.equals("4")) {
                    // Types 4 to 6 append a page path to the default base, with value as the id
                    // parameter.
                    base += "pin/group-detail.html?pinId=" + value;
                } else if (type.equals("5")) {
                    base += "group/activity-detail.html?pinId=" + value;
                } else if (type.equals("6")) {
                    base += "chou/detail.html?activityId=" + value;
                } else if (type.equals("7")) {

                    // Type 7 with an empty value goes to MainActivity.turnToGroup. Otherwise
                    // value, after the host rewrite, becomes the base URL.
                    if (value.equals("")) {
                        ((MainActivity) context).turnToGroup(value);
                        return;
                    } else {
                        if (value.contains("http://m.mall.example")) {
                            value = value.replace("http://m.mall.example/", "http://v4.mall.example/");
                        }
                        base = value + (value.contains("?") ? "" : "?");
                    }
                } else {
                    return; //出错，直接返回
                }

                // Adds "&" only when the base already carries parameters. For example,
                // "...?pinId=9" becomes "...?pinId=9&", while a base ending in "?" is left
                // unchanged.
                base += (base.contains("?") && (!base.endsWith("?")) ? "&" : "");
                // 埋点
                base += "appPosition=" + appPosition;
                RbLog.e("hp1", base);
                // The finished URL, with appPosition last, travels in the "target" extra.
                intent.putExtra("target", base);
                context.startActivity(intent);
            }

        }

    }

    /** 拼团商品item */
    class BuyTogetherViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView buyto_mainiv;
        TextView pingtuanname, pingtuanprice, pingtuan_go, pingtuannum, pingtuanbrief;

        public BuyTogetherViewHolder(View itemView) {
            super(itemView);
            buyto_mainiv = (SimpleDraweeView) itemView.findViewById(R.id.buyto_mainiv);
            pingtuanname = (TextView) itemView.findViewById(R.id.pingtuanname);
            pingtuanbrief = (TextView) itemView.findViewById(R.id.pingtuanbrief);
            pingtuannum = (TextView) itemView.findViewById(R.id.pingtuannum);
            pingtuanprice = (TextView) itemView.findViewById(R.id.pingtuanprice);
            pingtuan_go = (TextView) itemView.findViewById(R.id.pingtuan_go);

        }
    }

    /** 查看更多 */
    class BuyTogetherMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout seemore_outerlay;
        SimpleDraweeView seemore_img;

        public BuyTogetherMoreViewHolder(View itemView) {
            super(itemView);
            seemore_outerlay = (LinearLayout) itemView.findViewById(R.id.seemore_outerlay);
            seemore_img = (SimpleDraweeView) itemView.findViewById(R.id.seemore_img);

        }
    }
}
