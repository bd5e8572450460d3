/*
 * Shows the home "guess you like" product list from one widget's contents and handles two taps per
 * card. Tapping the card opens product detail with a tracking code built from the widget's
 * position in notEmptyDatas. Tapping the cart icon adds one unit through the remote cart service,
 * showing a login dialog first when no member id is stored. A successful add plays a fly-to-cart
 * animation on MainActivity's static layout toward its iv4 view. The ShopCartNumEvent and the
 * success toast come only when that animation ends.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.event.ShopCartNumEvent;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.firstpage.model.HomeWidget;
import com.quavivik.services.firstpage.model.HomeWidgetContent;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 猜你喜欢Adapter
 *
 * @className:GoodsListAdapter
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsListViewHolder> {
    Context context;
    /**
     * Contents of hw, taken once in the constructor. Binding, clicks and getItemCount all index
     * this list.
     */
    List<HomeWidgetContent> datas;
    /**
     * Used only to show the LoginDialog.
     */
    FragmentManager fm;
    List<HomeWidget> notEmptyDatas;
    HomeWidget hw;
    /**
     * mPathMeasure keeps the latest animation's path. mCurrentPosition is one shared buffer; each
     * running animation writes into it and then immediately copies the point to its own view.
     */
    PathMeasure mPathMeasure;
    float[] mCurrentPosition = new float[2];

    public GoodsListAdapter(Context context, FragmentManager fm, HomeWidget hw, List<HomeWidget> notEmptyDatas) {
        this.context = context;
        this.datas = hw.getContents();
        this.fm = fm;
        this.hw = hw;
        this.notEmptyDatas = notEmptyDatas;

    }

    @Override
    public GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        return new GoodsListViewHolder(LayoutInflater.from(context).inflate(R.layout.goodslist_item, null));
    }

    @Override
    public void onBindViewHolder(final GoodsListViewHolder holder, final int position) {
        new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.goodslist_mainiv,
                datas.get(position).getData().getMainPic()).build();
        new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.goodslist_tagiv,
                datas.get(position).getData().getGoodsTag()).build();
        // Only an isSaleOut of 1 shows the icon. The GONE branch is needed because a recycled
        // holder may still show the icon from an earlier item.
        if (datas.get(position).getData().getIsSaleOut() == 1) {
            holder.goodslist_soldouticon.setVisibility(View.VISIBLE);
        } else {
            holder.goodslist_soldouticon.setVisibility(View.GONE);
        }

        holder.goodslist_name.setText(datas.get(position).getData().getName());
        holder.goodslist_price.setText(CommonUtils.getFormatePriceFont0(context,
                datas.get(position).getData().getPrice(), 12, 18, false, false));
        // 市场价
        holder.goodslist_mktprice.setText(CommonUtils.getFormatePriceFont0(context,
                datas.get(position).getData().getMktPrice(), 12, 14, true, false));

        // Listeners are replaced on every bind and capture this bind's position and holder.
        holder.goodslist_itemlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnDetial(position);

            }
        });
        holder.goodslist_carticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored memberId means no login. After a successful login, the add is
                // retried for the same position and icon.
                if (SharedPreferenceUtils.getValueByKey(context, "memberId").equals("")) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    new LoginDialog(fm).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            addCart(datas.get(position).getData().getProductId(), holder.goodslist_carticon);
                        }
                    });
                } else {
                    addCart(datas.get(position).getData().getProductId(), holder.goodslist_carticon);
                }
            }
        });
    }

    /** 根据当前点击选项参数跳转至商品详情页面 */
    private void turnDetial(int position) {
        Intent intent1 = new Intent(context, ProductDetialActivity2.class);
        intent1.putExtra("productId", datas.get(position).getData().getProductId());
        // 首页组件埋点
        String appPosition = "VK" +
                CommonUtils.getNumStr(1 + notEmptyDatas.indexOf(hw) + "", 2) +
                CommonUtils.getNumStr(hw.getContents().get(position).getContentId() + "", 6) +
                CommonUtils.getNumStr((position + 1) + "", 4)
                + CommonUtils.getZeroStr(24);
        // The code is "VK", then the widget's 1-based index in notEmptyDatas (0 if absent), the
        // content id and the 1-based position, passed through getNumStr with widths 2, 6 and 4,
        // then getZeroStr(24). For example, the third widget's second item passes "3" and "2".
        intent1.putExtra("positionId", appPosition);
        context.startActivity(intent1);
    }

    /** 添加购物车 */
    private void addCart(String productId, final ImageView iv) {

        CartAddRequest requestAdd = new CartAddRequest();
        requestAdd.setProductId(productId);
        requestAdd.setQuantity("1");
        // ok starts the animation from the tapped icon, and failue shows the server message. No
        // cart-count event is posted on failure.
        RemoteServiceFactory.getInstance().getCartService(context).add(requestAdd, "", new RemoteServiceListener<CartAddResponse>() {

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

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class GoodsListViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView goodslist_mainiv;
        TextView goodslist_name;
        TextView goodslist_price;
        ImageView goodslist_carticon;
        TextView goodslist_mktprice;
        LinearLayout goodslist_itemlay;
        SimpleDraweeView goodslist_tagiv;
        ImageView goodslist_soldouticon;

        public GoodsListViewHolder(View itemView) {
            super(itemView);
            goodslist_mainiv = (SimpleDraweeView) itemView.findViewById(R.id.goodslist_mainiv);
            goodslist_name = (TextView) itemView.findViewById(R.id.goodslist_name);
            goodslist_price = (TextView) itemView.findViewById(R.id.goodslist_price);
            goodslist_mktprice = (TextView) itemView.findViewById(R.id.goodslist_mktprice);
            goodslist_carticon = (ImageView) itemView.findViewById(R.id.goodslist_carticon);
            goodslist_itemlay = (LinearLayout) itemView.findViewById(R.id.goodslist_itemlay);
            goodslist_tagiv = (SimpleDraweeView) itemView.findViewById(R.id.goodslist_tagiv);
            goodslist_soldouticon = (ImageView) itemView.findViewById(R.id.goodslist_soldouticon);
        }
    }

    /**
     * 加入购物车动画
     *
     * @param iv
     */
    private void addCartAnim(final ImageView iv) {
        // 创建执行动画的图片
        final ImageView goods = new ImageView(context);
        // The flying copy reuses the icon's drawable and is added to MainActivity.main_layout, so
        // that static layout must be attached and laid out.
        goods.setImageDrawable(iv.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        MainActivity.main_layout.addView(goods, params);
        // 第一步：确定动画原点坐标
        int[] parentLocation = new int[2];

        MainActivity.main_layout.getLocationInWindow(parentLocation);// 得到父布局的起始点坐标（用于辅助计算动画开始/结束时的点坐标）

        // All locations are window coordinates. Each one is made relative to main_layout by
        // subtracting main_layout's origin.
        int startLoc[] = new int[2];
        iv.getLocationInWindow(startLoc);
        // 得到商品图片的坐标（用于计算动画开始的坐标）
        int endLoc[] = new int[2];
        MainActivity.iv4.getLocationInWindow(endLoc);
        // 第二步：确定动画终点坐标
        // 得到购物车图片的坐标(用于计算动画结束后的坐标)

        float startX = startLoc[0] - parentLocation[0] + iv.getWidth() / 2; // 商品起始点X
        float startY = startLoc[1] - parentLocation[1] + iv.getHeight() / 2;
        // 商品起始点Y
        float toX = endLoc[0] - parentLocation[0] + MainActivity.iv4.getWidth() / 5; // 商品结束点X
        float toY = endLoc[1] - parentLocation[1];// 商品终点Y

        // The path runs from the icon's centre to a point one fifth across iv4's top edge, curving
        // through a control point at the midpoint x and the start y. For example, an icon at
        // (900,1500) of size 60x60, the parent at (0,0) and iv4 at (500,1800) with width 100 give
        // a start of (930,1530), an end of (520,1800) and a control point of (725,1530).
        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        final PathMeasure pathMeasure = new PathMeasure(path, false);
        mPathMeasure = pathMeasure;
        // The animated value is the distance along the path, from 0 to its length. The linear
        // interpolator keeps the speed constant.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 计算已移动的距离
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                pathMeasure.getPosTan(value, mCurrentPosition, null);

                // The copy is added with no position rules, so path points relative to main_layout
                // are applied directly as translations.
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);

            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // 3,把移动的图片imageview从父布局里移除
                MainActivity.main_layout.removeView(goods);
                // Posting here means the cart count updates only after the copy has been removed.
                EventBus.getDefault().post(new ShopCartNumEvent("add"));
                Toast.makeText(context, "添加购物车成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Scale shrinks from 1.0 to 0.2 while the copy moves. The set runs all three animators
        // together for 600 ms.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(goods, "scaleX", 1.0f, 0.2f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(goods, "scaleY", 1.0f, 0.2f);
        AnimatorSet as = new AnimatorSet();
        as.play(oa1).with(oa2).with(valueAnimator);
        as.setDuration(600);
        as.start();
    }
}
