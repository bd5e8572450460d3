/*
 * Binds the home page's widget list to a RecyclerView, turning each HomeWidget into a row layout
 * chosen from its numeric widget type, plus one footer row. setDatas copies the widgets and
 * appends the footer, then builds notEmptyDatas, an index of widgets that have content.
 * notEmptyDatas supplies the section number in every tracking code, both here and in the child
 * adapters it is handed to. getItemViewType maps each widget to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. Click handlers route each content
 * item by its content type to a product screen, a web page or a MainActivity method.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.tabs.firstpage_new.helper.GridViewPagerHelper;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.DepthPageTransformer;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.MarginDecoration;
import com.quavivik.app.widget.UPMarqueeView;
import com.quavivik.app.widget.banner.Banner;
import com.quavivik.app.widget.banner.Transformer;
import com.quavivik.app.widget.banner.listener.OnBannerClickListener;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.firstpage.model.HomeGetGoods;
import com.quavivik.services.firstpage.model.HomeWidget;
import com.quavivik.services.firstpage.model.HomeWidgetContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row is bound from datas by adapter position, so setDatas must run before the adapter has
 * rows to show. The Context given to the constructor must be a MainActivity, because several click
 * paths cast it to call turnToJianHuo or turnToGroup.
 */
public class FPRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Fragment manager passed on to GoodsListAdapter and GalleryAdapter, whose pages or items need
     * it.
     */
    private FragmentManager fm;
    /**
     * Adapter positions of selection-recommend rows that have already been handled. It keeps the
     * extra "查看全部" item from being appended again each time the same row is rebound, and setDatas
     * clears it.
     */
    private List<Integer> hasLoadMoreLists = new ArrayList<>();
    private MarginDecoration marginDecoration;
    /**
     * Holds the horizontal adapter made by the latest selection-recommend bind. Each bind of such
     * a row replaces it.
     */
    private RecyclerViewHorizentalAdapter recyclerViewHorizentalAdapter;
    /**
     * View-type ids that getDatasType returns and onCreateViewHolder switches on. They are
     * separate from the server's widget-type codes, which getDatasType translates into these ids.
     */
    private static final int FP_BANNER = 0;
    private static final int FP_ADVERTISEMENT = 1;
    private static final int FP_NEWS = 2;
    private static final int FP_GOODS_LIST = 3;
    private static final int FP_RECOMMEND = 4;
    private static final int FP_SELECTION = 5;
    private static final int FP_FUNCTION = 6;
    private static final int FP_BUY_TOGETHER = 7;
    private static final int FP_GROUP = 8;
    private static final int FP_SELECTION_RECOMMEND = 9;
    private static final int FP_LIMITE_BANNER = 10;

    /**
     * Used both as a view type and as the widget type of the footer that setDatas appends.
     * getDatasType therefore maps a widget type of 100 straight to itself.
     */
    private static final int FP_BOTTOM = 100;

    /**
     * View type for any widget type getDatasType does not recognise. Such a row is inflated from a
     * default layout with its text hidden.
     */
    private static final int FP_DEFAULT = 99;

    /**
     * Overwritten with the first banner item's target and content type each time a banner row is
     * bound.
     */
    private String firstBannerTarget = "";
    private String firstBannerType = "";
    /**
     * Rows in display order: the caller's widgets followed by the footer widget, so its size is
     * always the caller's count plus one.
     */
    private List<HomeWidget> datas = new ArrayList<>();
    /**
     * Index 0 holds an empty placeholder widget and the caller's widgets with non-empty contents
     * follow. A widget's indexOf in this list, plus one, becomes the two-digit section number in
     * appPosition codes.
     */
    private List<HomeWidget> notEmptyDatas = new ArrayList<>();
    /**
     * Read once in the constructor and used as the base for every width-proportional height in the
     * bind code.
     */
    private int screenWidth;

    /**
     * Stores the context and fragment manager and reads the screen width up front. The sizing code
     * in onBindViewHolder depends on that width.
     */
    public FPRecyclerViewAdapter(Context context, FragmentManager fm) {
        this.context = context;
        this.fm = fm;
        screenWidth = CommonUtils.getScreenWidth(context);
    }

    /**
     * Replaces all rows. All three lists are cleared first, so positions recorded by an earlier
     * call cannot stop "查看全部" from being added to the new rows. The widget objects are the
     * caller's own references, not copies, so content lists changed during binding are the
     * caller's lists.
     */
    public void setDatas(List<HomeWidget> datas) {
        this.datas.clear();
        hasLoadMoreLists.clear();
        notEmptyDatas.clear();
        this.datas.addAll(datas);

        // Synthetic footer row. It has a widget type but no contents, and only the FP_BOTTOM
        // branch ever binds it.
        HomeWidget hw = new HomeWidget();
        hw.setWidgetType(FP_BOTTOM);
        this.datas.add(hw);

        // The placeholder takes index 0, so the first widget with content sits at index 1. That
        // widget therefore gets section number 2 after the +1 in the click handlers.
        notEmptyDatas.add(new HomeWidget());
        // Only widgets with a non-null, non-empty contents list are indexed. A widget whose
        // contents are null is skipped here, but it still appears in datas.
        for (HomeWidget hww : datas) {
            if (hww.getContents() != null && hww.getContents().size() > 0) {
                notEmptyDatas.add(hww);
            }
        }


        // A full refresh, because the row count, row order and view types may all have changed.
        notifyDataSetChanged();
    }

    /**
     * Builds a holder for the view type getDatasType chose.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every value getDatasType can return has a case below, so this stays null only for view
        // types the adapter never reports.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case FP_BANNER:
                // Layouts are inflated with no parent, so the root's XML layout params are not
                // taken from the RecyclerView. The bind code sets explicit LayoutParams on the
                // parts whose size matters.
                holder = new FP_BANNER_Holder(LayoutInflater.from(context).inflate(R.layout.firstpage_banner, null));
                break;
            case FP_NEWS:
                holder = new FP_NEWS_Holder(LayoutInflater.from(context).inflate(R.layout.firstpage_news, null));
                break;
            case FP_GOODS_LIST:
                holder = new FP_GOODS_LIST_Holder(LayoutInflater.from(context).inflate(R.layout.firstpage_goodslist, null));
                break;
            case FP_BUY_TOGETHER:
                holder = new FP_BUY_TOGETHER_Holder(LayoutInflater.from(context).inflate(R.layout.firstpage_buytogether, null));
                break;
            case FP_ADVERTISEMENT:
                holder = new FP_ADVERTISEMENT_Holder(LayoutInflater.from(context).inflate(R.layout.firstpage_advertisement, null));
                break;
            case FP_SELECTION:
                holder = new FP_SELECTION_Holder(LayoutInflater.from(context).inflate(R.layout.firstpage_selection, null));
                break;
            case FP_SELECTION_RECOMMEND:
                holder = new FP_FP_SELECTION_RECOMMEND(LayoutInflater.from(context).inflate(R.layout.firstpage_selection_recommend, null));
                break;
            case FP_BOTTOM:
                holder = new FP_BOTTOM_Holder(LayoutInflater.from(context).inflate(R.layout.firstpage_bottom, null));
                break;
            case FP_LIMITE_BANNER:
                holder = new FP_LIMITE_BANNER_Holder(LayoutInflater.from(context).inflate(R.layout.firstpage_limit_baner, null));
                break;
            case FP_DEFAULT:
                holder = new FP_DEFAULT_Holder(LayoutInflater.from(context).inflate(R.layout.firstpage_defaultitem, null));
                break;
        }
        return holder;
    }

    /**
     * Fills a holder by its class. For every widget row except the limited banner, a row with
     * empty contents hides its layout; otherwise the bind sets the title bar, sizes the body from
     * screenWidth or dp constants, and attaches content views and click routing. Contents are
     * dereferenced without a null check, so every widget given to setDatas must carry a contents
     * list. The click listeners capture position and read datas again when clicked.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FP_BANNER_Holder) {
            // Banner row with items: it shows the carousel, sets up the title bar, and then feeds
            // every item's image to the Banner.
            if (datas.get(position).getContents().size() > 0) {
                ((FP_BANNER_Holder) holder).fp_bannerview.setVisibility(View.VISIBLE);

                //标题为空的时候
                String title1 = datas.get(position).getSubTitle();
                // Title rules shared by most widget rows: if both titles are empty the bar is
                // hidden. If exactly one is empty, title2 is hidden and title1 shows whichever is
                // set. If both are set, both are shown.
                String title2 = datas.get(position).getTitle();
                if (TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    ((FP_BANNER_Holder) holder).banner_titlelay.setVisibility(View.GONE);
                } else {//标题不为空的时候
                    ((FP_BANNER_Holder) holder).banner_titlelay.setVisibility(View.VISIBLE);

                    // With one title the bar height is 44/375 of the screen width, and with two it
                    // is 57/375. On a 1080-pixel screen that is 1080*44/375 = 126 and 1080*57/375
                    // = 164 after integer division.
                    if (TextUtils.isEmpty(title1) || TextUtils.isEmpty(title2)) {
                        //两个标题有一个为空

                        ((FP_BANNER_Holder) holder).banner_title2.setVisibility(View.GONE);
                        ((FP_BANNER_Holder) holder).banner_title1.setText(TextUtils.isEmpty(title1) ? title2 : title1);

                        ((FP_BANNER_Holder) holder).banner_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 44 / 375));
                    } else {
                        //两个标题都不为空
                        ((FP_BANNER_Holder) holder).banner_title2.setVisibility(View.VISIBLE);
                        ((FP_BANNER_Holder) holder).banner_title1.setText(datas.get(position).getTitle());
                        ((FP_BANNER_Holder) holder).banner_title2.setText(datas.get(position).getSubTitle());
                        ((FP_BANNER_Holder) holder).banner_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 57 / 375));
                    }

                    // The widget's main picture goes into the title image whenever the bar is
                    // visible. When that picture is non-empty, the check that follows also hides
                    // both title texts.
                    FrescoImageLoader.LoadImageFrescoBuilder builder = new FrescoImageLoader.LoadImageFrescoBuilder(context, ((FP_BANNER_Holder) holder).banner_titleimg, datas.get(position).getMainPic());
                    builder.build();

                }
                //标题图片不为空
                if (!TextUtils.isEmpty(datas.get(position).getMainPic())) {
                    ((FP_BANNER_Holder) holder).banner_title2.setVisibility(View.GONE);
                    ((FP_BANNER_Holder) holder).banner_title1.setVisibility(View.GONE);
                }

                // One image URL per content item, in content order, so a Banner page index maps
                // back to the content at that index.
                List<String> urls = new ArrayList<String>();
                for (int i = 0; i < datas.get(position).getContents().size(); i++) {
                    urls.add(datas.get(position).getContents().get(i).getMainPic());
                }
                // Reading index 0 is safe here because the enclosing check guarantees at least one
                // content item.
                firstBannerTarget = datas.get(position).getContents().get(0).getTarget();
                firstBannerType = datas.get(position).getContents().get(0).getContentType();
                ((FP_BANNER_Holder) holder).fp_bannerview.setImages(urls);
                ((FP_BANNER_Holder) holder).fp_bannerview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 150 / 375));
                ((FP_BANNER_Holder) holder).fp_bannerview.setBannerStyle(4);//设置banner样式
                ((FP_BANNER_Holder) holder).fp_bannerview.setBannerAnimation(Transformer.Default);//设置banner动画效果
                ((FP_BANNER_Holder) holder).fp_bannerview.isAutoPlay(false);//设置是否自动轮播
                ((FP_BANNER_Holder) holder).fp_bannerview.setDelayTime(3500);//设置轮播时间
                ((FP_BANNER_Holder) holder).fp_bannerview.setIndicatorGravity(6);
                ((FP_BANNER_Holder) holder).fp_bannerview.start();
                ((FP_BANNER_Holder) holder).fp_bannerview.setOnBannerClickListener(new OnBannerClickListener() {
                    // Routes a banner tap by the tapped item's content type. Each path either
                    // starts an activity, calls a MainActivity method, or opens WebViewDetail with
                    // a built address.
                    @Override
                    public void OnBannerClick(int i) {
                        Intent intent = new Intent(context, WebViewDetail.class);
                        // Content is read at i - 1, so the Banner's click index is treated as
                        // starting at 1.
                        String contentType = datas.get(position).getContents().get(i - 1).getContentType();
                        String target = datas.get(position).getContents().get(i - 1).getTarget();

                        // A one-element array so the branches below can replace the address. It
                        // starts as the v4 base address, to which the paths for types 4 to 6 are
                        // appended.
                        final String[] target_fin = {"http://v4.shop.example/"};
                        // Tracking code: "VA", then the section number (indexOf in notEmptyDatas
                        // plus one), the content id and the one-based item index, passed through
                        // getNumStr with widths 2, 6 and 4, then getZeroStr(24). A widget not
                        // found in notEmptyDatas gets section number 0, because indexOf returns
                        // -1.
                        String appPosition = "VA" + CommonUtils.getNumStr("" + (notEmptyDatas.indexOf(datas.get(position)) + 1), 2)
                                + CommonUtils.getNumStr("" + datas.get(position).getContents().get(i - 1).getContentId(), 6)
                                + CommonUtils.getNumStr("" + i, 4) + CommonUtils.getZeroStr(24);
                        // A target of "#" means the item has no destination, so the tap does
                        // nothing.
                        if (target.equals("#")) {
                            return;
                        }

                        // Type 1 is a web link. The mobile host prefix is rewritten to the v4
                        // base, and an http target gets "?" when it has none, so the final join
                        // adds nothing before appPosition. A non-http target leaves the base
                        // address in place.
                        if (contentType.equals("1")) {
                            if (target.contains("http://m.shop.example")) {
                                target = target.replace("http://m.shop.example/", "http://v4.shop.example/");
                            }
                            if (target.startsWith("http")) {
                                target_fin[0] = target + (target.contains("?") ? "" : "?");
                            }
                        } else if (contentType.equals("2")) {
                            // Type 2 opens the native product screen. It passes the target as
                            // productId and the tracking code as positionId, and skips the web
                            // view.
                            Intent intent1 = new Intent(context, ProductDetialActivity2.class);
                            intent1.putExtra("productId", target);
                            intent1.putExtra("positionId", appPosition);
                            context.startActivity(intent1);
                            return;
                        } else if (contentType.equals("3")) {
                            // Type 3: an empty or non-http target is treated as a category id and
                            // appended to the base category page with appPosition. An http target
                            // is handed on as is.
                            if (target.equals("") || !target.startsWith("http")) {
                                ((MainActivity) context).turnToJianHuo(
                                        target_fin[0] + "category/goods.html?categoryId=" +
                                                target + "&appPosition=" + appPosition);
                                return;
                            }

                            if (target.startsWith("http")) {
                                // Joins with "&" only when the target already has a query that
                                // does not end in "?", and otherwise with nothing. A target ending
                                // in "?a=1" therefore becomes "?a=1&appPosition=...".
                                String oop = (target.contains("?") && !target.endsWith("?")) ? "&" : "";
                                ((MainActivity) context).turnToJianHuo(target + oop + "appPosition=" + appPosition);
                            }
                            return;
                        } else if (contentType.equals("4")) {
                            // Types 4, 5 and 6 append a fixed page path and the target as its id
                            // to the base address. The common join at the end then adds
                            // appPosition with "&", because these paths already contain "?".
                            target_fin[0] = target_fin[0] + "pin/group-detail.html?pinId=" + target;
                        } else if (contentType.equals("5")) {
                            target_fin[0] = target_fin[0] + "group/activity-detail.html?pinId=" + target;
                        } else if (contentType.equals("6")) {
                            target_fin[0] = target_fin[0] + "chou/detail.html?activityId=" + target;
                        } else if (contentType.equals("7")) {

                            // Type 7 in a banner goes to MainActivity.turnToGroup rather than the
                            // web view. An empty target is passed through unchanged. Otherwise the
                            // target is host-rewritten and has appPosition appended by the same
                            // three-way join used at the end.
                            if (target.equals("")) {
                                ((MainActivity) context).turnToGroup(target);
                                return;
                            }
                            if (target.contains("http://m.shop.example")) {
                                target = target.replace("http://m.shop.example/", "http://v4.shop.example/");
                            }
                            // No "?" gives "?", a trailing "?" gives nothing, and anything else
                            // gives "&". This keeps exactly one separator before appPosition.
                            String oop = target.contains("?") ? (target.endsWith("?") ? "" : "&") : "?";
                            target_fin[0] = target + oop + "appPosition=" + appPosition;
                            ((MainActivity) context).turnToGroup(target_fin[0]);
                            return;
                        } else {
                            // Unknown content types are ignored, so the prepared WebViewDetail
                            // intent is never started.
                            return;
                        }

                        // Final join for types 1, 4, 5 and 6. For example, the base plus
                        // "pin/group-detail.html?pinId=42" contains "?" and does not end with it,
                        // so "&appPosition=VA..." is added.
                        String oop = target_fin[0].contains("?") ? (target_fin[0].endsWith("?") ? "" : "&") : "?";
                        target_fin[0] = target_fin[0] + oop + "appPosition=" + appPosition;

                        // Logs the final address before the web view opens it.
                        RbLog.e("hp1", target_fin[0]);

                        // WebViewDetail reads the address from the "target" extra.
                        intent.putExtra("target", target_fin[0]);
                        context.startActivity(intent);
                    }
                });
            } else {
                ((FP_BANNER_Holder) holder).fp_bannerview.setVisibility(View.GONE);
                ((FP_BANNER_Holder) holder).banner_titlelay.setVisibility(View.GONE);
            }

        } else if (holder instanceof FP_ADVERTISEMENT_Holder) {
            // Advertisement rows list their items vertically in a nested RecyclerView. Its height
            // is fixed at 171 dp per content item, so three items take dip2px(171) * 3 pixels.
            // Nested scrolling is turned off so the outer list does the scrolling.
            // AdvertiseAdapter receives notEmptyDatas so it can build its own tracking codes.
            if (datas.get(position).getContents().size() > 0) {
                ((FP_ADVERTISEMENT_Holder) holder).adv_lay.setVisibility(View.VISIBLE);
                ((FP_ADVERTISEMENT_Holder) holder).adv_lay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                //标题为空的时候
                String title1 = datas.get(position).getSubTitle();
                String title2 = datas.get(position).getTitle();
                if (TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    ((FP_ADVERTISEMENT_Holder) holder).adv_titlelay.setVisibility(View.GONE);
                } else {//标题不为空的时候
                    ((FP_ADVERTISEMENT_Holder) holder).adv_titlelay.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(title1) || TextUtils.isEmpty(title2)) {
                        //两个标题有一个为空

                        ((FP_ADVERTISEMENT_Holder) holder).adv_title2.setVisibility(View.GONE);
                        ((FP_ADVERTISEMENT_Holder) holder).adv_title1.setText(TextUtils.isEmpty(title1) ? title2 : title1);

                        ((FP_ADVERTISEMENT_Holder) holder).adv_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 44 / 375));
                    } else {
                        //两个标题都不为空
                        ((FP_ADVERTISEMENT_Holder) holder).adv_title2.setVisibility(View.VISIBLE);
                        ((FP_ADVERTISEMENT_Holder) holder).adv_title1.setText(datas.get(position).getTitle());
                        ((FP_ADVERTISEMENT_Holder) holder).adv_title2.setText(datas.get(position).getSubTitle());
                        ((FP_ADVERTISEMENT_Holder) holder).adv_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 57 / 375));
                    }

                    // The same title-image load as the banner row. Because the bar is hidden when
                    // both titles are empty, no image is loaded in that case.
                    FrescoImageLoader.LoadImageFrescoBuilder builder = new FrescoImageLoader.LoadImageFrescoBuilder(context, ((FP_ADVERTISEMENT_Holder) holder).adv_titleimg, datas.get(position).getMainPic());
                    builder.build();
                }
                //标题图片不为空
                if (!TextUtils.isEmpty(datas.get(position).getMainPic())) {
                    ((FP_ADVERTISEMENT_Holder) holder).adv_title2.setVisibility(View.GONE);
                    ((FP_ADVERTISEMENT_Holder) holder).adv_title1.setVisibility(View.GONE);
                }


                ((FP_ADVERTISEMENT_Holder) holder).adv_recyclerview.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, CommonUtils.dip2px(context, 171) * datas.get(position).getContents().size()));
                ((FP_ADVERTISEMENT_Holder) holder).adv_recyclerview.setLayoutManager(new LinearLayoutManager(context));
                ((FP_ADVERTISEMENT_Holder) holder).adv_recyclerview.setAdapter(new AdvertiseAdapter(context, datas.get(position), notEmptyDatas));
                ((FP_ADVERTISEMENT_Holder) holder).adv_recyclerview.setNestedScrollingEnabled(false);//禁止recyclerview滑动
            } else {
                ((FP_ADVERTISEMENT_Holder) holder).adv_lay.setVisibility(View.GONE);
            }


        } else if (holder instanceof FP_NEWS_Holder) {
            // News rows show one single-line TextView per content item in a UPMarqueeView, with
            // the same title-bar rules as the other widgets.
            if (datas.get(position).getContents().size() > 0) {
                ((FP_NEWS_Holder) holder).firstpage_news_lay.setVisibility(View.VISIBLE);

                //标题为空的时候
                String title1 = datas.get(position).getSubTitle();
                String title2 = datas.get(position).getTitle();
                if (TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    ((FP_NEWS_Holder) holder).news_titlelay.setVisibility(View.GONE);
                } else {//标题不为空的时候
                    ((FP_NEWS_Holder) holder).news_titlelay.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(title1) || TextUtils.isEmpty(title2)) {
                        //两个标题有一个为空

                        ((FP_NEWS_Holder) holder).news_title2.setVisibility(View.GONE);
                        ((FP_NEWS_Holder) holder).news_title1.setText(TextUtils.isEmpty(title1) ? title2 : title1);

                        ((FP_NEWS_Holder) holder).news_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 44 / 375));
                    } else {
                        //两个标题都不为空
                        ((FP_NEWS_Holder) holder).news_title2.setVisibility(View.VISIBLE);
                        ((FP_NEWS_Holder) holder).news_title1.setText(datas.get(position).getTitle());
                        ((FP_NEWS_Holder) holder).news_title2.setText(datas.get(position).getSubTitle());
                        ((FP_NEWS_Holder) holder).news_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 57 / 375));
                    }

                    FrescoImageLoader.LoadImageFrescoBuilder builder = new FrescoImageLoader.LoadImageFrescoBuilder(context, ((FP_NEWS_Holder) holder).news_titleimg, datas.get(position).getMainPic());
                    builder.build();
                }
                //标题图片不为空
                if (!TextUtils.isEmpty(datas.get(position).getMainPic())) {
                    ((FP_NEWS_Holder) holder).news_title1.setVisibility(View.GONE);
                    ((FP_NEWS_Holder) holder).news_title2.setVisibility(View.GONE);
                }

                // Views are built in content order, so the marquee's item index is also the index
                // into contents.
                List<View> views = new ArrayList<View>();
                for (int i = 0; i < datas.get(position).getContents().size(); i++) {
                    // Each item is 14sp, vertically centred, and cut to one line with a trailing
                    // ellipsis, so long headlines fit the marquee line.
                    TextView tv = new TextView(context);
                    tv.setText(datas.get(position).getContents().get(i).getContentName());
                    tv.setTextColor(context.getResources().getColor(R.color.black_font1));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setSingleLine();
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    views.add(tv);
                }
                ((FP_NEWS_Holder) holder).marqueeview.setViews(views);

                ((FP_NEWS_Holder) holder).marqueeview.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
                    // Routes a headline tap. It uses the same content-type branches as the banner,
                    // except for type 7.
                    @Override
                    public void onItemClick(int itemPo, View view) {
                        Intent intent = new Intent(context, WebViewDetail.class);
                        // itemPo is read directly, with no -1, so the marquee's index is taken as
                        // starting at 0.
                        String contentType = datas.get(position).getContents().get(itemPo).getContentType();
                        String target = datas.get(position).getContents().get(itemPo).getTarget();

                        java.lang.String[] target_fin = {"http://v4.shop.example/"};
                        // Tracking code: "VC", then the section number, the content id, and itemPo
                        // + 1, so the first headline carries item number 1.
                        String appPosition = "VC" + CommonUtils.getNumStr("" + (notEmptyDatas.indexOf(datas.get(position)) + 1), 2)
                                + CommonUtils.getNumStr("" + datas.get(position).getContents().get(itemPo).getContentId(), 6)
                                + CommonUtils.getNumStr("" + (itemPo + 1), 4) + CommonUtils.getZeroStr(24);
                        if (target.equals("#")) {
                            return;
                        }

                        if (contentType.equals("1")) {
                            if (target.contains("http://m.shop.example")) {
                                target = target.replace("http://m.shop.example/", "http://v4.shop.example/");
                            }
                            if (target.startsWith("http")) {
                                target_fin[0] = target + (target.contains("?") ? "" : "?");
                            }
                        } else if (contentType.equals("2")) {
                            Intent intent1 = new Intent(context, ProductDetialActivity2.class);
                            intent1.putExtra("productId", target);
                            intent1.putExtra("positionId", appPosition);
                            context.startActivity(intent1);
                            return;
                        } else if (contentType.equals("3")) {
                            if (target.equals("") || !target.startsWith("http")) {
                                ((MainActivity) context).turnToJianHuo(
                                        target_fin[0] + "category/goods.html?categoryId=" +
                                                target + "&appPosition=" + appPosition);
                                return;
                            }

                            if (target.startsWith("http")) {
                                String oop = (target.contains("?") && !target.endsWith("?")) ? "&" : "";
                                ((MainActivity) context).turnToJianHuo(target + oop + "appPosition=" + appPosition);
                            }
                            return;
                        } else if (contentType.equals("4")) {
                            target_fin[0] = target_fin[0] + "pin/group-detail.html?pinId=" + target;
                        } else if (contentType.equals("5")) {
                            target_fin[0] = target_fin[0] + "group/activity-detail.html?pinId=" + target;
                        } else if (contentType.equals("6")) {
                            target_fin[0] = target_fin[0] + "chou/detail.html?activityId=" + target;
                        } else if (contentType.equals("7")) {

                            // In this handler a non-empty type-7 target becomes a web address, not
                            // a turnToGroup call as in the banner. An empty type-7 target still
                            // goes to turnToGroup.
                            if (target.equals("")) {
                                ((MainActivity) context).turnToGroup(target);
                                return;
                            }
                            if (target.contains("http://m.shop.example")) {
                                target = target.replace("http://m.shop.example/", "http://v4.shop.example/");
                            }
                            // The rewritten target becomes the whole address, and the join below
                            // appends appPosition to it.
                            target_fin[0] = target;
                        } else {
                            return;
                        }

                        // Same three-way separator rule as the banner. For example, a target that
                        // ends with "?" becomes "...?appPosition=VC...".
                        String oop = target_fin[0].contains("?") ? (target_fin[0].endsWith("?") ? "" : "&") : "?";
                        target_fin[0] = target_fin[0] + oop + "appPosition=" + appPosition;

                        RbLog.e("hp", target_fin[0]);

                        intent.putExtra("target", target_fin[0]);
                        context.startActivity(intent);
                    }
                });
            } else {
                ((FP_NEWS_Holder) holder).firstpage_news_lay.setVisibility(View.GONE);
                ((FP_NEWS_Holder) holder).news_titlelay.setVisibility(View.GONE);
            }
        } else if (holder instanceof FP_SELECTION_Holder) {
            // Selection rows page their content four items at a time through a ViewPager filled by
            // GridViewPagerHelper.
            if (datas.get(position).getContents().size() > 0) {
                ((FP_SELECTION_Holder) holder).selectionViewpager.setVisibility(View.VISIBLE);

                //标题为空的时候
                String title1 = datas.get(position).getSubTitle();
                String title2 = datas.get(position).getTitle();
                if (TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    ((FP_SELECTION_Holder) holder).sele_titlelay.setVisibility(View.GONE);
                } else {//标题不为空的时候
                    ((FP_SELECTION_Holder) holder).sele_titlelay.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(title1) || TextUtils.isEmpty(title2)) {
                        //两个标题有一个为空

                        ((FP_SELECTION_Holder) holder).sele_title2.setVisibility(View.GONE);
                        ((FP_SELECTION_Holder) holder).sele_title1.setText(TextUtils.isEmpty(title1) ? title2 : title1);

                        ((FP_SELECTION_Holder) holder).sele_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 44 / 375));
                    } else {
                        //两个标题都不为空
                        ((FP_SELECTION_Holder) holder).sele_title2.setVisibility(View.VISIBLE);
                        ((FP_SELECTION_Holder) holder).sele_title1.setText(datas.get(position).getTitle());
                        ((FP_SELECTION_Holder) holder).sele_title2.setText(datas.get(position).getSubTitle());
                        ((FP_SELECTION_Holder) holder).sele_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 57 / 375));
                    }

                    FrescoImageLoader.LoadImageFrescoBuilder builder = new FrescoImageLoader.LoadImageFrescoBuilder(context, ((FP_SELECTION_Holder) holder).sele_titleimg, datas.get(position).getMainPic());
                    builder.build();
                }
                //标题图片不为空
                if (!TextUtils.isEmpty(datas.get(position).getMainPic())) {
                    ((FP_SELECTION_Holder) holder).sele_title1.setVisibility(View.GONE);
                    ((FP_SELECTION_Holder) holder).sele_title2.setVisibility(View.GONE);
                }

                // The pager is one row tall: a quarter of (screen width minus 25 dp) plus 5 dp. If
                // dip2px(25) is 75 and dip2px(5) is 15 on a 1080-pixel screen, that is (1080 - 75)
                // / 4 + 15 = 251 + 15 = 266.
                int height = (screenWidth - CommonUtils.dip2px(context, 25)) / 4 + CommonUtils.dip2px(context, 5);
                ((FP_SELECTION_Holder) holder).selectionViewpager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                // The 4 is the items-per-page count passed to the helper, matching the
                // quarter-width item size used in the height above.
                new GridViewPagerHelper(context).load(((FP_SELECTION_Holder) holder).selectionViewpager, datas.get(position), 4, notEmptyDatas);
            } else {
                ((FP_SELECTION_Holder) holder).selectionViewpager.setVisibility(View.GONE);
                ((FP_SELECTION_Holder) holder).sele_titlelay.setVisibility(View.GONE);
            }

        } else if (holder instanceof FP_FP_SELECTION_RECOMMEND) {

            // Selection-recommend rows show their content in a horizontally scrolling list, with
            // an extra "查看全部" item at the end when the previous row has content.
            if (datas.get(position).getContents().size() > 0) {
                ((FP_FP_SELECTION_RECOMMEND) holder).recyclerview.setVisibility(View.VISIBLE);

                //标题为空的时候
                String title1 = datas.get(position).getSubTitle();
                String title2 = datas.get(position).getTitle();
                if (TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    ((FP_FP_SELECTION_RECOMMEND) holder).seler_titlelay.setVisibility(View.GONE);
                } else {//标题不为空的时候
                    ((FP_FP_SELECTION_RECOMMEND) holder).seler_titlelay.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(title1) || TextUtils.isEmpty(title2)) {
                        //两个标题有一个为空

                        ((FP_FP_SELECTION_RECOMMEND) holder).seler_title2.setVisibility(View.GONE);
                        ((FP_FP_SELECTION_RECOMMEND) holder).seler_title1.setText(TextUtils.isEmpty(title1) ? title2 : title1);

                        ((FP_FP_SELECTION_RECOMMEND) holder).seler_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 44 / 375));
                    } else {
                        //两个标题都不为空
                        ((FP_FP_SELECTION_RECOMMEND) holder).seler_title2.setVisibility(View.VISIBLE);
                        ((FP_FP_SELECTION_RECOMMEND) holder).seler_title1.setText(datas.get(position).getTitle());
                        ((FP_FP_SELECTION_RECOMMEND) holder).seler_title2.setText(datas.get(position).getSubTitle());
                        ((FP_FP_SELECTION_RECOMMEND) holder).seler_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 57 / 375));
                    }

                    FrescoImageLoader.LoadImageFrescoBuilder builder = new FrescoImageLoader.LoadImageFrescoBuilder(context, ((FP_FP_SELECTION_RECOMMEND) holder).seler_titleimg, datas.get(position).getMainPic());
                    builder.build();
                }
                //标题图片不为空
                if (!TextUtils.isEmpty(datas.get(position).getMainPic())) {
                    ((FP_FP_SELECTION_RECOMMEND) holder).seler_title1.setVisibility(View.GONE);
                    ((FP_FP_SELECTION_RECOMMEND) holder).seler_title2.setVisibility(View.GONE);
                }
                // Like the selection row but 63 dp taller, which leaves room under each
                // quarter-width image. With dip2px(25) at 75 and dip2px(63) at 189 on a 1080-pixel
                // screen, that is 251 + 189 = 440.
                int height = (screenWidth - CommonUtils.dip2px(context, 25)) / 4 + CommonUtils.dip2px(context, 63);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                ((FP_FP_SELECTION_RECOMMEND) holder).recyclerview.setLayoutParams(lp);
                LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                ((FP_FP_SELECTION_RECOMMEND) holder).recyclerview.setLayoutManager(llm);

                //给recyclerview添加一个查看更多的item
                HomeWidgetContent lastOne = new HomeWidgetContent();
                // The "view all" item borrows the content type and target of the previous row's
                // first item. Without a previous row that has content, the item is built but never
                // added.
                boolean hasPrev = position > 0 && datas.get(position - 1).getContents() != null && !datas.get(position - 1).getContents().isEmpty();
                if (hasPrev) {
                    lastOne.setContentType(datas.get(position - 1).getContents().get(0).getContentType());
                    lastOne.setTarget(datas.get(position - 1).getContents().get(0).getTarget());
                }
                // The item's label travels as the name of an otherwise empty HomeGetGoods.
                HomeGetGoods data = new HomeGetGoods();
                data.setName("查看全部");
                lastOne.setData(data);
                // The item is added to the widget's own contents list, which is the caller's
                // object. The position check stops repeated binds of this row from adding it
                // again.
                if (hasPrev && !hasLoadMoreLists.contains(position)) {
                    datas.get(position).getContents().add(lastOne);
                }
                // The position is recorded even when nothing was added, so a later bind never adds
                // the item to this row until setDatas clears the list.
                if (!hasLoadMoreLists.contains(position)) {
                    hasLoadMoreLists.add(position);
                }

                // The new adapter is kept in a field, replacing the one from any earlier bind.
                recyclerViewHorizentalAdapter = new RecyclerViewHorizentalAdapter(context, datas.get(position), notEmptyDatas);
                ((FP_FP_SELECTION_RECOMMEND) holder).recyclerview.setAdapter(recyclerViewHorizentalAdapter);
                ((FP_FP_SELECTION_RECOMMEND) holder).recyclerview.setNestedScrollingEnabled(false);//禁止recyclerview滑动
            } else {
                ((FP_FP_SELECTION_RECOMMEND) holder).recyclerview.setVisibility(View.GONE);
                ((FP_FP_SELECTION_RECOMMEND) holder).seler_titlelay.setVisibility(View.GONE);
            }
        } else if (holder instanceof FP_BUY_TOGETHER_Holder) {
            // Buy-together rows list their items vertically. The list height is the sum of the
            // items' fixed heights, so the outer page scrolls them all.
            if (datas.get(position).getContents().size() > 0) {
                ((FP_BUY_TOGETHER_Holder) holder).buytogether_lay.setVisibility(View.VISIBLE);
                //标题为空的时候
                String title1 = datas.get(position).getSubTitle();
                String title2 = datas.get(position).getTitle();
                if (TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    ((FP_BUY_TOGETHER_Holder) holder).buytogether_titlelay.setVisibility(View.GONE);
                } else {//标题不为空的时候
                    ((FP_BUY_TOGETHER_Holder) holder).buytogether_titlelay.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(title1) || TextUtils.isEmpty(title2)) {
                        //两个标题有一个为空

                        ((FP_BUY_TOGETHER_Holder) holder).buytogether_title2.setVisibility(View.GONE);
                        ((FP_BUY_TOGETHER_Holder) holder).buytogether_title.setText(TextUtils.isEmpty(title1) ? title2 : title1);

                        ((FP_BUY_TOGETHER_Holder) holder).buytogether_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 44 / 375));
                    } else {
                        //两个标题都不为空
                        ((FP_BUY_TOGETHER_Holder) holder).buytogether_title2.setVisibility(View.VISIBLE);
                        ((FP_BUY_TOGETHER_Holder) holder).buytogether_title.setText(datas.get(position).getTitle());
                        ((FP_BUY_TOGETHER_Holder) holder).buytogether_title2.setText(datas.get(position).getSubTitle());
                        ((FP_BUY_TOGETHER_Holder) holder).buytogether_titlelay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 57 / 375));
                    }

                    FrescoImageLoader.LoadImageFrescoBuilder builder = new FrescoImageLoader.LoadImageFrescoBuilder(context, ((FP_BUY_TOGETHER_Holder) holder).buytogether_titleimg, datas.get(position).getMainPic());
                    builder.build();
                }
                //标题图片不为空
                if (!TextUtils.isEmpty(datas.get(position).getMainPic())) {
                    ((FP_BUY_TOGETHER_Holder) holder).buytogether_title.setVisibility(View.GONE);
                    ((FP_BUY_TOGETHER_Holder) holder).buytogether_title2.setVisibility(View.GONE);
                }
                //按内容类型累加计算recyclerview高度（类型1较矮）
                int h = 0;
                // Each content item of type "1" adds 52 dp and every other type adds 230 dp. Two
                // type-1 items and one other give 52 + 52 + 230 = 334 dp, which is then converted
                // to pixels. Each item's content type must be non-null, because equals is called
                // on it.
                for (int i = 0; i < datas.get(position).getContents().size(); i++) {
                    if (datas.get(position).getContents().get(i).getContentType().equals("1")) {
                        h = h + 52;
                    } else {
                        h = h + 230;
                    }
                }

                ((FP_BUY_TOGETHER_Holder) holder).buytogether_recyclerview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, h)));
                ((FP_BUY_TOGETHER_Holder) holder).buytogether_recyclerview.setLayoutManager(new LinearLayoutManager(context));
                ((FP_BUY_TOGETHER_Holder) holder).buytogether_recyclerview.setAdapter(new BuytogetherAdapter(context, datas.get(position),notEmptyDatas));
                ((FP_BUY_TOGETHER_Holder) holder).buytogether_recyclerview.setNestedScrollingEnabled(false);//禁止recyclerview滑动
            } else {
                ((FP_BUY_TOGETHER_Holder) holder).buytogether_lay.setVisibility(View.GONE);
            }

        } else if (holder instanceof FP_GOODS_LIST_Holder) {
            // Goods-list rows use a simpler header than the others. title1 is always set from the
            // title, and title2 is shown only when the subtitle is non-empty. No title image is
            // loaded for this row.
            if (datas.get(position).getContents().size() > 0) {
                ((FP_GOODS_LIST_Holder) holder).goodslist_outerlay.setVisibility(View.VISIBLE);
                ((FP_GOODS_LIST_Holder) holder).goodslist_title1.setText(datas.get(position).getTitle());
                if (!TextUtils.isEmpty(datas.get(position).getSubTitle())) {
                    ((FP_GOODS_LIST_Holder) holder).goodslist_title2.setVisibility(View.VISIBLE);
                    ((FP_GOODS_LIST_Holder) holder).goodslist_title2.setText(datas.get(position).getSubTitle());
                } else {
                    ((FP_GOODS_LIST_Holder) holder).goodslist_title2.setVisibility(View.GONE);
                }

                // Items sit in a two-column grid, and the height is the row count times 261 dp.
                // Five items give ceil(5 / 2.0) = 3 rows, so the height is 3 * dip2px(261).
                int size = datas.get(position).getContents().size();//数量
                ((FP_GOODS_LIST_Holder) holder).goodslist_outerlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ((FP_GOODS_LIST_Holder) holder).goodslist_recyclerview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Math.ceil(size / 2.0) * CommonUtils.dip2px(context, 261)));
                ((FP_GOODS_LIST_Holder) holder).goodslist_recyclerview.setLayoutManager(new GridLayoutManager(context, 2));
                ((FP_GOODS_LIST_Holder) holder).goodslist_recyclerview.setAdapter(new GoodsListAdapter(context, fm, datas.get(position),notEmptyDatas));
                ((FP_GOODS_LIST_Holder) holder).goodslist_recyclerview.setNestedScrollingEnabled(false);//禁止recyclerview滑动
            } else {
                ((FP_GOODS_LIST_Holder) holder).goodslist_outerlay.setVisibility(View.GONE);
            }


        } else if (holder instanceof FP_LIMITE_BANNER_Holder) {

            ((FP_LIMITE_BANNER_Holder) holder).limitbanner_lay.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, CommonUtils.dip2px(context, 200)));
            // The limited banner is bound whether or not it has contents. The pager's existing
            // RelativeLayout params are edited in place, so the pager's parent in that layout must
            // be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((FP_LIMITE_BANNER_Holder) holder).limit_viewpager.getLayoutParams();
            // The pager takes three fifths of the screen width, 648 pixels on a 1080-pixel screen.
            // Pages kept offscreen can then show beside it.
            lp.width = screenWidth * 3 / 5;
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            ((FP_LIMITE_BANNER_Holder) holder).limit_viewpager.setAdapter(new GalleryAdapter(fm, datas.get(position).getContents()));
            ((FP_LIMITE_BANNER_Holder) holder).limit_viewpager.setOffscreenPageLimit(4);
            // The pager opens on page index 1000, not 0. What page that shows depends on the item
            // count GalleryAdapter reports.
            int currentTop = 1000;
            ((FP_LIMITE_BANNER_Holder) holder).limit_viewpager.setCurrentItem(currentTop);
            ((FP_LIMITE_BANNER_Holder) holder).limit_viewpager.setPageTransformer(true, new DepthPageTransformer());
        } else if (holder instanceof FP_BOTTOM_Holder) {
            ((FP_BOTTOM_Holder) holder).firstpage_bottomlay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, CommonUtils.dip2px(context, 67)));

            ((FP_BOTTOM_Holder) holder).firstpage_bottomlay.setOnClickListener(new View.OnClickListener() {
                // The footer tap opens the category goods page through MainActivity.turnToJianHuo.
                // It passes the stored memberId, the current user token, CommonUtils.TIMELAP and a
                // footer tracking code in the query.
                @Override
                public void onClick(View v) {
                    String target = "https://v4.shop.example/category/goods.html?clear=1&categoryId=&key=" + SharedPreferenceUtils.getValueByKey(context, "memberId") + "&token=" + RemoteServiceFactory.getInstance().getUserToken() + "&_t=" + CommonUtils.TIMELAP;
                    // The footer code uses the fixed prefix "X1" and section "02". The id and item
                    // parts are passed to getNumStr as empty strings, in the same layout as the
                    // widget codes.
                    String appPosition = "X1" + CommonUtils.getNumStr("02", 2) + CommonUtils.getNumStr("", 6) + CommonUtils.getNumStr("", 4) + CommonUtils.getZeroStr(24);
                    ((MainActivity) context).turnToJianHuo(target + "&appPosition=" + appPosition);
                }
            });
        } else {
            ((FP_DEFAULT_Holder)holder).firstpage_defaultitemtxt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the widget list given to setDatas, because of the appended footer.
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the widget at that position alone. Rows with the same widget
        // type share holders across recycling.
        return getDatasType(position);
    }

    /**
     * Translates the server widget type into a view type: 11 banner, 13 news, 17 selection, 12
     * advertisement, 16 selection recommend, 21 goods list, 24 buy together, 30 limited banner,
     * 100 footer. Any other value falls back to FP_DEFAULT.
     */
    private int getDatasType(int position) {
        return datas.get(position).getWidgetType() == 11 ? FP_BANNER :
                datas.get(position).getWidgetType() == 13 ? FP_NEWS :
                        datas.get(position).getWidgetType() == 17 ? FP_SELECTION :
                                datas.get(position).getWidgetType() == 12 ? FP_ADVERTISEMENT :
                                        datas.get(position).getWidgetType() == 16 ? FP_SELECTION_RECOMMEND :
                                                datas.get(position).getWidgetType() == 21 ? FP_GOODS_LIST :
                                                        datas.get(position).getWidgetType() == 24 ? FP_BUY_TOGETHER :
                                                                datas.get(position).getWidgetType() == 30 ? FP_LIMITE_BANNER :
                                                                        datas.get(position).getWidgetType() == FP_BOTTOM ? FP_BOTTOM : FP_DEFAULT;
    }

    /**
     * 广告位
     */
    private class FP_ADVERTISEMENT_Holder extends RecyclerView.ViewHolder {
        RecyclerView adv_recyclerview;
        RelativeLayout adv_titlelay;
        SimpleDraweeView adv_titleimg;
        TextView adv_title1;
        TextView adv_title2;
        LinearLayout adv_lay;

        /**
         * Looks up the advertisement row's views once, when the holder is created. The bind code
         * only changes their visibility, text and size.
         */
        public FP_ADVERTISEMENT_Holder(View v) {
            super(v);
            adv_lay = v.findViewById(R.id.adv_lay);
            adv_titlelay = v.findViewById(R.id.adv_titlelay);
            adv_title1 = v.findViewById(R.id.adv_title1);
            adv_title2 = v.findViewById(R.id.adv_title2);
            adv_recyclerview = v.findViewById(R.id.adv_recyclerview);
            adv_titleimg = v.findViewById(R.id.adv_titleimg);
        }
    }

    /**
     * banner
     */
    private class FP_BANNER_Holder extends RecyclerView.ViewHolder {

        Banner fp_bannerview;
        LinearLayout fp_bannerouterlay;
        TextView banner_title1;
        TextView banner_title2;
        RelativeLayout banner_titlelay;
        SimpleDraweeView banner_titleimg;

        /**
         * fp_bannerouterlay is looked up here, but the shown bind code changes only the carousel
         * and title bar.
         */
        public FP_BANNER_Holder(View v) {
            super(v);
            fp_bannerview = v.findViewById(R.id.fp_bannerview);
            fp_bannerouterlay = v.findViewById(R.id.fp_bannerouterlay);
            banner_titlelay = v.findViewById(R.id.banner_titlelay);
            banner_titleimg = v.findViewById(R.id.banner_titleimg);
            banner_title1 = v.findViewById(R.id.banner_title1);
            banner_title2 = v.findViewById(R.id.banner_title2);
        }

    }

    /**
     * 选品集
     */
    private class FP_SELECTION_Holder extends RecyclerView.ViewHolder {
        ViewPager selectionViewpager;
        RelativeLayout sele_titlelay;
        SimpleDraweeView sele_titleimg;
        TextView sele_title1;
        TextView sele_title2;

        /**
         * The pager is looked up under the fp_selectionViewpager id. The title views follow the
         * same pattern as the other widget rows.
         */
        public FP_SELECTION_Holder(View v) {
            super(v);
            selectionViewpager = v.findViewById(R.id.fp_selectionViewpager);
            sele_titlelay = (RelativeLayout) v.findViewById(R.id.sele_titlelay);
            sele_titleimg = (SimpleDraweeView) v.findViewById(R.id.sele_titleimg);
            sele_title1 = v.findViewById(R.id.sele_title1);
            sele_title2 = v.findViewById(R.id.sele_title2);
        }
    }

    /**
     * 选品集推荐（横向列表）
     */
    private class FP_FP_SELECTION_RECOMMEND extends RecyclerView.ViewHolder {
        RecyclerView recyclerview;
        RelativeLayout seler_titlelay;
        SimpleDraweeView seler_titleimg;
        TextView seler_title1;
        TextView seler_title2;

        /**
         * The horizontal list's layout manager and adapter are set on every bind rather than here,
         * because the content and the "view all" item can differ per row.
         */
        public FP_FP_SELECTION_RECOMMEND(View v) {
            super(v);
            recyclerview = v.findViewById(R.id.fp_selectionrecyclerview);
            seler_titlelay = (RelativeLayout) v.findViewById(R.id.seler_titlelay);
            seler_titleimg = (SimpleDraweeView) v.findViewById(R.id.seler_titleimg);
            seler_title1 = v.findViewById(R.id.seler_title1);
            seler_title2 = v.findViewById(R.id.seler_title2);
        }
    }


    /**
     * 新闻块
     */
    private class FP_NEWS_Holder extends RecyclerView.ViewHolder {
        UPMarqueeView marqueeview;
        LinearLayout firstpage_news_lay;
        RelativeLayout news_titlelay;
        SimpleDraweeView news_titleimg;
        TextView news_title1;
        TextView news_title2;

        /**
         * The marquee, outer layout and title views are fetched once per holder for reuse across
         * rebinds.
         */
        public FP_NEWS_Holder(View v) {
            super(v);
            firstpage_news_lay = (LinearLayout) v.findViewById(R.id.firstpage_news_lay);
            marqueeview = (UPMarqueeView) v.findViewById(R.id.marqueeview);
            news_titlelay = (RelativeLayout) v.findViewById(R.id.news_titlelay);
            news_titleimg = (SimpleDraweeView) v.findViewById(R.id.news_titleimg);
            news_title1 = (TextView) v.findViewById(R.id.news_title1);
            news_title2 = (TextView) v.findViewById(R.id.news_title2);
        }
    }

    /**
     * 商品列表
     */
    private class FP_GOODS_LIST_Holder extends RecyclerView.ViewHolder {
        RecyclerView goodslist_recyclerview;
        LinearLayout goodslist_outerlay;
        TextView goodslist_title1;
        TextView goodslist_title2;

        public FP_GOODS_LIST_Holder(View v) {
            super(v);
            goodslist_outerlay = (LinearLayout) v.findViewById(R.id.goodslist_outerlay);
            goodslist_recyclerview = (RecyclerView) v.findViewById(R.id.goodslist_recyclerview);
            // The margin decoration is added when the holder is created, not on bind. A recycled
            // holder therefore does not stack another decoration each time it is rebound.
            goodslist_recyclerview.addItemDecoration(new MarginDecoration(context, R.dimen.item_margin, true));
            goodslist_title1 = v.findViewById(R.id.goodslist_title1);
            goodslist_title2 = v.findViewById(R.id.goodslist_title2);
        }
    }

    /**
     * 一起购
     */
    private class FP_BUY_TOGETHER_Holder extends RecyclerView.ViewHolder {

        RecyclerView buytogether_recyclerview;
        SimpleDraweeView buytogether_titleimg;
        TextView buytogether_title;
        TextView buytogether_title2;
        RelativeLayout buytogether_titlelay;
        LinearLayout buytogether_lay;

        /**
         * The buy-together title text field is named buytogether_title, not title1. The bind code
         * writes the single or main title there.
         */
        public FP_BUY_TOGETHER_Holder(View v) {
            super(v);
            buytogether_lay = v.findViewById(R.id.buytogether_lay);
            buytogether_titleimg = (SimpleDraweeView) v.findViewById(R.id.buytogether_titleimg);
            buytogether_title = (TextView) v.findViewById(R.id.buytogether_title);
            buytogether_title2 = (TextView) v.findViewById(R.id.buytogether_title2);
            buytogether_recyclerview = (RecyclerView) v.findViewById(R.id.buytogether_recyclerview);
            buytogether_titlelay = v.findViewById(R.id.buytogether_titlelay);
        }
    }

    /**
     * 画廊式banner
     */
    private class FP_LIMITE_BANNER_Holder extends RecyclerView.ViewHolder {

        ViewPager limit_viewpager;
        RelativeLayout limitbanner_lay;

        /**
         * Only the outer layout and the pager are needed. The bind code sizes both and sets the
         * gallery adapter each time.
         */
        public FP_LIMITE_BANNER_Holder(View v) {
            super(v);
            limit_viewpager = v.findViewById(R.id.limit_viewpager);
            limitbanner_lay = v.findViewById(R.id.limitbanner_lay);
        }
    }

    /**
     * 首页底部
     */
    private class FP_BOTTOM_Holder extends RecyclerView.ViewHolder {

        LinearLayout firstpage_bottomlay;

        /**
         * The footer's single layout is both sized and made clickable in onBindViewHolder.
         */
        public FP_BOTTOM_Holder(View v) {
            super(v);
            firstpage_bottomlay = v.findViewById(R.id.firstpage_bottomlay);
        }
    }

    /**
     * Holder for unrecognised widget types. Its only text view is hidden on bind, so such rows
     * show nothing from the widget.
     */
    private class FP_DEFAULT_Holder extends RecyclerView.ViewHolder {

        TextView firstpage_defaultitemtxt;
        public FP_DEFAULT_Holder(View v) {
            super(v);
            firstpage_defaultitemtxt = v.findViewById(R.id.firstpage_defaultitemtxt);
        }
    }

}
