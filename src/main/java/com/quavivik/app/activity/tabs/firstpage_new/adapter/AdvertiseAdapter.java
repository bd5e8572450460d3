/*
 * Shows each content item of one home widget as an image in a RecyclerView. A click builds a
 * position code from the widget's index, the item's content id and the item's position, then
 * routes by the item's content type. Depending on the type, the click opens a web page with that
 * code appended, opens the product detail screen, or hands off to a MainActivity method.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.firstpage.model.HomeWidget;
import com.quavivik.services.firstpage.model.HomeWidgetContent;

import java.util.List;

public class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.AdvertiseViewHolder> {
    Context context;
    List<HomeWidgetContent> lists;
    HomeWidget hw;
    List<HomeWidget> notEmptyDatas;

    /**
     * lists is read from hw once, so getItemCount and every click use the same list. notEmptyDatas
     * only supplies this widget's index for the position code.
     */
    public AdvertiseAdapter(Context context, HomeWidget hw, List<HomeWidget> notEmptyDatas) {
        this.context = context;
        this.hw = hw;
        this.lists = hw.getContents();
        this.notEmptyDatas = notEmptyDatas;
    }

    @Override
    public AdvertiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdvertiseViewHolder(LayoutInflater.from(context).inflate(R.layout.advimglist_item, null));
    }


    @Override
    public void onBindViewHolder(AdvertiseViewHolder holder, final int position) {
        // position is captured at bind time, and each click reads the item at that captured index.
        new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.iv, lists.get(position).getMainPic()).build();
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewDetail.class);
                String contentType = lists.get(position).getContentType();
                String value = lists.get(position).getTarget();
                String value1 = "http://v4.shop.example/";

                // Example: if hw is second in notEmptyDatas and the third item is clicked, the
                // pieces passed are "2", the item's content id and "3". indexOf returns -1 when hw
                // is absent, which makes the first piece "0".
                String appPosition = new StringBuilder().append("VB").append(CommonUtils.getNumStr("" + (notEmptyDatas.indexOf(hw) + 1), 2))
                        .append(CommonUtils.getNumStr("" + hw.getContents().get(position).getContentId(), 6))
                        .append(CommonUtils.getNumStr("" + (position + 1), 4))
                        .append(CommonUtils.getZeroStr(24)).toString();


                // A target of "#" makes the click do nothing.
                if (!value.equals("#")) {
                    // Type 1 swaps one fixed site prefix for another. Only a target that begins
                    // with http replaces the base address; any other target leaves value1 as the
                    // base.
                    if (contentType.equals("1")) {
                        if (value.contains("http://m.shop.example")) {
                            value = value.replace("http://m.shop.example/", "http://v4.shop.example/");
                        }
                        if (value.startsWith("http")) {
                            value1 = value + (value.contains("?") ? "" : "?");
                        }
                    } else if (contentType.equals("2")) {
                        Intent intent1 = new Intent(context, ProductDetialActivity2.class);
                        intent1.putExtra("productId", value);
                        intent1.putExtra("positionId", appPosition);
                        context.startActivity(intent1);
                        return;
                    } else if (contentType.equals("3")) {


                        // This branch and type 7 hand off to MainActivity, so the adapter's
                        // context must be a MainActivity or the cast throws ClassCastException.
                        if (!value.equals("") && value.startsWith("http")) {


                            if (value.startsWith("http")) {
                                // Example: a target ending in "?x=1" gets "&" before appPosition,
                                // while a target ending in "?" or with no query gets nothing in
                                // between.
                                String temp = (value.contains("?") && !value.endsWith("?")) ? "&" : "";
                                ((MainActivity) context).turnToJianHuo(value + temp + "appPosition=" + appPosition);
                            }
                            return;
                        } else {
                            ((MainActivity) context).turnToJianHuo(value1 + "category/goods.html?categoryId=" + value + "&appPosition=" + appPosition);
                            return;
                        }
                    } else if (contentType.equals("4")) {
                        value1 = value1 + "pin/group-detail.html?pinId=" + value;
                    } else if (contentType.equals("5")) {
                        value1 = value1 + "group/activity-detail.html?pinId=" + value;
                    } else if (contentType.equals("6")) {
                        value1 = value1 + "chou/detail.html?activityId=" + value;
                    } else if (contentType.equals("7")) {

                        if (value.equals("")) {
                            ((MainActivity) context).turnToGroup(value);
                            return;
                        }

                        if (value.contains("http://m.shop.example")) {
                            value = value.replace("http://m.shop.example/", "http://v4.shop.example/");
                        }
                        value1 = value;
                    } else {
                        // Any other content type does nothing.
                        return;
                    }
                    // Joins the position code: no query gives "?", a query ending in "?" gives
                    // nothing, and any other query gives "&". For example, the type 4 address
                    // already contains "?pinId=", so "&" is used.
                    String temp = value1.contains("?") ? (value1.endsWith("?") ? "" : "&") : "?";
                    value = value1 + temp + "appPosition=" + appPosition;
                    RbLog.e("hp", value);
                    intent.putExtra("target", value);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires hw.getContents() to be non-null.
        return lists.size();
    }


    class AdvertiseViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv;

        public AdvertiseViewHolder(View itemView) {
            super(itemView);
            iv = (SimpleDraweeView) itemView.findViewById(R.id.advimglist_iv);
        }
    }
}
