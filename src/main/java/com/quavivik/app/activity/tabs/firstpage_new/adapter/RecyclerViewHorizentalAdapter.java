/*
 * Binds one home-page widget's content items into fixed-size cards in a horizontal RecyclerView
 * and sends a tap to a product page, a category list in MainActivity, or a web page. Each bind
 * sizes the card from the screen width. It then shows either a placeholder card with a local
 * drawable, or the item's main picture, tag image, sold-out mark, name and price. MyListener
 * builds a position code from hw's index in notEmptyDatas, the content id and the item index. It
 * attaches that code to whichever destination the content type selects.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class RecyclerViewHorizentalAdapter extends
        RecyclerView.Adapter<RecyclerViewHorizentalAdapter.HorizentalViewHolder> {
    private Context context;
    private List<HomeWidgetContent> datas;
    /**
     * The widget whose contents back this adapter; its index in notEmptyDatas gives the first part
     * of the click position code.
     */
    HomeWidget hw; //当前内容组
    List<HomeWidget> notEmptyDatas;
    public RecyclerViewHorizentalAdapter(Context context,HomeWidget hw,List<HomeWidget> notEmptyDatas) {
        this.context = context;
        this.datas = hw.getContents();
        this.hw = hw;
        this.notEmptyDatas = notEmptyDatas;
    }

    @Override
    public HorizentalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own layout params, so the card size
        // comes only from the params set in onBindViewHolder.
        return new HorizentalViewHolder(LayoutInflater.from(context).inflate(R.layout.gridview_image_item2,null));
    }

    @Override
    public void onBindViewHolder(HorizentalViewHolder holder, int position) {
        // Example at 1080px wide and density 3: 25dp is 75px, so sWidth = (1080 - 75) / 4 = 251
        // with integer division, and the card height is 251 + 210 = 461px.
        int sWidth = (CommonUtils.getScreenWidth(context)-CommonUtils.dip2px(context,25))/4;
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(sWidth,sWidth+CommonUtils.dip2px(context,70));
        lp. leftMargin = CommonUtils.dip2px(context,5);  //外边距设置
        lp. topMargin =  CommonUtils.dip2px(context,5);
        holder.main_layout.setLayoutParams(lp);
        // The listener holds the position at bind time; every rebind replaces it with a new one.
        holder.main_layout.setOnClickListener(new MyListener(position));

        // An item whose name equals this fixed label gets a placeholder card. Its image area is
        // half of sWidth and is centred by quarter-width margins, for example a 125px square with
        // 62px margins when sWidth is 251.
        if (datas.get(position).getData().getName().equals("查看全部")){
            LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(sWidth/2,sWidth/2);
            lp1.setMargins(sWidth/4,sWidth/4,sWidth/4,sWidth/4);
            holder.grid_ivlayout.setLayoutParams(lp1);
            // The "res" scheme with a drawable id as path lets the Fresco view load a local
            // drawable instead of a remote URL.
            holder.main_iv.setImageURI(new  Uri.Builder().scheme( "res").path(String.valueOf(R.drawable.home_icon_moregoods)).build());
            holder.grid_tvname.setText(datas.get(position).getData().getName());
            // Price, sold-out mark and tag are cleared because a recycled holder would otherwise
            // keep the previous item's values.
            holder.grid_tvprice.setText("");
            holder.grid_soldout.setVisibility(View.GONE);
            holder.tag_iv.setImageURI((Uri) null);
        }else{
            // Regular items reset the image area to a full sWidth square, undoing any placeholder
            // params left on a recycled holder.
            holder.grid_ivlayout.setLayoutParams(new LinearLayout.LayoutParams(sWidth,sWidth));
            new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.main_iv, datas.get(position).getData().getMainPic()).build();

            new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.tag_iv, datas.get(position).getData().getGoodsTag()).build();
            // Only a value of 1 shows the sold-out overlay; both branches are needed because
            // holders are reused.
            if (datas.get(position).getData().getIsSaleOut()==1){
                holder.grid_soldout.setVisibility(View.VISIBLE);
            }else{
                holder.grid_soldout.setVisibility(View.GONE);
            }
            holder.grid_tvname.setText(datas.get(position).getData().getName());
            Spannable span= CommonUtils.getFormatePriceFont0(context,datas.get(position).getData().getPrice(),12,16,false,false);
            holder.grid_tvprice.setText(span);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class HorizentalViewHolder extends RecyclerView.ViewHolder {
        TextView grid_tvname,grid_tvprice;
        SimpleDraweeView main_iv, tag_iv;
        LinearLayout main_layout;
        RelativeLayout grid_ivlayout;
        ImageView grid_soldout;

        public HorizentalViewHolder(View itemView) {
            super(itemView);
            main_iv=(SimpleDraweeView)itemView.findViewById(R.id.main_iv);
            grid_tvname=(TextView)itemView.findViewById(R.id.grid_tvname);
            grid_tvprice=(TextView)itemView.findViewById(R.id.grid_tvprice);
            main_layout=(LinearLayout)itemView.findViewById(R.id.main_layout);
            grid_ivlayout=(RelativeLayout)itemView.findViewById(R.id.grid_ivlayout);
            tag_iv =(SimpleDraweeView)itemView.findViewById(R.id.tag_iv);
            grid_soldout=(ImageView)itemView.findViewById(R.id.grid_soldout);
        }
    }
    /**
     * Resolves the tapped item's content type into a destination, and passes the position code
     * along with every route it opens.
     */
    class MyListener implements View.OnClickListener {
        int position;
        public MyListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent2 = new Intent(context, WebViewDetail.class);
            String contentType = datas.get(position).getContentType();
            String target = datas.get(position).getTarget();
            // target1 starts as the base web host. Types 4 to 6 append a page path to it, and type
            // 1 replaces it with the item's own link.
            String target1 = "http://v4.shop.example";	String appPosition;
            // position code: widget index, content id, item index, zero padding
            appPosition = "VF"+CommonUtils.getNumStr(""+(notEmptyDatas.indexOf(hw) + 1),2)+ CommonUtils.getNumStr(""+datas.get(position).getContentId(),6)+CommonUtils.getNumStr(""+(position+1),4)+CommonUtils.getZeroStr(24);

            // Links on the mobile host are rewritten to the base host. A target that doesn't start
            // with "http" ends the click with nothing opened. A "?" is added when missing so the
            // position parameter can follow.
            if (contentType.equals("1")) {//链接地址
                if (target.contains("http://m.shop.example")){
                    target = target.replace("http://m.shop.example/","http://v4.shop.example/");
                }
                if (target.startsWith("http")){
                    target1 = target+(target.contains("?")?"":"?");
                }else{
                    return;
                }
            } else if (contentType.equals("2")) {//商品详情
                // Product items skip the web view and pass the raw target as the product id.
                Intent intent = new Intent(context, ProductDetialActivity2.class);
                intent.putExtra("productId", target);
                intent.putExtra("positionId", appPosition);
                context.startActivity(intent);
                return;
            } else if (contentType.equals("3")) {//分类列表
                // This cast needs the adapter's context to be a MainActivity whenever a category
                // item is tapped.
                MainActivity mainActivity = (MainActivity) context;
                mainActivity.turnToJianHuo(target1+"/category/goods.html?categoryId="+target+"&appPosition="+appPosition);
                return;
            } else if (contentType.equals("4")) {//拼团详情
                target1 = target1+"/pin/group-detail.html?pinId=" + target;
            } else if (contentType.equals("5")) {//活动详情
                target1 = target1+"/group/activity-detail.html?pinId=" + target;
            } else if (contentType.equals("6")) {//抽奖详情
                target1 = target1+"/chou/detail.html?activityId=" + target;
            } else {
                // Unknown content types are ignored.
                return;
            }
            // "&" is added only when a query already has parameters. For example, "...?pinId=7"
            // becomes "...?pinId=7&appPosition=...", while a type 1 link ending in the added "?"
            // takes the parameter directly.
            target1 += ((target1.contains("?") && !target1.endsWith("?")) ? "&" : "") + "appPosition="+ appPosition;
            RbLog.e("hp1",target1);
            intent2.putExtra("target", target1);
            context.startActivity(intent2);
        }
    }

}
