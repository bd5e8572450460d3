/*
 * Acts as a lazily created singleton that hands out account, member, goods, moments and other
 * service implementations, and keeps app-wide session values alongside them. Each getter builds a
 * fresh implementation from the Context passed in and the tag field, so nothing is cached between
 * calls. The user token, a time value and a Context live here. setUserToken also writes the token
 * to shared preferences through the static Context, so setContext has to run before it. The login
 * flag is static and can be read and written without the instance.
 */
package com.quavivik.services;

import android.content.Context;

import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.account.AccountService;
import com.quavivik.services.account.AccountServiceImpl;
import com.quavivik.services.activities.ActivitiesSeckillService;
import com.quavivik.services.activities.ActivitiesSeckillServiceImpl;
import com.quavivik.services.activities.ActivitiesSpecialService;
import com.quavivik.services.activities.ActivitiesSpecialServiceImpl;
import com.quavivik.services.cart.CartService;
import com.quavivik.services.cart.CartServiceImpl;
import com.quavivik.services.category.CategoryService;
import com.quavivik.services.category.CategoryServiceImpl;
import com.quavivik.services.common.CommonService;
import com.quavivik.services.common.CommonServiceImpl;
import com.quavivik.services.firstpage.FirstPageImpl;
import com.quavivik.services.firstpage.FirstPageService;
import com.quavivik.services.goods.GoodsService;
import com.quavivik.services.goods.GoodsServiceImpl;
import com.quavivik.services.group.GroupService;
import com.quavivik.services.group.GroupServiceImpl;
import com.quavivik.services.home.HomeService;
import com.quavivik.services.home.HomeServiceImpl;
import com.quavivik.services.initial.InitialService;
import com.quavivik.services.initial.InitialServiceImpl;
import com.quavivik.services.member.MemberAddressService;
import com.quavivik.services.member.MemberAddressServiceImpl;
import com.quavivik.services.member.MemberCouponService;
import com.quavivik.services.member.MemberCouponServiceImpl;
import com.quavivik.services.member.MemberFavoriteService;
import com.quavivik.services.member.MemberFavoriteServiceImpl;
import com.quavivik.services.member.MemberFeedbackService;
import com.quavivik.services.member.MemberFeedbackServiceImpl;
import com.quavivik.services.member.MemberGiftService;
import com.quavivik.services.member.MemberGiftServiceImpl;
import com.quavivik.services.member.MemberGroupService;
import com.quavivik.services.member.MemberGroupServiceImpl;
import com.quavivik.services.member.MemberHistoryService;
import com.quavivik.services.member.MemberHistoryServiceImpl;
import com.quavivik.services.member.MemberInfoService;
import com.quavivik.services.member.MemberInfoServiceImpl;
import com.quavivik.services.member.MemberMessageService;
import com.quavivik.services.member.MemberMessageServiceImpl;
import com.quavivik.services.member.MemberOrderService;
import com.quavivik.services.member.MemberOrderServiceImpl;
import com.quavivik.services.member.MemberService;
import com.quavivik.services.member.MemberServiceImpl;
import com.quavivik.services.member.MemberSettingService;
import com.quavivik.services.member.MemberSettingServiceImpl;
import com.quavivik.services.member.MemberSurveyService;
import com.quavivik.services.member.MemberSurveyServiceImpl;
import com.quavivik.services.moments.MomentsActivityService;
import com.quavivik.services.moments.MomentsActivityServiceImpl;
import com.quavivik.services.moments.MomentsCommentService;
import com.quavivik.services.moments.MomentsCommentServiceImpl;
import com.quavivik.services.moments.MomentsHomeService;
import com.quavivik.services.moments.MomentsHomeServiceImpl;
import com.quavivik.services.moments.MomentsModuleService;
import com.quavivik.services.moments.MomentsModuleServiceImpl;
import com.quavivik.services.moments.MomentsService;
import com.quavivik.services.moments.MomentsServiceImpl;
import com.quavivik.services.refund.RefundService;
import com.quavivik.services.refund.RefundServiceImp;
import com.quavivik.services.sharecode.ShareCodeService;
import com.quavivik.services.sharecode.ShareCodeServiceImpl;
import com.quavivik.services.shopping.ShoppingService;
import com.quavivik.services.shopping.ShoppingServiceImpl;

