/*
 * Builds the home-page sale list from a sequence of entries. Each entry is either an ad banner
 * (type 1) or a row of one or two products side by side. The rows shown come only from formals:
 * addDatas replaces its contents and addMoreDatas appends to them, and getCount, getItem and
 * getView all read that list. addAds keeps the ads and turns each one into an ADInfo with its url
 * and link type. Tapping a banner opens a screen chosen by the ad's link type, and tapping a
 * product opens product detail with its product and special ids.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.GroupDetialActivity2;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.imagecycleview.ADInfo;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.event.HomeSpecialAd;
import com.quavivik.app.event.HomeSpecialFomal;
import com.quavivik.services.home.model.HomeGetSpecials;

import java.util.ArrayList;
import java.util.List;

public class NewlySaleAdapter extends BaseAdapter {
    /**
     * Filled by addData, which replaces its contents.
     */
    private List<HomeGetSpecials> lists = new ArrayList<HomeGetSpecials>();
    private List<HomeSpecialAd> specialAds = new ArrayList<HomeSpecialAd>();
    private ArrayList<ADInfo> infoList = new ArrayList<ADInfo>();
    /**
     * Each addAds call appends one more converted list here, after the earlier ones.
     */
    private List<ArrayList<ADInfo>> infoLists = new ArrayList<ArrayList<ADInfo>>();  
    /**
     * The entries that are shown; position in getCount, getItem and getView indexes this list.
     */
    private List<HomeSpecialFomal> formals = new ArrayList<HomeSpecialFomal>();
    /**
     * Used to inflate layouts, measure the screen width and start the target activities.
     */
    private Context c;
    private LayoutInflater inflater;  
    public NewlySaleAdapter(Context c){
        this.c = c;
        inflater = LayoutInflater.from(c);
    }
    public void addData(List<HomeGetSpecials> list){
    	
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Replaces all entries, as for a first load or a refresh.
     */
    public void addDatas(List<HomeSpecialFomal> list){
        
        formals.clear();
        formals.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Appends a further page of entries after the current ones, without clearing them.
     */
    public void addMoreDatas(List<HomeSpecialFomal> list){
        
        formals.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Replaces the stored ads, builds one ADInfo per ad in the same order, and appends that new
     * list to infoLists.
     */
    public void addAds(List<HomeSpecialAd> list){
        specialAds.clear();
        specialAds.addAll(list);
        ArrayList<ADInfo> infoList = new  ArrayList<ADInfo>();
        for (HomeSpecialAd hsa : list) {
            ADInfo adinfo = new ADInfo();
            adinfo.setUrl(hsa.getUrl());
            adinfo.setType(hsa.getLink_type());
            infoList.add(adinfo);
          }
        infoLists.add(infoList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
    	 return formals.size();
    }

    @Override
    public Object getItem(int position) {
        return formals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
    	
		// The base class returns 0 for every position, so banner and product rows share one view
		// type.
		return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Entry for this position; its type selects between the ad banner and the product pair.
        final HomeSpecialFomal formal = formals.get(position);
        RbLog.i("adapter= "+formal.toString());
        RbLog.i("formal.size="+formals.size());
        NewlySaleViewHolder holder;
        // These are local flags that start false on every call, so each branch below inflates a
        // new layout.
        boolean createNormal = false;
        View picView = null;
        boolean createPic = false;
        // Type 1 is an ad banner built from the entry's HomeSpecialAd; any other type is treated
        // as a product pair.
        if(formal.getType() == 1){
        	if(!createPic){
                        createPic = true;
                        picView = inflater.inflate(R.layout.newlysaleadlay, null);
                        ImageView newlysaleadiv = (ImageView) picView.findViewById(R.id.newlysaleadiv);
                        // The banner fills the screen width and is two fifths of it in height, so
                        // a width of 1080 gives 432.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(c), CommonUtils.getScreenWidth(c)*2/5);
                        newlysaleadiv.setLayoutParams(params);
                        RbLog.i("formal.getUrl()="+formal.getHsa().getUrl()+"  position="+position);
                        RbImageLoader.displayImage(formal.getHsa().getUrl(), newlysaleadiv,RbImageLoader.getSmallLogOptions());
                        newlysaleadiv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link type picks the target: h5link and moments open the web view
                        // with the link as "target", goods opens product detail with it as
                        // "productId", and group opens group detail with it as "groupId". img, or
                        // any other type, does nothing. getLink_type must not be null, or equals
                        // throws.
                        if(formal.getHsa().getLink_type().equals("h5link")){
                            Intent intentWeb = new Intent(c,WebViewDetail.class);
                            intentWeb.putExtra("target", formal.getHsa().getLink());
                            c.startActivity(intentWeb);
                        }else if(formal.getHsa().getLink_type().equals("goods")){
                            Intent intentGoods = new Intent(c,ProductDetialActivity.class);
                            intentGoods.putExtra("productId", formal.getHsa().getLink());
                            c.startActivity(intentGoods);
                        }else if(formal.getHsa().getLink_type().equals("group")){

                            Intent intentGroup = new Intent(c,GroupDetialActivity2.class);
                            intentGroup.putExtra("groupId", formal.getHsa().getLink());
                            c.startActivity(intentGroup);
                        }else if(formal.getHsa().getLink_type().equals("moments")){
                            Intent intentMoments = new Intent(c,WebViewDetail.class);
                            intentMoments.putExtra("target", formal.getHsa().getLink());
                            c.startActivity(intentMoments);
                        }else if(formal.getHsa().getLink_type().equals("img")){
                            
                        }
                    }
                });
                }
        // Returns the new banner view, not convertView.
        return picView;
    }else{
        if(!createNormal){
                // A new product-pair layout and holder are made, and the holder is stored as the
                // tag.
                convertView = inflater.inflate(R.layout.newlysaleitem, null);
                createNormal = true;
                holder = new NewlySaleViewHolder();
                holder.secondgoods_lay = (RelativeLayout) convertView.findViewById(R.id.secondgoods_lay);
                holder.firstgoods_lay = (RelativeLayout) convertView.findViewById(R.id.firstgoods_lay);
                holder.oldSalePriceTxt1 = (TextView) convertView.findViewById(R.id.oldSalePriceTxt);
                holder.icon1 = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.noStoretxt1 = (TextView) convertView.findViewById(R.id.noStoretxt);
                holder.saleNameTxt1 = (TextView) convertView.findViewById(R.id.saleNameTxt);
                holder.salePriceTxt1 = (TextView) convertView.findViewById(R.id.salePriceTxt);
                holder.groupjoinCountTxt1 = (TextView) convertView.findViewById(R.id.groupjoinCountTxt);
                holder.oldSalePriceTxt2 = (TextView) convertView.findViewById(R.id.oldSalePriceTxt2);
                holder.icon2 = (ImageView) convertView.findViewById(R.id.iv_img2);
                holder.noStoretxt2 = (TextView) convertView.findViewById(R.id.noStoretxt2);
                holder.saleNameTxt2 = (TextView) convertView.findViewById(R.id.saleNameTxt2);
                holder.salePriceTxt2 = (TextView) convertView.findViewById(R.id.salePriceTxt2);
                holder.groupjoinCountTxt2 = (TextView) convertView.findViewById(R.id.groupjoinCountTxt2);
                convertView.setTag(holder);
            }else{
                holder = (NewlySaleViewHolder) convertView.getTag();
            }
            // The entry's products: the first must exist, and a second is shown only when there
            // are exactly two.
            List<HomeGetSpecials> fm = formal.getHgs();
            // get(0) throws if the entry holds no products.
            final HomeGetSpecials h1 = fm.get(0);
            RbLog.i("h1="+h1.toString());
            if (holder!=null) {
                RbImageLoader.displayImage(h1.getThumbnailPic(), holder.icon1,RbImageLoader.getLogoOptions());
                holder.saleNameTxt1.setText(h1.getName());
                String price = h1.getPrice();
                holder.salePriceTxt1.setText("￥"+CommonUtils.formatPrice(price));
                holder.firstgoods_lay.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(c, ProductDetialActivity.class);
                        // Ids become strings by concatenation with an empty string; the special id
                        // goes as "relativeId", with "type" set to "0".
                        intent.putExtra("productId", "" + h1.getProductId());
                        intent.putExtra("relativeId", "" + h1.getSpecialId());
                        intent.putExtra("type", "0");
                        c.startActivity(intent);
                    }
                });
                String oldPriceString = CommonUtils.formatPrice(h1.getMktprice());
                SpannableString ss = new SpannableString("￥"+oldPriceString);
                // The strike covers the whole market price string, sign included.
                ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.oldSalePriceTxt1.setText(ss);
                // The image height is half the screen width, the same as in the second slot.
                RelativeLayout.LayoutParams imgvwDimens=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,CommonUtils.getScreenWidth(c) / 2);
                holder.icon1.setLayoutParams(imgvwDimens);
                holder.groupjoinCountTxt1.setText(h1.getNum());
                // Only the exact string "0" marks the product sold out; the overlay gets the
                // image's size so it covers the picture.
                if(h1.getStoreNum().equals("0")){
                    holder.noStoretxt1.setVisibility(View.VISIBLE);
                    holder.noStoretxt1.setLayoutParams(imgvwDimens);
                }else{
                    holder.noStoretxt1.setVisibility(View.GONE);
                }
                // Exactly two products fill the right slot; one product, or more than two, leaves
                // it hidden.
                if(fm.size() == 2){
                    holder.secondgoods_lay.setVisibility(View.VISIBLE);
                    final HomeGetSpecials h2 = fm.get(1);
                    RbLog.i("h2="+h2.toString());
                    RbImageLoader.displayImage(h2.getThumbnailPic(), holder.icon2,RbImageLoader.getLogoOptions());
                    holder.saleNameTxt2.setText(h2.getName());
                    String price2 = h2.getPrice();
                    holder.salePriceTxt2.setText("￥"+CommonUtils.formatPrice(price2));
                    holder.secondgoods_lay.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(c, ProductDetialActivity.class);
                            intent.putExtra("productId", "" + h2.getProductId());
                            intent.putExtra("relativeId", "" + h2.getSpecialId());
                            intent.putExtra("type", "0");
                            c.startActivity(intent);
                        }
                    });
                    String oldPriceString2 = CommonUtils.formatPrice(h2.getMktprice());
                    SpannableString ss2 = new SpannableString("￥"+oldPriceString2);
                    ss2.setSpan(new StrikethroughSpan(), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.oldSalePriceTxt2.setText(ss2);
                    RelativeLayout.LayoutParams imgvwDimens2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,CommonUtils.getScreenWidth(c) / 2);
                    holder.icon2.setLayoutParams(imgvwDimens2);
                    holder.groupjoinCountTxt2.setText(h2.getNum());
                    if(h2.getStoreNum().equals("0")){
                        holder.noStoretxt2.setVisibility(View.VISIBLE);
                        holder.noStoretxt2.setLayoutParams(imgvwDimens2);
                    }else{
                        holder.noStoretxt2.setVisibility(View.GONE);
                    }
                }else{
                    // INVISIBLE keeps the empty slot's space in the layout, unlike GONE.
                    holder.secondgoods_lay.setVisibility(View.INVISIBLE);
                }
            }
            
    	
        return convertView;
        }
        
    }
    /**
     * Holds the views for the left (1) and right (2) product slots of one row; firstgoods_lay and
     * secondgoods_lay are the tappable containers.
     */
    class NewlySaleViewHolder{
        ImageView icon1;
        TextView noStoretxt1;
        TextView saleNameTxt1;
        TextView salePriceTxt1;
        TextView oldSalePriceTxt1;
        TextView groupjoinCountTxt1;
        RelativeLayout secondgoods_lay,firstgoods_lay;

        ImageView icon2;
        TextView noStoretxt2;
        TextView saleNameTxt2;
        TextView salePriceTxt2;
        TextView oldSalePriceTxt2;
        TextView groupjoinCountTxt2;
    }
}
