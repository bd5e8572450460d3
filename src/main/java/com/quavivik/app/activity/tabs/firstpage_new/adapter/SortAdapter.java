/*
 * Drives a shop page's product list in a RecyclerView that has one header row of sort, filter and
 * layout controls above the products. Each item is a product card in a grid or list style, chosen
 * by `layout` when its holder is created; tapping it opens the product detail screen and tapping
 * its cart icon adds one unit to the cart. The header holds an optional banner, the filter button,
 * chips for the chosen filters, a sort popup and a layout toggle, and it reports changes through
 * three listener interfaces. The header bind sets `hasHeaderImage`, which item clicks read later
 * to number their tracking position. A cart add that succeeds flies a copy of the icon along a
 * curve toward a view owned by `MainActivity`.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.tabs.firstpage_new.MGFirstPageFragment;
import com.quavivik.app.activity.tabs.firstpage_new.MGFirstPageFragment2;
import com.quavivik.app.activity.tabs.firstpage_new.itemFragment.SortSubCategoryDialogFragment;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.event.ShopCartNumEvent;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.firstpagerecycleview.adapter.HeaderAdapter;
import com.quavivik.app.widget.tagview.Tag;
import com.quavivik.app.widget.tagview.TagListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.firstpage.model.HomeCatSubCategorie;
import com.quavivik.services.firstpage.model.HomeCateGoods;
import com.quavivik.services.firstpage.model.HomeCatePosition;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortAdapter extends HeaderAdapter<HomeCateGoods, SortAdapter.HeaderViewHolder, RecyclerView.ViewHolder> {

    /**
     * Used for inflating, loading images, toasts and starting activities; the banner's content
     * types 3 and 7 cast it to `MainActivity`.
     */
    Context context;
    /**
     * Names of the chosen filters shown as chips; the delete-all button clears this same list in
     * place.
     */
    List<String> subCategoriesNames = new ArrayList<String>();//筛选条件名称
    /**
     * Banner data; only element 0 is used, and an empty list hides the banner.
     */
    List<HomeCatePosition> homecates = new ArrayList<HomeCatePosition>();//头部组合数据
    /**
     * Called with the chosen sort index, 0 to 4 in the order of `getSortTxts`; it is called
     * without a null check, so it must be set before a sort is picked.
     */
    OnSortChangedListener sortChangedListener;//排序更改监听
    /**
     * Built on first use by `showPop` and reused after that.
     */
    PopupWindow popupWindow;//排序pop
    /**
     * Written only by `onBindHeaderViewHolder`, so it reflects the last header bind when an item
     * is tapped.
     */
    boolean hasHeaderImage = true;//是否有头部图片数据
    OnSortDeleteListener listener;//已选择筛选条件的删除监听
    OnLayoutChangedListener layoutChangedListener;//布局更改监听
    /**
     * Scratch buffer that `PathMeasure.getPosTan` fills with the x and y of each animation frame.
     */
    float[] mCurrentPosition = new float[2];
    /**
     * Replaced on each cart animation and read by that animation's frame callback.
     */
    PathMeasure mPathMeasure;
    /**
     * Drives the header's layout label and icon and is flipped by the toggle; item holder type
     * follows `layout` instead.
     */
    int style = GRIDLAYOUT;//大图0  列表1
    public static final int GRIDLAYOUT = 0;//大图
    public static final int LINEARLAYOUT = 1;//列表
    /**
     * Used to show the login dialog and the filter dialog.
     */
    FragmentManager fm;
    /**
     * One-based page number: position ids read `widgets.get(pageIndex - 1)`, so a value of 0 would
     * index -1 and throw.
     */
    int pageIndex;
    /**
     * Picks the item holder type in `onCreateItemViewHolder`; only `setLayout` changes it.
     */
    int layout = GRIDLAYOUT;

    /**
     * Inserts a select-all entry at index 0 of the caller's own list, with main pic `QUANXUAN` and
     * category id -1. Because of this entry the header counts a list of 2 or more as having real
     * subcategories. For example, a list of 3 becomes 4, and the filter button is enabled. Calling
     * this twice with the same list inserts a second entry.
     */
    public void setSubCategories(List<HomeCatSubCategorie> subCategories) {
        HomeCatSubCategorie addHeaderData = new HomeCatSubCategorie();
        addHeaderData.setMainPic(QUANXUAN);
        addHeaderData.setCategoryId(-1);
        subCategories.add(0, addHeaderData);
        this.subCategories = subCategories;
        notifyDataSetChanged();
    }

    List<HomeCatSubCategorie> subCategories;

    public void setHeaderDatas(List<HomeCatePosition> homecates) {
        this.homecates = homecates;
    }

    /**
     * Keeps `layout` and `style` in step, so the item holders and the header label agree after
     * this call. It then rebinds all rows.
     */
    public void setLayout(int layout) {
        this.layout = layout;
        if (layout == GRIDLAYOUT) {
            style = GRIDLAYOUT;
        } else {
            style = LINEARLAYOUT;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the base adapter's data list for paging and rebinds every row, not only the new
     * ones.
     */
    public void addMoreData(List<HomeCateGoods> datas) {
        getDataList().addAll(datas);
        notifyDataSetChanged();

    }

    public void setSubCategoriesNames(List<String> subCategoriesNames) {
        this.subCategoriesNames = subCategoriesNames;
        notifyDataSetChanged();
    }

    public SortAdapter(Context context, FragmentManager fm, int pageIndex) {
        super(context);
        this.context = context;
        this.fm = fm;
        this.pageIndex = pageIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the root's XML layout params are not applied. GRIDLAYOUT
        // gives the card holder; any other value gives the list holder.
        return layout == GRIDLAYOUT ? new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.goodslist_item, null)) : new SortViewHolder2(LayoutInflater.from(context).inflate(R.layout.goodslist_item2, null));
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Both branches fill the same fields from the item at `position`: images, sold-out mark,
        // name, price and market price, the detail click and the cart click.
        if (holder instanceof SortViewHolder) {
            new FrescoImageLoader.LoadImageFrescoBuilder(context, ((SortViewHolder) holder).goodslist_mainiv, getItemData(position).getMainPic()).build();
            new FrescoImageLoader.LoadImageFrescoBuilder(context, ((SortViewHolder) holder).goodslist_tagiv, getItemData(position).getGoodsTag()).build();
            // Only the exact string "1" shows the sold-out icon; any other value hides it, so a
            // recycled row never keeps an old mark.
            if (getItemData(position).getIsSaleOut().equals("1")) {
                ((SortViewHolder) holder).goodslist_soldouticon.setVisibility(View.VISIBLE);
            } else {
                ((SortViewHolder) holder).goodslist_soldouticon.setVisibility(View.GONE);
            }
            ((SortViewHolder) holder).goodslist_name.setText(getItemData(position).getName());
            ((SortViewHolder) holder).goodslist_price.setText(CommonUtils.getFormatePriceFont0(context, getItemData(position).getPrice(), 11, 17, false, false));
            ((SortViewHolder) holder).goodslist_mktprice.setText(CommonUtils.getFormatePriceFont0(context, getItemData(position).getMktPrice(), 11, 13, true, false));
            ((SortViewHolder) holder).goodslist_itemlay.setOnClickListener(new MyClickListener(getItemData(position).getProductId(), position));
            ((SortViewHolder) holder).goodslist_carticon.setOnClickListener(new View.OnClickListener() {

                // A blank "memberId" preference means no one is logged in. The add is then put off
                // to the login callback; otherwise it runs at once.
                @Override
                public void onClick(View v) {
                    if (SharedPreferenceUtils.getValueByKey(context, "memberId").equals("")) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                        new LoginDialog(fm).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                            @Override
                            public void onLoginSuccess() {
                                // `position` and `holder` are captured from this bind, so the add
                                // uses the product that was bound then.
                                addCart(getItemData(position).getProductId(), ((SortViewHolder) holder).goodslist_carticon);
                            }
                        });
                    } else {
                        addCart(getItemData(position).getProductId(), ((SortViewHolder) holder).goodslist_carticon);
                    }
                }
            });
        } else {
            // List style uses a price formatter that takes one flag fewer than the grid style's;
            // the font sizes are the same: 11 and 17 for the price, 11 and 13 for the market
            // price.
            new FrescoImageLoader.LoadImageFrescoBuilder(context, ((SortViewHolder2) holder).goodslisth_mainiv, getItemData(position).getMainPic()).build();
            new FrescoImageLoader.LoadImageFrescoBuilder(context, ((SortViewHolder2) holder).goodslisth_tagiv, getItemData(position).getGoodsTag()).build();
            if (getItemData(position).getIsSaleOut().equals("1")) {
                ((SortViewHolder2) holder).goodslisth_soldoutiv.setVisibility(View.VISIBLE);
            } else {
                ((SortViewHolder2) holder).goodslisth_soldoutiv.setVisibility(View.GONE);
            }
            ((SortViewHolder2) holder).goodslisth_name.setText(getItemData(position).getName());
            ((SortViewHolder2) holder).goodslisth_price.setText(CommonUtils.getFormatePriceFont(context, getItemData(position).getPrice(), 11, 17, false));
            ((SortViewHolder2) holder).goodslisth_mktprice.setText(CommonUtils.getFormatePriceFont(context, getItemData(position).getMktPrice(), 11, 13, true));
            ((SortViewHolder2) holder).goodslist_itemlay2.setOnClickListener(new MyClickListener(getItemData(position).getProductId(), position));

            ((SortViewHolder2) holder).goodslisth_cart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SharedPreferenceUtils.getValueByKey(context, "memberId").equals("")) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                        new LoginDialog(fm).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                            @Override
                            public void onLoginSuccess() {
                                addCart(getItemData(position).getProductId(), ((SortViewHolder2) holder).goodslisth_cart);
                            }
                        });
                    } else {
                        addCart(getItemData(position).getProductId(), ((SortViewHolder2) holder).goodslisth_cart);
                    }
                }
            });

            ((SortViewHolder2) holder).goodslisth_brief.setVisibility(View.GONE);
            // Turns each tag string into a Tag with the same background; an empty tag list gives
            // no tags.
            List<Tag> mTags = new ArrayList<Tag>();
            List<String> tags = getItemData(position).getTag_list();
            for (int i = 0; i < tags.size(); i++) {
                Tag tag = new Tag();
                tag.setTitle(tags.get(i));
                tag.setBackgroundResId(R.drawable.sortlist_tagbg);
                mTags.add(tag);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((SortViewHolder2) holder).goodslisth_tagview.getLayoutParams();
            // The tag row gets 50dp of width per tag, so 3 tags give `dip2px(150dp)` worth of
            // pixels, and 0 tags give width 0.
            lp.width = tags.size() * CommonUtils.dip2px(context, 50);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((SortViewHolder2) holder).goodslisth_tagview.setTagViewTextColorRes(R.color.pink_font);
            ((SortViewHolder2) holder).goodslisth_tagview.setTagViewTextSize(9);
            ((SortViewHolder2) holder).goodslisth_tagview.setTagWrapContent(true);
            ((SortViewHolder2) holder).goodslisth_tagview.setClickable(false);
            ((SortViewHolder2) holder).goodslisth_tagview.setTags(mTags);
        }
    }

    /**
     * Holds the list-style row views; this layout also has a brief line and a tag row that the
     * grid card lacks.
     */
    class SortViewHolder2 extends RecyclerView.ViewHolder {
        SimpleDraweeView goodslisth_mainiv;
        SimpleDraweeView goodslisth_tagiv;
        ImageView goodslisth_soldoutiv;
        TextView goodslisth_name;
        TextView goodslisth_brief;
        TagListView goodslisth_tagview;
        TextView goodslisth_price;
        TextView goodslisth_mktprice;
        ImageView goodslisth_cart;
        LinearLayout goodslist_itemlay2;

        public SortViewHolder2(View itemView) {
            super(itemView);
            goodslisth_mainiv = (SimpleDraweeView) itemView.findViewById(R.id.goodslisth_mainiv);
            goodslisth_tagiv = (SimpleDraweeView) itemView.findViewById(R.id.goodslisth_tagiv);
            goodslisth_soldoutiv = (ImageView) itemView.findViewById(R.id.goodslisth_soldoutiv);
            goodslisth_name = (TextView) itemView.findViewById(R.id.goodslisth_name);
            goodslisth_brief = (TextView) itemView.findViewById(R.id.goodslisth_brief);
            goodslisth_tagview = (TagListView) itemView.findViewById(R.id.goodslisth_tagview);
            goodslisth_price = (TextView) itemView.findViewById(R.id.goodslisth_price);
            goodslisth_mktprice = (TextView) itemView.findViewById(R.id.goodslisth_mktprice);
            goodslisth_cart = (ImageView) itemView.findViewById(R.id.goodslisth_cart);
            goodslist_itemlay2 = (LinearLayout) itemView.findViewById(R.id.goodslist_itemlay2);

        }
    }

    /**
     * Holds the grid-card row views.
     */
    class SortViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView goodslist_mainiv;
        SimpleDraweeView goodslist_tagiv;
        ImageView goodslist_soldouticon;
        TextView goodslist_name;
        TextView goodslist_price;
        TextView goodslist_mktprice;
        ImageView goodslist_carticon;
        LinearLayout goodslist_itemlay;

        public SortViewHolder(View itemView) {
            super(itemView);
            goodslist_mainiv = (SimpleDraweeView) itemView.findViewById(R.id.goodslist_mainiv);
            goodslist_tagiv = (SimpleDraweeView) itemView.findViewById(R.id.goodslist_tagiv);
            goodslist_soldouticon = (ImageView) itemView.findViewById(R.id.goodslist_soldouticon);
            goodslist_name = (TextView) itemView.findViewById(R.id.goodslist_name);
            goodslist_price = (TextView) itemView.findViewById(R.id.goodslist_price);
            goodslist_mktprice = (TextView) itemView.findViewById(R.id.goodslist_mktprice);
            goodslist_carticon = (ImageView) itemView.findViewById(R.id.goodslist_carticon);
            goodslist_itemlay = (LinearLayout) itemView.findViewById(R.id.goodslist_itemlay);
        }
    }

    /**
     * Sends an add-to-cart request for one unit of the product. It runs the fly-to-cart animation
     * on success and shows the server's error message on failure. The icon is passed along so the
     * animation can start from its spot on screen.
     */
    private void addCart(String productId, final ImageView iv) {
        //购物车添加
        CartAddRequest requestAdd1 = new CartAddRequest();
        requestAdd1.setProductId(productId);
        // Quantity goes as a string, fixed at one unit per tap.
        requestAdd1.setQuantity("1");
        RemoteServiceFactory.getInstance().getCartService(context).add(requestAdd1, "", new RemoteServiceListener<CartAddResponse>() {
            @Override
            public void ok(CartAddResponse t) {
                addCartAnim(iv);
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                Toast.makeText(context, "添加购物车失败：" + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the same detail intent as `MyClickListener`, but it reads the widget list from
     * `MGFirstPageFragment`.
     */
    private void turnDetial(int position) {
        Intent intent1 = new Intent(context, ProductDetialActivity2.class);
        intent1.putExtra("productId", getItemData(position).getProductId());

        // The position id is "VL", then the page number padded by `getNumStr` to width 2, then the
        // widget's content id to width 6, then the row number to width 4, then `getZeroStr(24)`.
        // The row number is shifted by one when a banner is shown: with a banner, item 0 is sent
        // as 1.
        String appPosition = "VL" + CommonUtils.getNumStr(pageIndex + "", 2) + CommonUtils.getNumStr(MGFirstPageFragment.widgets.get(pageIndex - 1).getContentId() + "", 6) + CommonUtils.getNumStr((hasHeaderImage ? position + 1 : position) + "", 4) + CommonUtils.getZeroStr(24);
        intent1.putExtra("positionId", appPosition);
        context.startActivity(intent1);
    }

    /**
     * Item click handler that stores the product id and adapter position at bind time. It opens
     * the detail screen with a tracking position id.
     */
    class MyClickListener implements View.OnClickListener {
        String productId;
        int position;

        public MyClickListener(String productId, int position) {
            this.productId = productId;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent1 = new Intent(context, ProductDetialActivity2.class);
            intent1.putExtra("productId", productId);

            // Same layout of id as in `turnDetial`, but it reads `MGFirstPageFragment2.widgets`.
            String appPosition = "VL" + CommonUtils.getNumStr(pageIndex + "", 2) + CommonUtils.getNumStr(MGFirstPageFragment2.widgets.get(pageIndex - 1).getContentId() + "", 6) + CommonUtils.getNumStr((hasHeaderImage ? position + 1 : position) + "", 4) + CommonUtils.getZeroStr(24);
            intent1.putExtra("positionId", appPosition);
            context.startActivity(intent1);
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, as the item rows do.
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.firstpage_sort_header, null));
    }

    /**
     * Rebinds the whole header from the adapter's state. It shows or hides the banner and sets
     * `hasHeaderImage`, enables or dims the filter button, builds the chip row for chosen filters,
     * and wires the sort popup and the layout toggle.
     */
    @Override
    public void onBindHeaderViewHolder(final HeaderViewHolder holder, int position) {

        // Only the first banner entry is shown and opened.
        if (homecates.size() > 0) {
            holder.sort_header_mainiv.setVisibility(View.VISIBLE);
            new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.sort_header_mainiv, homecates.get(0).getMainPic()).build();
            holder.sort_header_mainiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewDetail.class);
                    String contentType = homecates.get(0).getContentType();
                    String value = homecates.get(0).getTarget();

                    // The banner's id always sends 1 as its row number.
                    String isOnlyOne = "1";
                    String appPosition = "VL" + CommonUtils.getNumStr(pageIndex + "", 2) + CommonUtils.getNumStr(MGFirstPageFragment2.widgets.get(pageIndex - 1).getContentId() + "", 6) + CommonUtils.getNumStr(isOnlyOne + "", 4) + CommonUtils.getZeroStr(24);
                    // Base address for content types 3 to 6; types 1 and 7 replace it with the
                    // entry's own target.
                    String url = "http://v4.shop.example";
                    // The content type picks where a banner tap goes. Type 2 opens a product and
                    // returns, types 3 and 7 hand a URL to `MainActivity` and return, types 1, 4,
                    // 5 and 6 fall through to open the web view, and any other type does nothing.
                    if (contentType.equals("1")) {
                        if (value.contains("http://m.shop.example"))
                            value = value.replace("http://m.shop.example/", "http://v4.shop.example/");
                        // After the host rewrite, a target that does not start with "http" is
                        // dropped and the tap does nothing.
                        if (!value.startsWith("http"))
                            return;
                        // Adds a "?" only when the target has no query, so the id can be added
                        // with the right separator below.
                        url = value + (value.contains("?") ? "" : "?");
                    } else if (contentType.equals("2")) {
                        Intent intent1 = new Intent(context, ProductDetialActivity2.class);
                        intent1.putExtra("productId", value);
                        intent1.putExtra("positionId", appPosition);
                        context.startActivity(intent1);
                        return;
                    } else if (contentType.equals("3")) {
                        ((MainActivity) context).turnToJianHuo(url + "/category/goods.html?categoryId=" + value);
                        return;
                    } else if (contentType.equals("4")) {
                        // Types 4, 5 and 6 add a page path whose query already holds the id, so
                        // the tracking parameter is joined with "&".
                        url += "/pin/group-detail.html?pinId=" + value;
                    } else if (contentType.equals("5")) {
                        url += "/group/activity-detail.html?pinId=" + value;
                    } else if (contentType.equals("6")) {
                        url += "/chou/detail.html?activityId=" + value;
                    } else if (contentType.equals("7")) {
                        // An empty target skips URL building and hands the empty string to
                        // `turnToGroup`.
                        if (value.equals("")) {
                            ((MainActivity) context).turnToGroup(value);
                            return;
                        }
                        if (value.contains("http://m.shop.example"))
                            value = value.replace("http://m.shop.example/", "http://v4.shop.example/");
                        url = value + (value.contains("?") ? "" : "?");
                        ((MainActivity) context).turnToGroup(url + (url.contains("?") && !url.endsWith("?") ? "&" : "") + "appPosition=" + appPosition);
                        return;
                    } else {
                        return;
                    }
                    // Adds "&" only when the URL has a query that does not already end in "?". For
                    // example, "x?a=1" becomes "x?a=1&appPosition=…", while "x?" becomes
                    // "x?appPosition=…".
                    url = url + (url.contains("?") && !url.endsWith("?") ? "&" : "") + "appPosition=" + appPosition;
                    RbLog.e("hp1", url);
                    intent.putExtra("target", url);
                    context.startActivity(intent);
                }
            });
            // Set after the banner's click listener is wired, inside the bind, so item clicks
            // bound later see the current value.
            hasHeaderImage = true;
        } else {
            holder.sort_header_mainiv.setVisibility(View.GONE);
            hasHeaderImage = false;
        }

        // More than one entry means real subcategories beyond the select-all entry that
        // `setSubCategories` adds. With only that entry, or none, the filter text and icon are
        // dimmed and no click listener is set here.
        if (subCategories != null && subCategories.size() > 1) {
            holder.sort_header_sxtxt.setTextColor(Color.parseColor("#646464"));
            holder.sort_header_sx.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (subCategories != null) {
                        new SortSubCategoryDialogFragment(subCategories, pageIndex).show(fm, pageIndex + "");
                    }
                }
            });
            //设置修饰图标
            Drawable icon_screen = context.getResources().getDrawable(R.drawable.home_icon_screen);
            // Full opacity (255) here, against 127 in the dimmed branch, so the icon matches the
            // text color.
            icon_screen.setAlpha(255);
            icon_screen.setBounds(0, 0, icon_screen.getMinimumWidth(), icon_screen.getMinimumHeight());
            holder.sort_header_sxtxt.setCompoundDrawables(icon_screen, null, null, null);
        } else {
            // The leading 7f in this color is an alpha of 127, half opacity, used for the disabled
            // look.
            holder.sort_header_sxtxt.setTextColor(Color.parseColor("#7f646464"));
            Drawable icon_screen = context.getResources().getDrawable(R.drawable.home_icon_screen);
            icon_screen.setAlpha(127);
            icon_screen.setBounds(0, 0, icon_screen.getMinimumWidth(), icon_screen.getMinimumHeight());
            holder.sort_header_sxtxt.setCompoundDrawables(icon_screen, null, null, null);

        }
        // The chip row shows only when filter names exist. A new chip adapter is built on each
        // header bind from the same names list.
        if (subCategoriesNames.size() > 0) {
            //设置已选中subcategory
            holder.sort_header_selectedlay.setVisibility(View.VISIBLE);
            holder.sort_header_recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            final SortFilterAdapter adapter = new SortFilterAdapter(context, subCategoriesNames);
            // Hides the chip row when the chip adapter reports one item at the moment of deletion.
            // It then passes the deleted name to the outer listener if one is set.
            adapter.setOnDeleteListener(new SortFilterAdapter.OnDeleteListener() {
                @Override
                public void onDelete(String str) {
                    if (adapter.getItemCount() == 1) {
                        holder.sort_header_selectedlay.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        listener.onDelete(str);
                    }
                }
            });
            holder.sort_header_recyclerview.setAdapter(adapter);
            // Hides the row at once; the names list is cleared, and `onDeleteAll` sent, only when
            // a delete listener is set.
            holder.sort_header_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    holder.sort_header_selectedlay.setVisibility(View.GONE);
                    if (listener != null) {
                        subCategoriesNames.clear();
                        listener.onDeleteAll();
                    }
                }
            });
        } else {
            holder.sort_header_selectedlay.setVisibility(View.GONE);
        }
        // Passes the header's sort label so the popup can show the chosen sort text.
        holder.sort_header_px.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPop(v, holder.sort_header_pxtxt);
            }
        });


        /**
         * 设置大图列表
         */
        if (style == LINEARLAYOUT) {
            // List style shows the list label and icon, and gives the chip row 56dp of height
            // against 52dp in grid style.
            holder.sort_header_dttxt.setText("列表");
            Drawable icon = context.getResources().getDrawable(R.drawable.home_icon_listview);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.sort_header_dttxt.setCompoundDrawables(icon, null, null, null);
            // Only the height field of the existing params is changed, with no `setLayoutParams`
            // call here.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.sort_header_selectedlay.getLayoutParams();
            lp.height = CommonUtils.dip2px(context, 56);
        } else {
            holder.sort_header_dttxt.setText("大图");
            Drawable icon = context.getResources().getDrawable(R.drawable.home_icon_cardview);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.sort_header_dttxt.setCompoundDrawables(icon, null, null, null);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.sort_header_selectedlay.getLayoutParams();
            lp.height = CommonUtils.dip2px(context, 52);
        }
        // Flips only `style` and rebinds all rows. Item holders are created from `layout`, so the
        // grid or list look of the rows changes only when the listener, or other code, calls
        // `setLayout`.
        holder.sort_header_dt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (style == GRIDLAYOUT) {
                    style = LINEARLAYOUT;
                } else {
                    style = GRIDLAYOUT;
                }
                RbLog.e("hp", "style=" + style);
                notifyDataSetChanged();
                if (layoutChangedListener != null) {
                    layoutChangedListener.onLayoutChanged(style);
                }
            }
        });


    }

    /**
     * Holds the header views and sizes the banner when the holder is created.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sort_header_mainiv;
        LinearLayout sort_header_px;
        LinearLayout sort_header_sx;
        TextView sort_header_sxtxt;
        LinearLayout sort_header_dt;
        TextView sort_header_dttxt;
        LinearLayout sort_header_selectedlay;
        RecyclerView sort_header_recyclerview;
        TextView sort_header_delete;
        TextView sort_header_pxtxt;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            sort_header_mainiv = (SimpleDraweeView) itemView.findViewById(R.id.sort_header_mainiv);
            sort_header_px = (LinearLayout) itemView.findViewById(R.id.sort_header_px);
            sort_header_sx = (LinearLayout) itemView.findViewById(R.id.sort_header_sx);
            sort_header_sxtxt = (TextView) itemView.findViewById(R.id.sort_header_sxtxt);
            sort_header_dt = (LinearLayout) itemView.findViewById(R.id.sort_header_dt);
            sort_header_dttxt = (TextView) itemView.findViewById(R.id.sort_header_dttxt);
            sort_header_selectedlay = (LinearLayout) itemView.findViewById(R.id.sort_header_selectedlay);
            sort_header_recyclerview = (RecyclerView) itemView.findViewById(R.id.sort_header_recyclerview);
            sort_header_delete = (TextView) itemView.findViewById(R.id.sort_header_delete);
            sort_header_pxtxt = (TextView) itemView.findViewById(R.id.sort_header_pxtxt);
            // Banner height is two fifths of the screen width, using integer math: a 1080px-wide
            // screen gives 1080 x 432.
            sort_header_mainiv.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context), CommonUtils.getScreenWidth(context) * 2 / 5));
        }
    }

    /**
     * Shows the sort popup below the tapped view. The popup is built only on the first call, so
     * the label captured then is the one later picks update. Picking an entry sets that label,
     * sends the index to `sortChangedListener` and closes the popup.
     */
    private void showPop(View v, final TextView changeTxt) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            View popView = LayoutInflater.from(context).inflate(R.layout.sortchilditem, null);
            RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Any touch that reaches the list closes the popup.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!(v instanceof TextView)) {
                        popupWindow.dismiss();
                    }
                    // Returning false leaves the touch unconsumed, so the list's item clicks still
                    // run.
                    return false;
                }
            });
            // A new five-item list from `getSortTxts` is passed to the popup adapter.
            SortPopItemAdapter adapter = new SortPopItemAdapter(context, getSortTxts());
            recyclerView.setAdapter(adapter);
            adapter.setOnSortPopItemClickListener(new SortPopItemAdapter.OnSortPopItemClickListener() {

                @Override
                public void OnSortPopItemClicked(int position) {
                    // The index is used both for the label text and for the listener, so both
                    // follow the order of `getSortTxts`.
                    changeTxt.setText(getSortTxts().get(position));
                    sortChangedListener.onSortChange(position);
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(popView);

            // A background drawable is set here alongside focusable mode; with no outside touch,
            // closing is left to the touch and pick handlers above.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
        }
        popupWindow.showAsDropDown(v);

    }

    /**
     * Receives the index of the chosen sort entry.
     */
    public interface OnSortChangedListener {
        void onSortChange(int sortpostion);
    }

    public void setOnSortChangedListener(OnSortChangedListener sortChangedListener) {
        this.sortChangedListener = sortChangedListener;
    }

    /**
     * Receives the name of one deleted filter chip, or a delete-all.
     */
    public interface OnSortDeleteListener {
        void onDelete(String str);

        void onDeleteAll();
    }

    public void setOnSortDeleteListener(OnSortDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the new `style` after the header toggle flips it.
     */
    public interface OnLayoutChangedListener {
        void onLayoutChanged(int style);
    }

    public void setOnLayoutChangedListener(OnLayoutChangedListener layoutChangedListener) {
        this.layoutChangedListener = layoutChangedListener;
    }

    /**
     * Sort labels in index order: 0 default, 1 newest first, 2 price low to high, 3 price high to
     * low, 4 best sellers. A new list is built on each call.
     */
    private List<String> getSortTxts() {
        List<String> list = new ArrayList<String>();
        list.add("默认排序");
        list.add("新品优先");
        list.add("价格由低到高");
        list.add("价格由高到低");
        list.add("销量优先");
        return list;
    }

    /**
     * Main-pic marker for the select-all entry that `setSubCategories` inserts at index 0, paired
     * with category id -1.
     */
    public static final String QUANXUAN = "quanxuan";


    /**
     * Animates a copy of the cart icon from its spot to a target view in `MainActivity`. It moves
     * along a quadratic curve while shrinking to 0.2 scale over 600ms. At the end the copy is
     * removed and a cart count event is posted. It relies on the static `MainActivity.main_layout`
     * and `MainActivity.iv4` being set up.
     */
    private void addCartAnim(final ImageView iv) {
        final ImageView goods = new ImageView(context);
        goods.setImageDrawable(iv.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The copy is added with no position rules, so it sits at the layout's top-left corner and
        // its translation works as coordinates inside that layout.
        MainActivity.main_layout.addView(goods, params);
        // 存放动画的相关坐标
        int[] parentLocation = new int[2];
        MainActivity.main_layout.getLocationInWindow(parentLocation);

        int[] startLoc = new int[2];
        iv.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        MainActivity.iv4.getLocationInWindow(endLoc);

        // Both points are taken relative to `main_layout` by subtracting its window offset. The
        // start is the icon's center, with integer halving, so a 45px-wide icon gives 22.
        float startX = startLoc[0] - parentLocation[0] + iv.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + iv.getHeight() / 2;
        // The end point is one fifth across the target view, at its top edge.
        float toX = endLoc[0] - parentLocation[0] + MainActivity.iv4.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        // 开始绘制贝塞尔曲线
        Path path = new Path();
        // 移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
        // 使用二次贝塞尔曲线
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        // mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        // 如果是true，path会形成一个闭环
        mPathMeasure = new PathMeasure(path, false);
        // The control point sits halfway across in x, at the start's y, so the curve leaves level
        // and then bends toward the target. The animator runs linearly over the path length, so
        // the copy moves at a steady speed along the curve.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a distance along the path from 0 to its length, and
                // `getPosTan` turns it into the point written into `mCurrentPosition`.
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength)，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                // mCurrentPosition此时就是中间距离点的坐标值
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }

        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The copy is removed from the shared layout when the flight ends, so repeated
                // adds do not leave views behind.
                MainActivity.main_layout.removeView(goods);
                // Posts a cart count event only after the animation ends, not when the server
                // replies.
                EventBus.getDefault().post(new ShopCartNumEvent("add"));
                Toast.makeText(context, "添加购物车成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        // 组合动画：平移，缩放(从1缩放到0.2)
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(goods, "scaleX", 1f, 0.2f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(goods, "scaleY", 1f, 0.2f);
        AnimatorSet as = new AnimatorSet();
        // The two scale animators and the path animator play together in one set.
        as.play(oa1).with(oa2).with(valueAnimator);
        // The set's duration is applied to all three children, so they start and end together.
        as.setDuration(600);
        as.start();


    }
}