public class RemoteServiceFactory {
    /**
     * Passed unchanged as the tag to every service implementation; it is an empty string and
     * nothing here changes it.
     */
    private final String tag = "";
    /**
     * Static, so the one value stored by setContext is shared by every caller; the service getters
     * do not use it, because their own Context parameter shadows it.
     */
    private static Context context;
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static RemoteServiceFactory instance;
    /**
     * Boxed Boolean that starts as false; setIsLogin accepts null, and getIsLogin returns whatever
     * was stored.
     */
    private static Boolean isLogin=false;
    /**
     * In-memory copy of the token, starting empty; getUserToken returns only this field and never
     * reloads it from shared preferences.
     */
    private String userToken = "";
    /**
     * Only stored and returned here; it starts at 0 and nothing in this class derives it.
     */
    private long curTime = 0;

    public static RemoteServiceFactory getInstance() {
        // Locking on the class object makes the null check and the creation atomic, so two threads
        // calling at once still get the same instance.
        synchronized (RemoteServiceFactory.class) {
            if (instance == null) {
                instance = new RemoteServiceFactory();
            }
        }

        // Read after the lock is released; instance is never reset once set, so every call returns
        // the object created above.
        return instance;
    }
    /**
     * 订单信息
     *
     * @return
     */
    public MemberOrderService getMemberOrderService(Context context) {
        // The context used here is the parameter, not the static field, so each caller chooses the
        // Context that the new implementation keeps.
        return new MemberOrderServiceImpl(context, tag);
    }

    /**
     * 首页 -- 首页
     *
     * @return
     */
    public FirstPageService getFirstPageService(Context context) {
        return new FirstPageImpl(context, tag);
    }

    /**
     * 朋友圈
     * @param
     * @return
     */
    public MomentsService getMomentsService(Context context){
        return new MomentsServiceImpl(context, tag);
    }
    /**
     * 账户   account
     *
     * @return
     */
    public AccountService getAccountService(Context context) {
        return new AccountServiceImpl(context, tag);
    }

    /**
     * 意见反馈
     *
     * @return
     */
    public MemberFeedbackService getMemberFeedbackService(Context context) {
        return new MemberFeedbackServiceImpl(context, tag);
    }
    
    /**
     * 活动
     * @param context
     * @return
     */
    public MomentsActivityService getMomentsActivityService(Context context) {
    	return new MomentsActivityServiceImpl(context,tag);
    }
    
    /**
     * 购物
     *
     * @return
     */
    public ShoppingService getShoppingService(Context context) {
        return new ShoppingServiceImpl(context, tag);
    }
    
    
    /**
     * 会员中心  优惠券
     * @param
     * @return
     */
    public MemberCouponService getMemberCouponService(Context context){
        return new MemberCouponServiceImpl(context,tag);
    }

    /**
     * 会员中心  收藏
     * @param
     * @return
     */
    public MemberFavoriteService getMemberFavoriteService(Context context){
        return new MemberFavoriteServiceImpl(context,tag);
    }
    /**
     * 会员中心  调研
     * @param
     * @return
     */
    public MemberSurveyService getMemberSurveyService(Context context){
        return new MemberSurveyServiceImpl(context,tag);
    }
    /**
     * 会员中心  设置
     * @param
     * @return
     */
    public MemberSettingService getMemberSettingService(Context context){
        return new MemberSettingServiceImpl(context,tag);
    }

    /**
     * 朋友圈模块接口
     * @param
     * @return
     */
    public MomentsModuleService getMomentsModuleService(Context context) {
        return new MomentsModuleServiceImpl(context, tag);
    }

    /**
     * 聚合
     * @param
     * @return
     */
    public GroupService getGroupService(Context context) {
        return new GroupServiceImpl(context,tag);
    }

    /**
     * 朋友圈评论
     * @param
     * @return
     */
    public MomentsCommentService getMomentsCommentService(Context context) {
        return new MomentsCommentServiceImpl(context,tag);
    }

    /**
     * 我的首页
     * @param
     * @return
     */
    public HomeService getHomeService(Context context) {
        return new HomeServiceImpl(context,tag);
    }

    /**
     * 特卖会
     * @param
     * @return
     */
    public ActivitiesSpecialService getActivitiesSpecialService(Context context) {
        return new ActivitiesSpecialServiceImpl(context, tag);
    }

