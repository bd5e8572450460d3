/*
 * Shows the member's profile page: name, sex icon, avatar, follow and fan counts, order-count
 * badges, and a header that fades in as the page scrolls. Each onResume and each switch to visible
 * calls getRequest. A successful load either fills the profile and chains getStatus and
 * getStatcisData, or resets the page to its logged-out look. The shared loginState field, written
 * only by those callbacks, decides in onClick whether a tapped entry opens its own screen or
 * LoginActivity. onTouch tracks finger movement on the scroll view and, through detectScrollY and
 * setActionBarAlpha, maps the scroll offset within fadingHeight to the header's background and
 * title alpha.
 */
package com.quavivik.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.LoginActivity;
import com.quavivik.app.activity.PersonalInfoActivity;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.activity.person.AddressActivity;
import com.quavivik.modules.personCenter.AdviceBackActivity;
import com.quavivik.modules.personCenter.AllOrdersActivity;
import com.quavivik.app.activity.person.CollectionActivity;
import com.quavivik.app.activity.person.CouponActivity;
import com.quavivik.app.activity.person.EditPersonalInfoActivity;
import com.quavivik.modules.personCenter.InputInvitationCodeActivity;
import com.quavivik.modules.personCenter.MyFansActivity;
import com.quavivik.modules.personCenter.MyFocusActivity;
import com.quavivik.modules.personCenter.MyHistoryActivity;
import com.quavivik.app.activity.person.SettingsActivity;
import com.quavivik.modules.personCenter.ShareActivity;
import com.quavivik.app.activity.person.SurveyActivity;
import com.quavivik.modules.personCenter.WaitPayActivity;
import com.quavivik.modules.personCenter.WaitRecieveGoodsActivity;
import com.quavivik.modules.personCenter.WaiteSendThingsActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.quavivik.services.member.model.MemberInfoGetRequest;
import com.quavivik.services.member.model.MemberInfoGetResponse;
import com.quavivik.services.member.model.MemberInfoGetStatRequest;
import com.quavivik.services.member.model.MemberInfoGetStatResponse;
import com.quavivik.services.member.model.MemberOrderGetStatRequest;
import com.quavivik.services.member.model.MemberOrderGetStatResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * One instance is the click listener for every entry row, the avatar and the guide image, and the
 * touch listener for the scroll view. onClick and onTouch therefore dispatch on view id and on
 * action.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener{
	private ScrollView personScrollView;// 滚动布局
	private LinearLayout topLayout;// 顶部布局
	/**
	 * Raw finger movement of the last ACTION_MOVE step, positive when the finger moves down;
	 * detectScrollY reuses it after its delay.
	 */
	private int deltaY;
	/**
	 * Raw screen Y of the previous touch event, set on ACTION_DOWN and again after every
	 * ACTION_MOVE.
	 */
	private int oldY;
	private View view2;
	private TextView topayOrderNum; 
	private TextView toresOrderNum;
	private TextView tosendOrderNum;
	private TextView allOrderNum;
	private Dialog dialog;// 拨打电话dialog
	/**
	 * List size from the last successful loadAddressCount response; stays 0 until one arrives.
	 */
	int addressCount;
	public static final int ALPHA_START = 0x00;// 透明
	public static final int ALPHA_END = 0xff;// 不透明
	/**
	 * Scroll offset the view would have after the current move, scrollY minus deltaY, before
	 * clamping.
	 */
	private int willScrollY;
	private RelativeLayout surveyLayout;//调查问卷
	private View view;
	private boolean isfirstload = true;
	/**头像*/
	private ImageView headPhoto;
	/**性别*/
	private ImageView sex;
	/**登录名*/
	private TextView userName;
	private TextView myCares;
	private TextView myFans;
	private TextView followNum;
	private TextView followedNum;
	/**
	 * A single ColorDrawable made in onViewCreated and reused on every alpha change;
	 * setActionBarAlpha changes its alpha and sets it on topLayout again.
	 */
	private ColorDrawable bgDrawable;
	private TextView topTitleTxt;
	/**登录状态标识，  1 已登录*/
	int loginState;
	/**
	 * Scroll distance, in pixels, over which the header goes from transparent to opaque.
	 */
	private int fadingHeight;
	/**
	 * willScrollY or the later scroll offset, limited to 0..fadingHeight so the alpha formula
	 * stays in 0..255.
	 */
	private int clampedScrollY;
	/**
	 * Created lazily by showAdDialog and kept, so later calls show the same dialog; onClick
	 * dismisses it when its guide image is tapped.
	 */
	private Dialog showAddDialog;
	private ImageView shopGuideImg;
	/**会员id*/
	private String userId;
	/**头像地址*/
	private String avatar = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// container itself; initView needs view set first.
		view = inflater.inflate(R.layout.acitivity_person_center, container,
				false);
		initView();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads member info every time the fragment resumes, so returning from login, settings
		// or profile editing refreshes the header and loginState.
		getRequest();
	}
	private boolean isFirstLoad = true;
	/**
	 * Binds the profile views from the inflated root. It runs from both onCreateView and
	 * onViewCreated, and the second run repeats the same lookups and sets the same listener.
	 */
	private void initView(){
		userName=(TextView) view.findViewById(R.id.login_name);
		sex=(ImageView) view.findViewById(R.id.sex_icon);
		myCares =(TextView) view.findViewById(R.id.myCares);
		myFans =(TextView) view.findViewById(R.id.myFans);
		headPhoto=(ImageView) view.findViewById(R.id.right_login_head);
		headPhoto.setOnClickListener(this);
	}
	private void getRequest() {
		MemberInfoGetRequest request = new MemberInfoGetRequest();
		RemoteServiceFactory.getInstance().getMemberInfoService(getActivity()).get(request, new RemoteServiceListener<MemberInfoGetResponse>() {

			@Override
			public void ok(MemberInfoGetResponse t) {
				// The profile path needs CommonUtils.isExited false and the "isLoaded" preference
				// either absent (null) or a non-empty value; every other case falls to the
				// logged-out reset. The null test comes first, so equals is not reached on a null
				// value.
				if(!CommonUtils.isExited && (SharedPreferenceUtils.getValueByKey(getActivity(), "isLoaded")==null || !SharedPreferenceUtils.getValueByKey(getActivity(), "isLoaded").equals(""))){
					userId = t.getMemberId();
					userName.setText(t.getNickname());
					// Code 1 shows the male icon and 2 the female icon; any other code leaves
					// whatever image the view already had, while still making it visible.
					int sexx = t.getSex();
					userName.setVisibility(View.VISIBLE);
					sex.setVisibility(View.VISIBLE);
					if (sexx == 1) {
						sex.setImageResource(R.drawable.sex_male);
					} else if(sexx == 2){
						sex.setImageResource(R.drawable.female);
					}
					// Kept so the settings entry in onClick can pass it on as the "avatar" extra.
					avatar = t.getAvatar();//头像地址
					RbImageLoader.displayPersonalImage(t.getAvatar(), CommonUtils.dip2px(getActivity(), 35), headPhoto);
					// loginState is set to 1 before the follow requests start. Every gated entry in
					// onClick checks this value.
					loginState = 1;
					getStatus();
					getStatcisData();
				}else{
					// This restores the logged-out look and sets loginState to 0. It relies on
					// onViewCreated having already bound the four order badges.
					headPhoto.setImageResource(R.drawable.btn_my_login);
					userName.setVisibility(View.GONE);
					sex.setVisibility(View.GONE);
					allOrderNum.setVisibility(View.GONE);
					topayOrderNum.setVisibility(View.GONE); 
					tosendOrderNum.setVisibility(View.GONE);
					toresOrderNum.setVisibility(View.GONE);
					loginState = 0;
				}
			}
			// A failed request gives the same logged-out look as the not-logged-in branch above;
			// the error is only logged.
			@Override
			public void failue(int errorCode, String errorMessage) {
				RbLog.i("获取用户信息失败"+errorMessage);
				headPhoto.setImageResource(R.drawable.btn_my_login);
				userName.setVisibility(View.GONE);
				sex.setVisibility(View.GONE);
				allOrderNum.setVisibility(View.GONE);
				topayOrderNum.setVisibility(View.GONE); 
				tosendOrderNum.setVisibility(View.GONE);
				toresOrderNum.setVisibility(View.GONE);
				loginState = 0;
			}
		});
	}
	@Override   
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The header views and the scroll view are bound before fadingHeight and bgDrawable are
		// set, and onTouch and setActionBarAlpha use all of these.
		topLayout = (LinearLayout) view.findViewById(R.id.Layout);
		topTitleTxt = (TextView) view.findViewById(R.id.topTitleTxt);
		surveyLayout=(RelativeLayout) view.findViewById(R.id.surveyLayout);
		surveyLayout.setOnClickListener(this);
		personScrollView = (ScrollView) view.findViewById(R.id.personScrollView);
		personScrollView.setOnTouchListener(this);
		// fadingHeight is the pixel value CommonUtils.dip2px returns for 100.
		fadingHeight = CommonUtils.dip2px(getActivity(), 100);
		// The header starts from the white color resource; only its alpha changes later.
		bgDrawable = new ColorDrawable(getResources().getColor(R.color.white));
		//状态
		RelativeLayout myStatus=(RelativeLayout)view.findViewById(R.id.myStatus);
		myStatus.setOnClickListener(this);
		//收藏
		RelativeLayout collectionLayout=(RelativeLayout)view.findViewById(R.id.collectionLayout);
		collectionLayout.setOnClickListener(this);
		//收货信息
		RelativeLayout myaddressLayout=(RelativeLayout)view.findViewById(R.id.myaddressLayout);
		myaddressLayout.setOnClickListener(this);
		//设置
		TextView btn_settings = (TextView) view.findViewById(R.id.btn_settings);
		btn_settings.setOnClickListener(this);
		// Returning false leaves the long press unconsumed, so the ordinary click on the settings
		// button can still follow.
		btn_settings.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		RelativeLayout feedback = (RelativeLayout) view.findViewById(R.id.feedback);
		feedback.setOnClickListener(this);
		RelativeLayout myAllOrderLayout=(RelativeLayout) view.findViewById(R.id.myAllOrderLayout);
		myAllOrderLayout.setOnClickListener(this);
		
		RelativeLayout waiteSendLayout=(RelativeLayout)view.findViewById(R.id.waiteSendLayout);
		waiteSendLayout.setOnClickListener(this);
		
		RelativeLayout waiteRecieveLayout=(RelativeLayout)view.findViewById(R.id.waiteRecieveLayout);
		waiteRecieveLayout.setOnClickListener(this);
		
		RelativeLayout waitpayLayout=(RelativeLayout)view.findViewById(R.id.waitpayLayout);
		waitpayLayout.setOnClickListener(this);
		
		RelativeLayout couponsLayout=(RelativeLayout)view.findViewById(R.id.couponsLayout);
		couponsLayout.setOnClickListener(this);
		RelativeLayout myHistoryLayout=(RelativeLayout)view.findViewById(R.id.my_history);
		myHistoryLayout.setOnClickListener(this);
		
		RelativeLayout messageLayout = (RelativeLayout) view.findViewById(R.id.messagelayout);
		messageLayout.setOnClickListener(this);
		//分享
		RelativeLayout shareDialog = (RelativeLayout) view.findViewById(R.id.share);
		shareDialog.setOnClickListener(this);
		//我粉丝
		RelativeLayout myFansLayout = (RelativeLayout) view.findViewById(R.id.myfansLayout);
		myFansLayout.setOnClickListener(this);
		//我关注
		RelativeLayout myFocusLayout = (RelativeLayout) view.findViewById(R.id.my_focus);
		myFocusLayout.setOnClickListener(this);
		
		//输入邀请码绑定邀请人
		RelativeLayout inputInvitation = (RelativeLayout) view.findViewById(R.id.inputInvitationCode);
		inputInvitation.setOnClickListener(this);
		//拨打电话
		RelativeLayout tel_layout=(RelativeLayout)view.findViewById(R.id.tel_layout);
		tel_layout.setOnClickListener(this);
		
		
		// The four order badges are bound last, just before initView; getRequest's callbacks and
		// getStatcisData show, fill or hide them.
		allOrderNum=(TextView)view.findViewById(R.id.allOrderNum);
		topayOrderNum=(TextView)view.findViewById(R.id.topayOrderNum);
		tosendOrderNum=(TextView)view.findViewById(R.id.tosendOrderNum);
		toresOrderNum=(TextView)view.findViewById(R.id.toresOrderNum);
		initView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Together with onResume, this can start two member-info loads when the page becomes
		// current; each load redraws the same views.
		if (isVisibleToUser) {// 切换界面时刷新用户信息和订单数
			getRequest();
		}
	}
	
	/**
	 * Loads the follow and fan counts. Its only caller is the logged-in branch of getRequest, so
	 * it runs only after member info has loaded.
	 */
	private void getStatus() {
		RemoteServiceFactory.getInstance().getMemberInfoService(getActivity()).getStat(new MemberInfoGetStatRequest(), new RemoteServiceListener<MemberInfoGetStatResponse>() {
			@Override
			public void ok(MemberInfoGetStatResponse t) {
				
				// An empty count string is read as 0, so the badge hides. Otherwise the number
				// decides visibility and the text is shown exactly as received: "12" is parsed to
				// 12, and the badge shows "12".
				int myFansNum = Integer.parseInt(t.getFollowedNum().equals("") ? "0":t.getFollowedNum());
				if ( myFansNum > 0) {
					myFans.setVisibility(View.VISIBLE);
					myFans.setText(t.getFollowedNum());
				}else {
					myFans.setVisibility(View.GONE);
				}
				int myCaresNum = Integer.parseInt(t.getFollowNum().equals("") ? "0":t.getFollowNum());
				if (myCaresNum > 0) {
					myCares.setVisibility(View.VISIBLE);
					myCares.setText(t.getFollowNum());
				}else {
					myCares.setVisibility(View.GONE);
				}
			}
			
			// A failed stats request changes nothing, so both badges keep the state the previous
			// load left.
			@Override
			public void failue(int errorCode, String errorMessage) {
				
			}
		});
	}

	/**
	 * Fills the four order badges from the order statistics; each count is parsed, shown only when
	 * above zero, and capped for display.
	 */
	private void getStatcisData() {
		RemoteServiceFactory.getInstance().getMemberOrderService(getActivity()).getStat(new MemberOrderGetStatRequest(), new RemoteServiceListener<MemberOrderGetStatResponse>() {
			@Override
			public void ok(MemberOrderGetStatResponse t) {
				if( Integer.parseInt(t.getAll())>0){
					allOrderNum.setVisibility(View.VISIBLE);
					// Counts under 100 are shown as they are and anything larger as 99: 42 shows
					// "42", 150 shows "99". The "" + prefix turns the int into text for setText.
					allOrderNum.setText(""+(Integer.parseInt(t.getAll()) <100 ? Integer.parseInt(t.getAll()):99));
				}
				if( Integer.parseInt(t.getNoPay())>0){
					topayOrderNum.setVisibility(View.VISIBLE);
					topayOrderNum.setText(""+(Integer.parseInt(t.getNoPay()) <100 ? Integer.parseInt(t.getNoPay()):99));
				}else{
					topayOrderNum.setVisibility(View.GONE); 
				}
				if( Integer.parseInt(t.getShipNum())>0){
					tosendOrderNum.setVisibility(View.VISIBLE); 
					tosendOrderNum.setText(""+(Integer.parseInt(t.getShipNum()) <100 ? Integer.parseInt(t.getShipNum()):99));
				}else{
					tosendOrderNum.setVisibility(View.GONE); 
				}
				if( Integer.parseInt(t.getReceiveNum())>0){
					toresOrderNum.setVisibility(View.VISIBLE); 
					toresOrderNum.setText(""+(Integer.parseInt(t.getReceiveNum()) <100 ? Integer.parseInt(t.getReceiveNum()):99));
				}else{
					toresOrderNum.setVisibility(View.GONE); 
				}
			}
			
			@Override
			public void failue(int errorCode, String errorMessage) {
				// Any failure hides all four badges instead of keeping the old numbers.
				allOrderNum.setVisibility(View.GONE);
				topayOrderNum.setVisibility(View.GONE); 
				tosendOrderNum.setVisibility(View.GONE);
				toresOrderNum.setVisibility(View.GONE);
			}
		});
	}
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView() is null before onCreateView returns and after the view is destroyed, hence the
		// check; otherwise the root view is shown or hidden along with the menu visibility.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// Almost every entry sends the user to LoginActivity while loginState is 0. loginState only becomes 1
		// after a successful member-info load, so taps made before the first response also go to
		// login.
		switch (v.getId()) {
		case R.id.btn_settings://设置
			// This gate checks the "memberId" preference instead of loginState. The avatar URL passed on
			// stays "" until member info has loaded.
			if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
				Intent intent2 = new Intent(getActivity(),LoginActivity.class);
				startActivity(intent2);
			}else {
				Intent intent2 = new Intent(getActivity(),SettingsActivity.class);
				intent2.putExtra("avatar", avatar);
				startActivity(intent2);
			}
			
			break;
		case R.id.right_login_head:  //修改个人信息
			if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			else {
				startActivity(new Intent(getActivity(),EditPersonalInfoActivity.class));				
			}
			break;
			//全部订单
		case R.id.myAllOrderLayout:
			if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			else{
				startActivity(new Intent(getActivity(),AllOrdersActivity.class));
			}
			break;
		   //待付款订单
		case R.id.waitpayLayout:
			if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			else{
				startActivity(new Intent(getActivity(),WaitPayActivity.class));
			}
			break;
			//待发货订单
		case R.id.waiteSendLayout:
			if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			else{
				startActivity(new Intent(getActivity(),WaiteSendThingsActivity.class));
			}
			break;
			//待收货订单
		case R.id.waiteRecieveLayout:
			if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			
			else{
				startActivity(new Intent(getActivity(),WaitRecieveGoodsActivity.class));
			}
			break;
			//优惠券
		case R.id.couponsLayout:
			if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			else{
				startActivity(new Intent(getActivity(),CouponActivity.class));
				
			}
			break;
		//拨打电话
		case R.id.tel_layout:
			// This entry opens a confirmation dialog without checking loginState; the dialer
			// starts only if the user confirms through OK.
			BaseDialog.showNomalDialog(getActivity(), "温馨提示", "您确定要拨打客服电话021-55501234", new BaseDialog.IOnClickListener() {
				
				@Override
				public void OK() {
					// ACTION_DIAL opens the dialer with the number filled in and needs no
					// permission at run time.
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:021-55501234"));
					startActivity(intent);
				}
			});
			break;
			//收藏
        case R.id.collectionLayout:
        	if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
        	else{
        		startActivity(new Intent(getActivity(),CollectionActivity.class));
        	}
        	break;
        	//查看足迹
        case R.id.my_history: 
        	if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
        	else{
        		startActivity(new Intent(getActivity(),MyHistoryActivity.class));
        	}
        	break;
       //收货信息
        case R.id.myaddressLayout:
        	if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
        	else{
        		startActivity(new Intent(getActivity(),AddressActivity.class));
        	}
        	break;
        case R.id.inputInvitationCode:
        	  if(loginState == 0){
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
        	  else{
         		  startActivity(new Intent(getActivity(),InputInvitationCodeActivity.class));
         	  }
       	break;
		case R.id.share:
			if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
	        	else{
	        		Intent shareActivityIntent = new Intent(getActivity(),ShareActivity.class);
	        		// userId is stored in the same successful callback that sets loginState to 1,
	        		// so it has been assigned whenever this branch runs.
	        		shareActivityIntent.putExtra("memberId", userId);
	        		startActivity(shareActivityIntent);
	        	}
	        	break;
		case R.id.surveyLayout:
			if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
	        	else{
	        		startActivity(new Intent(getActivity(),SurveyActivity.class));
	        	}
	        	break;
			//建议反馈
        case R.id.feedback:
        	if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(),AdviceBackActivity.class));
			}
        	break;
			//消息中心
        case R.id.messagelayout:
        	if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
        	else{
        		startActivity(new Intent(getActivity(),MyMessageFragment.class));
        	}
        	break;
        	//我关注
        case R.id.my_focus:
        	if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
        	else{
        		startActivity(new Intent(getActivity(),MyFocusActivity.class));
        	}
        	break;
        	//我粉丝
        case R.id.myfansLayout:
        	if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
        	else{
        		startActivity(new Intent(getActivity(),MyFansActivity.class));
        	}
        	break;
        	//状态
		case R.id.myStatus:
			if(loginState == 0){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			else{
				Intent statusActivityIntent=new Intent(getActivity(),PersonalInfoActivity.class);
				statusActivityIntent.putExtra("memberId", userId);
				startActivity(statusActivityIntent);
				
			}
			break;
		case R.id.cancel:// 取消拨打
			dialog.dismiss();
			break;
		case R.id.shopGuideImg:
			// Tapping the guide image closes the guide dialog; showAddDialog is non-null here
			// because showAdDialog creates it before it sets this listener.
			showAddDialog.dismiss();
			break;
		}

	}
	/**
	 * Fetches the member's address list and keeps only its size in addressCount; a failure leaves
	 * the old count.
	 */
	private void loadAddressCount() {
		MemberAddressGetListRequest request = new MemberAddressGetListRequest();
		RemoteServiceFactory.getInstance().getMemberAddressService(getActivity()).getList(request, new RemoteServiceListener<MemberAddressGetListResponse>() {
			@Override
			public void ok(MemberAddressGetListResponse t) {
				addressCount = t.getList().size();
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
			}
		});
	}
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Only ACTION_DOWN and ACTION_MOVE are handled; other actions such as ACTION_UP fall
		// through untouched.
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Raw screen coordinates are used, so the value does not shift as the scroll view
			// itself moves during the drag.
			oldY = (int) ev.getRawY();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int scrollY = personScrollView.getScrollY();
			int y = (int) ev.getRawY();
			// Example: with oldY 500 and y 470 (finger moving up by 30), deltaY is -30; with
			// scrollY 40, willScrollY is 70, and clampedScrollY stays 70 when fadingHeight is
			// larger.
			deltaY = y - oldY;//ev.getRawY取值： 记录本View到屏幕的距离
			willScrollY = scrollY - deltaY;//ScrollY 本View滑动了多少，如果没有滑动是0，
			clampedScrollY = willScrollY;
			if (willScrollY > fadingHeight) {// 到达了clampedScrollY值改变背景透明度
				clampedScrollY = fadingHeight;
			}
			if (willScrollY < 0) {
				clampedScrollY = 0;
			}
			// The alpha is updated only while the content is already scrolled; at scrollY 0 the
			// header keeps the alpha it last had.
			if (scrollY > 0) {
				detectScrollY();
				
				// Alpha is 255 * clampedScrollY / fadingHeight in integer arithmetic, multiplied first so
				// small ratios do not truncate to 0. With clampedScrollY clamped to 0..fadingHeight the result
				// stays in 0..255; with fadingHeight 300px and clampedScrollY 150 it gives 127.
				setActionBarAlpha(ALPHA_START +(ALPHA_END - ALPHA_START)* clampedScrollY/fadingHeight);
			}
			// oldY moves to the current point so the next MOVE measures only its own step.
			oldY = y;
			break;
		}
		}
		// Returning false lets the ScrollView handle the event as well, so it keeps scrolling
		// normally.
		return false;
	}
	/**
	 * Schedules one recalculation 100 ms later from the scroll position at that time, so the
	 * header still updates when scrolling continues after the finger stops. Each MOVE with scrollY
	 * above 0 posts another one. The Handler uses the looper of the calling thread, which here is
	 * the thread that delivers touch events.
	 */
	public void detectScrollY() {
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// It still subtracts the deltaY of the latest move, then clamps to 0..fadingHeight
				// the same way onTouch does.
				clampedScrollY = personScrollView.getScrollY() - deltaY;
				if (clampedScrollY > fadingHeight) {
					clampedScrollY = fadingHeight;
				}
				if (clampedScrollY < 0) {
					clampedScrollY = 0;
				}
				setActionBarAlpha(ALPHA_START + (ALPHA_END - ALPHA_START)*clampedScrollY/fadingHeight);
			}
		}, 100);
	}
	public void setActionBarAlpha(int alpha) {
		// The same alpha drives the background and the title text color, so both fade together: 0
		// makes both invisible and 255 makes both fully opaque.
		bgDrawable.setAlpha(alpha);
		topLayout.setBackgroundDrawable(bgDrawable);
		//Alpha表示透明度
		topTitleTxt.setTextColor(Color.argb(alpha, 248, 60, 117));
	}
	/**
	 * Builds the guide dialog once and reuses it. show() runs before the window is changed so that
	 * the dialog has been created; its width is then set to the display width, and the guide
	 * layout replaces the dialog content.
	 */
	public void showAdDialog() {
		if (null == showAddDialog) {
			showAddDialog = new AlertDialog.Builder(getActivity()).create();
		}
		showAddDialog.show();
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = showAddDialog.getWindow()
				.getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		showAddDialog.getWindow().setAttributes(lp);
		// Inflated with a null parent because setContentView attaches it; the guide image uses
		// this fragment as its click listener, and onClick dismisses the dialog.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.pop_personal_center_guide, null);
		shopGuideImg = (ImageView) v.findViewById(R.id.shopGuideImg);
		shopGuideImg.setOnClickListener(this);
		showAddDialog.getWindow().setContentView(v);
		// Back presses and touches outside the dialog also close it.
		showAddDialog.setCancelable(true);
		showAddDialog.setCanceledOnTouchOutside(true);
		showAddDialog.show();
	}
}
