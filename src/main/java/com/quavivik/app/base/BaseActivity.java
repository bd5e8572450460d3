/*
 * Wraps each subclass screen in a shared shell from activity_base: a title bar, a content
 * container, cart icons with count badges, and a loading dialog. onCreate registers with EventBus
 * and then binds the shell views, so the overridden setContentView can inflate subclass layouts
 * into that container. A ShopCartNumEvent reaches onMessageEvent, which may bounce the title image
 * through startAnimation and then asks the remote shopping service for the cart count in
 * getStaticsInfo, whose reply updates one of two badges. Touches outside a focused EditText and
 * the Enter key both close the soft keyboard. onStop calls HttpService.cancel, and onDestroy
 * dismisses the dialog and unregisters from EventBus.
 */
package com.quavivik.app.base;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.event.ShopCartNumEvent;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.shopping.model.ShoppingGetCartNumResponse;
import com.quavivik.services.shopping.model.ShoppingGetNumRequest;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteServiceListener;
import com.peldanor.core.services.Dispatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends SwipeBackActivityV2 implements
        Dispatcher {
    /**
     * Parent for subclass layouts, since setContentView is overridden to inflate into it; it is
     * null until initBaseActivity has run.
     */
    public LinearLayout content;
    public TextView titleTxt;
    public ImageView titleFilter, reclassify_addcartiv, shopcart;
    private ImageView base_titleline;
    public RelativeLayout titleRightLayout;
    public Context mContext;
    public Animation mAnimation;
    private LinearLayout topLayout;
    public LinearLayout backLayout;
    public TextView back, titleRighttxt, shopcart_point;
    private TextView shopcart_pointTxt;
    /**
     * Reset to 0 by each startAnimation and raised on every animation start, so the return bounce
     * starts only after the first upward move.
     */
    private int animationStartCount = 0;
    private boolean isAniting = false;
    /**
     * Debounce window in milliseconds for the cart bounce; lastClickTime holds when the last
     * bounce was started.
     */
    public final int MIN_CLICK_DELAY_TIME = 1000;
    long lastClickTime = 0;

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mContext and the EventBus registration come before initBaseActivity, and subclasses must
        // call super.onCreate before their own setContentView, or content is still null and their
        // layout is not attached.
        super.onCreate(savedInstanceState);
        mContext = this;
        EventBus.getDefault().register(this);
        initBaseActivity();
    }

    /**
     * type 1 updates shopcart_point and any other value updates shopcart_pointTxt; a count above
     * 99 shows "99+" (150 gives "99+", 7 gives "7"), and zero or less hides the badge.
     */
    public void getStaticsInfo(final int type) {
        ShoppingGetNumRequest shoppingGetNumRequest = new ShoppingGetNumRequest();
        RemoteServiceFactory.getInstance().getShoppingService(this)
                .getShoppingCartNum(shoppingGetNumRequest,
                new RemoteServiceListener<ShoppingGetCartNumResponse>() {

                    @Override
                    public void ok(ShoppingGetCartNumResponse t) {
                        RbLog.d("lc", "ShoppingGetCartNumResponse t ="
                                + t.getCartNum());
                        if (type == 1) {
                            if (t.getCartNum() > 0) {
                                shopcart_point.setVisibility(View.VISIBLE);
                                if (t.getCartNum() > 99) {
                                    shopcart_point.setText("99+");
                                } else {
                                    shopcart_point.setText("" + t.getCartNum());
                                }
                            } else {
                                shopcart_point.setVisibility(View.GONE);
                            }
                        } else {
                            if (t.getCartNum() > 0) {
                                shopcart_pointTxt.setVisibility(View.VISIBLE);
                                if (t.getCartNum() > 99) {
                                    shopcart_pointTxt.setText("99+");
                                } else {
                                    shopcart_pointTxt.setText("" + t.getCartNum());
                                }
                            } else {
                                shopcart_pointTxt.setVisibility(View.GONE);
                            }
                        }
                    }

                    // A failed request leaves the badge as it was.
                    @Override
                    public void failue(int errorCode, String errorMessage) {
                    }
                });

    }

    /**
     * Runs on the main thread because it touches views; states other than "base" and
     * "productdetial" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopCartNumEvent ne) {
        RbLog.i("ShopCartNumEvent ne" + ne.getState());
        if (ne.getState().equals("base")) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The gap must be strictly greater, so with a bounce at 5000 ms, an event at 5400 ms
            // only refreshes the badge and one at 6100 ms bounces again (1100 > 1000).
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                RbLog.i("lastClickTime=" + lastClickTime + " currentTime="
                        + currentTime);
                lastClickTime = currentTime;
                startAnimation(0);
            }
            // The badge refresh runs for every "base" event, even when the bounce is skipped by
            // the debounce.
            getStaticsInfo(0);
        } else if (ne.getState().equals("productdetial")) {
            getStaticsInfo(1);
        }

    }

    private void initBaseActivity() {
        // Calls the superclass version because this class's own setContentView inflates into
        // content, which is not bound yet at this point.
        super.setContentView(R.layout.activity_base);
        reclassify_addcartiv = (ImageView) findViewById(R.id.reclassify_addcartiv);
        base_titleline = (ImageView) findViewById(R.id.base_titleline);
        content = (LinearLayout) findViewById(R.id.content);
        shopcart = (ImageView) findViewById(R.id.shopcart);
        base_titleline = (ImageView) findViewById(R.id.base_titleline);
        backLayout = (LinearLayout) findViewById(R.id.backLayout);
        topLayout = (LinearLayout) findViewById(R.id.topBaseLayout);
        titleRighttxt = (TextView) findViewById(R.id.titleRighttxt);
        back = (TextView) findViewById(R.id.topTitleLeftTxt);
        shopcart_point = (TextView) findViewById(R.id.shopcart_point);
        shopcart_pointTxt = (TextView) findViewById(R.id.shopcart_pointTxt);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        titleTxt = (TextView) findViewById(R.id.topTitleTxt);
        titleFilter = (ImageView) findViewById(R.id.filterImg);
        titleRightLayout = (RelativeLayout) findViewById(R.id.titleRightLayout);
        // The animation is loaded once per activity; whichever view runs it, reclassify_addcartiv
        // is made invisible when it ends.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                reclassify_addcartiv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Passing content as root attaches the inflated views under the title bar, so subclasses
        // can find them with findViewById right away.
        inflater.inflate(layoutResID, content);
    }

    /**
     * 购物车数量变化时控件的跳动动画
     * @param type 0- titleFilter, 其他- shopcart
     */
    private void startAnimation(int type) {
        // Raises the view by 5 dp in 300 ms, then drops it back by 5 dp with a 500 ms bounce,
        // leaving a net offset of zero.
        animationStartCount = 0;
        final int durationTime = 300;
        if (type == 0) {
            titleFilter
                    .animate()
                    .translationYBy(-CommonUtils.dip2px(this, 5))
                    .setDuration(durationTime)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            animationStartCount++;
                            isAniting = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            isAniting = false;
                            // A ViewPropertyAnimator keeps its listener for later animations, so
                            // the return move fires onAnimationStart again; the count becomes 2
                            // and its end starts no third move.
                            if (animationStartCount == 1) {
                                titleFilter
                                        .animate()
                                        .translationYBy(
                                                CommonUtils.dip2px(
                                                        BaseActivity.this, 5))
                                        .setDuration(durationTime + 200)
                                        .setInterpolator(
                                                new BounceInterpolator());
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }
                    });
        } else {
            // Same two-step bounce as above, applied to the shopcart icon.
            shopcart.animate().translationYBy(-CommonUtils.dip2px(this, 5))
                    .setDuration(durationTime)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            animationStartCount++;
                            isAniting = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            isAniting = false;
                            if (animationStartCount == 1) {
                                shopcart.animate()
                                        .translationYBy(
                                                CommonUtils.dip2px(
                                                        BaseActivity.this, 5))
                                        .setDuration(durationTime + 200)
                                        .setInterpolator(
                                                new BounceInterpolator());
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }
                    });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // Only ACTION_DOWN checks the keyboard, so a drag that starts inside the field is not
        // interrupted later.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is not null here, because isShouldHideInput returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            handled = super.dispatchTouchEvent(ev);
        } else {
            // For other actions the window and onTouchEvent are called directly, in the same order
            // the platform Activity uses, so super.dispatchTouchEvent only sees ACTION_DOWN.
            handled = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }

        return handled;
    }

    /**
     * 根据触摸的位置是否是在对应输入框之外来确定是否需要关闭软键盘
     * @param v 触摸位置的焦点控件
     * @param event 触摸事件
     * @return 是否需要隐藏输入法
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false unless the focused view is an EditText. The comparison uses strict
        // inequalities, so a touch exactly on an edge counts as outside. Example: a field at left
        // 100, top 200, 300 wide and 80 high; a touch at (150, 250) gives false, and one at (50,
        // 250) gives true.
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            // The window location matches the coordinate space of events passed to
            // dispatchTouchEvent, so the bounds and event.getX/getY can be compared directly.
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            result = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return result;
    }

    /**
     * Also makes backLayout visible, in case hideLeft hid it earlier.
     */
    public void setLeftTxt(int rsid) {
        backLayout.setVisibility(View.VISIBLE);
        back.setText(getResources().getString(rsid));
    }

    public void setRightTxt(int rsid) {
        titleRighttxt.setVisibility(View.VISIBLE);
        titleRighttxt.setText(getResources().getString(rsid));

    }

    public void setRightTxt(String rsid) {
        titleRighttxt.setVisibility(View.VISIBLE);
        titleRighttxt.setText(rsid);

    }

    /**
     * GONE also removes the separator line and frees the bar's space; hideTitleInvisible keeps
     * both the space and the line.
     */
    public void hideTitle() {
        topLayout.setVisibility(View.GONE);
        base_titleline.setVisibility(View.GONE);
    }

    public void hideTitleInvisible() {
        topLayout.setVisibility(View.INVISIBLE);
    }

    public void hideLine() {
        base_titleline.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the back area's space in the title bar.
     */
    public void hideLeft() {
        backLayout.setVisibility(View.INVISIBLE);
    }

    public void setTitleTxt(int rsid) {
        titleTxt.setText(getResources().getString(rsid));
    }

    public void setTitleTxt(String titletxt) {
        titleTxt.setText(titletxt);
    }

    public void setRightImageResouse(int id) {
        titleFilter.setImageResource(id);
    }

    public void hideRightImage() {
        titleFilter.setVisibility(View.INVISIBLE);
    }

    public void showShopCart() {

        shopcart.setVisibility(View.VISIBLE);
    }

    /**
     * shopcart_point is the badge that getStaticsInfo(1) fills, and shopcart_pointTxt, hidden by
     * hidePoint, is the one that any other type fills.
     */
    public void showShopCartPoint() {
        shopcart_point.setVisibility(View.VISIBLE);
    }

    public void hideShopCartPoint() {
        shopcart_point.setVisibility(View.GONE);
    }

    public void hidePoint() {

        shopcart_pointTxt.setVisibility(View.GONE);
    }

    /**
     * 显示toast
     * @param msg 显示的内容
     */
    public void showToast(String msg) {

        // A long toast centered on screen rather than at its default position.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each MobclickAgent.onResume is paired with the onPause below for the same activity.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog's window is closed while the activity
        // still exists.
        dismissLoadingDialog();
        super.onDestroy();

        // Pairs with the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and keep delivering cart events to it.
        EventBus.getDefault().unregister(this);

    }

    protected void onStart() {
        super.onStart();

    }

    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only at destroy, so it also takes effect when another screen
        // covers this one.
        HttpService.cancel(this);

    }

    /**
     * 单位dp转换为单位px
     * @param context 上下文
     * @param dipValue 单位dp
     * @return 单位px值
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28. A negative value is truncated toward zero instead:
        // -10 dp at density 2 gives -19.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 单位px转换为单位dp
     * @param context 上下文
     * @param pxValue 单位px
     * @return 单位dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, which
        // is cast to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Reads the default display through the context passed in, not this activity's fields.
     */
    public int getScreenHeight( Context context ) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getScreenWidth( Context context ) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Holds the last dialog created by showLoadingDialog.
     */
    private Dialog mLoading;

    /**
     * Passed to every progress dialog; its onCancel has no body.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    //显示加载圈圈
    public void showLoadingDialog() {
        // The previous dialog is dismissed first, so repeated calls do not leave an older dialog
        // showing that mLoading no longer references.
        dismissLoadingDialog();
        mLoading = BaseDialog.createProgressDialog(mContext, null, mOnCancelListener);
        mLoading.show();
    }

    public void showLoadingDialog(String loadMsg) {
        dismissLoadingDialog();
        mLoading = BaseDialog.createProgressDialog(mContext, loadMsg, mOnCancelListener);
        mLoading.show();
    }

    public void dismissLoadingDialog() {
        // mLoading is not cleared after dismiss, so the isShowing check is what stops a second
        // dismiss.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {

        // 回车键只收起软键盘
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View focus = getCurrentFocus();
            if (inputMethodManager.isActive() && focus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        focus.getWindowToken(),
                        0);

            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

}