    /**
     * 我的   用户信息
     * @param
     * @return
     */
    public MemberInfoService getMemberInfoService(Context context) {
        return new MemberInfoServiceImpl(context, tag);
    }
    /**
     * 会员  
     * @param
     * @return
     */
    public MemberService getMemberService(Context context) {
        return new MemberServiceImpl(context, tag);
    }

    /**
     * 秒杀
     * @param
     * @return
     */
    public ActivitiesSeckillService getActivitiesSeckillService(Context context) {
        return new ActivitiesSeckillServiceImpl(context, tag);
    }

    /**
     * 消息
     * @param
     * @return
     */
    public MemberMessageService getMemberMessageService(Context context) {
        return new MemberMessageServiceImpl(context, tag);
    }
    /**
     * 公共
     * @param
     * @return
     */
    public CommonService getCommonService(Context context) {
        return new CommonServiceImpl(context,tag);
    }
    /**
     * 朋友圈首页
     * @param
     * @return
     */
    public MomentsHomeService getMomentsHomeService(Context context) {
        return new MomentsHomeServiceImpl(context,tag);
    }
    /**
     * 退货换货
     * @param context
     * @return
     */
  public RefundService getRefundService(Context context){return  new RefundServiceImp(context,tag);}

  /**
   * 商品
   * @param context
   * @return
   */
    public GoodsService getGoodsService(Context context) {
        return new GoodsServiceImpl(context, tag);
    }

    /**
     * 商品（按分类）
     * @param context
     * @return
     */
    public GoodsService getCateIdService(Context context){
        // Builds the same GoodsServiceImpl type as getGoodsService, with the same arguments; the
        // two getters differ only in name.
        return new GoodsServiceImpl(context, tag);
    }
    /**
     * 会员中心  群组
     * @param
     * @return
     */
    public MemberGroupService getMemberGroupService(Context context){
        return new MemberGroupServiceImpl(context,tag);
    }
    /**
     * 会员中心 Gift
     * @param
     * @return
     */
    public MemberGiftService getMemberGiftService(Context context){
        return new MemberGiftServiceImpl(context,tag);
    }

    /**
     * 会员中心 历史
     * @param
     * @return
     */
    public MemberHistoryService getMemberHistoryService(Context context){
        return new MemberHistoryServiceImpl(context, tag);
    }

    /**
     * 会员中心 收货地址
     * @param
     * @return
     */
    public MemberAddressService getMemberAddressService(Context context){
        return new MemberAddressServiceImpl(context,tag);
    }
    /**
     * 分类栏
     * @param
     * @return
     */
    public  CategoryService getCategoryService(Context context){
        return new CategoryServiceImpl(context,tag);
    }
    /**
     * 购物车栏
     * @param
     * @return
     */
    public  CartService getCartService(Context context){
        return new CartServiceImpl(context,tag);
    }
    /**
     * 分享码
     * @param
     * @return
     */
    public  ShareCodeService getShareCodeService(Context context){
        return new ShareCodeServiceImpl(context,tag);
    }
    /**
     * 初始化
     * @param
     * @return
     */
    public  InitialService getInitialService(Context context){
        return new InitialServiceImpl(context,tag);
    }
    public String getUserToken() {
        return userToken;
    }
    public void setUserToken(String userToken) {
        // The field is assigned first, so getUserToken returns the new value from here on,
        // whatever the preference write does.
        this.userToken = userToken;
        // Stores the token under the key "userToken" using the static context, which is null until
        // setContext has run.
        SharedPreferenceUtils.putValueAndKey(context, "userToken",userToken);
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }
    public Context getContext() {
        // Returns the static Context stored by setContext, not any Context passed to the service
        // getters.
        return context;
    }
    public void setContext(Context context) {
        // An instance method that writes the static field, so calling it on the singleton changes
        // the Context that every later setUserToken call uses.
        RemoteServiceFactory.context = context;
    }
    public static Boolean getIsLogin() {
        // Static, so callers can read the flag without getInstance; unlike the user token, it is
        // not persisted here.
        return isLogin;
    }
    public static void setIsLogin(Boolean isLogin) {
        RemoteServiceFactory.isLogin = isLogin;
    }
}
