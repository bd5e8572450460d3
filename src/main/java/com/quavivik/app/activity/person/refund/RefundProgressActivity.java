/*
 * Displays the progress of one refund, identified by intent extras, and lets the user enter or
 * change the tracking details of the returned parcel. Creating the screen starts two independent
 * requests. One loads the refund, which toUI renders and whose tracking number and carrier type
 * are kept. The other loads the carrier list and the return address that the tracking dialog
 * shows. In the dialog, the carrier field opens a drop-down built from that list, and picking an
 * entry replaces express_type. Submitting sends the typed number with that type, then reloads the
 * refund on success. Clicks from the dialog's views all go through the activity's own onClick.
 */
package com.quavivik.app.activity.person.refund;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.person.adapter.RefundGoodsAdapter;
import com.quavivik.app.activity.person.adapter.RefundNoteAdapter;
import com.quavivik.app.adapter.AbstractSpinerAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.widget.CustomNodeListView;
import com.quavivik.app.widget.SpinerPopWindow;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.refund.model.AfterSalePackageStatues;
import com.quavivik.services.refund.model.ExpressCompaniesRequest;
import com.quavivik.services.refund.model.ExpressCompaniesResponse;
import com.quavivik.services.refund.model.ExpressInfoSubmitRequest;
import com.quavivik.services.refund.model.ExpressInfoSubmitResponse;
import com.quavivik.services.refund.model.RefundProgressRequest;
import com.quavivik.services.refund.model.RefundProgressValue;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class RefundProgressActivity extends BaseActivity implements View.OnClickListener{
	RefundGoodsAdapter adapter;
	ListView list;
	CustomNodeListView noteList;
	TextView repro_way,repro_num,refund_reason,refund_amount,refund_wuliu,refund_state,refund_num,repro_modify,refund_content;
	LinearLayout repro_image_lay;
	String refund_id = "";
	String is_all = "";
	String item_id = "";
	/**
	 * express_id and express_type start out as the loaded refund's values; express_type is then
	 * overwritten by the carrier picker and is the value updateWuliu submits.
	 */
	String express_id, express_type, express_address;
	TextView refund_finalamount;
	Dialog dialog;
	SpinerPopWindow pop;
	/**
	 * Stays null until getWuliu succeeds, and the carrier field ignores taps while it is null; its
	 * order matches the names from format, so one picker position indexes both.
	 */
	List<AfterSalePackageStatues> express_com;
	TextView dialogname_edit, dialogidentity_edit;
	/**
	 * Last loaded refund, kept so that edit mode can prefill the dialog with the current number
	 * and carrier.
	 */
	RefundProgressValue progressValue;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refundprogress);
		refund_id = getIntent().getStringExtra("refund_id");
		is_all = getIntent().getStringExtra("is_all");
		item_id = getIntent().getStringExtra("item_id");
		initView();
	}

	private void initView() {
		initTitle();
		list = (ListView)findViewById(R.id.listview);
		noteList = (CustomNodeListView)findViewById(R.id.nodelistview);
		repro_way = (TextView)findViewById(R.id.repro_way);
		repro_num = (TextView)findViewById(R.id.repro_num);
		refund_reason = (TextView)findViewById(R.id.refund_reason);
		refund_state = (TextView)findViewById(R.id.refund_state);
		refund_amount = (TextView)findViewById(R.id.refund_amount);
		refund_wuliu = (TextView)findViewById(R.id.refund_wuliu);
		refund_num = (TextView)findViewById(R.id.refund_num);
		repro_modify = (TextView)findViewById(R.id.repro_modify);
		refund_content = (TextView)findViewById(R.id.refund_content);
		repro_image_lay = (LinearLayout)findViewById(R.id.repro_image_lay);
		refund_finalamount = (TextView)findViewById(R.id.refund_finalamount);
		// The two requests are not ordered against each other, so either response may arrive
		// first.
		getData();
		getWuliu();
	}

	private void getData() {
		showLoadingDialog();
		RefundProgressRequest mRequest = new RefundProgressRequest();
		mRequest.setRefund_id(refund_id);
		RemoteServiceFactory.getInstance().getRefundService(mContext).getRefundProgress(mRequest, new RemoteServiceListener<RefundProgressValue>() {

			@Override
			public void ok(RefundProgressValue response) {
				dismissLoadingDialog();
				progressValue = response;
				express_id = response.getExpress_id();
				express_type = response.getExpress_type();
				toUI(response);
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
				Toast.makeText(mContext, "error:" + errorMessage, Toast.LENGTH_SHORT).show();
			}

		});
	}
	private void getWuliu(){
		ExpressCompaniesRequest mRequest = new ExpressCompaniesRequest();
		RemoteServiceFactory.getInstance().getRefundService(mContext).getExpressCompanies(mRequest, new RemoteServiceListener<ExpressCompaniesResponse>(){
			@Override
			public void ok(ExpressCompaniesResponse response) {
				// On failure both fields keep their previous values, so the dialog may show no
				// address and the carrier picker stays disabled.
				express_address = response.getExpress_address();
				express_com = response.getExpress_com();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
			}
		});
	}
	private void initTitle() {
		setTitleTxt("退换货进度");
		hideRightImage();
	}
	protected void toUI(final RefundProgressValue refundProgress) {
		adapter = new RefundGoodsAdapter(mContext, refundProgress.getItems(), null,"",false);
		list.setAdapter(adapter);
		// Refund type "1" reads as refund only; any other value is shown as refund with return.
		repro_way.setText("退款方式:" + (refundProgress.getRefund_type().equals("1") ? "仅退款" : "退款退货"));
		repro_num.setText("退款编号:" + refundProgress.getRefund_id());
		refund_state.setText("包裹状态:" + refundProgress.getPackage_status_txt());
		refund_wuliu.setText("物流公司:" + refundProgress.getExpress_com());
		refund_num.setText("物流单号:" + refundProgress.getExpress_id());
		refund_reason.setText("退款原因:" + refundProgress.getRefund_reason());
		refund_amount.setText("退款金额:" + refundProgress.getFinal_amount());
		String refund_type = refundProgress.getRefund_type();
		String refund_status = refundProgress.getRefund_status();
		// Statuses 1, 3 and 10 offer to edit the application by opening AfterSaleActivity with the
		// same three extras this screen received.
		if(refund_status.equals("1") || refund_status.equals("3") || refund_status.equals("10")){
			repro_modify.setVisibility(View.VISIBLE);
			repro_modify.setText("修改申请");
			repro_modify.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AfterSaleActivity.class);
					intent.putExtra("refund_id", refund_id);
					intent.putExtra("is_all", is_all);
					intent.putExtra("item_id", item_id);
					startActivity(intent);
				}
			});
		}
		if(refund_type.equals("1")){//只退款都隐藏
			refund_state.setVisibility(View.GONE);
			refund_wuliu.setVisibility(View.GONE);
			refund_num.setVisibility(View.GONE);
		}else{
			if(refund_status.equals("1") || refund_status.equals("10")){//隐藏物流
				refund_wuliu.setVisibility(View.GONE);
				refund_num.setVisibility(View.GONE);
			}else if(refund_status.equals("2")){//填写或修改物流信息
				repro_modify.setVisibility(View.VISIBLE);
				if(refundProgress.getExpress_id().length()>0){
					repro_modify.setText("修改物流信息");
					repro_modify.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showWuLiuDialog(2);
						}
					});
					
				}else{
					repro_modify.setText("填写物流信息");
					repro_modify.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showWuLiuDialog(1);
						}
					});
				}
			}
		}
		refund_content.setText(refundProgress.getRefund_info());
		putImg(refundProgress.getRufund_pics());
		noteList.setAdapter(new RefundNoteAdapter(mContext, refundProgress.getProgress()));
	}
	protected void showWuLiuDialog(int type) {
		// The Dialog object is created once and reused, but its content is inflated again on each
		// call, so the fields start empty unless mode 2 fills them, and the two field references
		// are repointed to the new views.
		if(dialog == null){
			dialog = new Dialog(this,R.style.myDialogTheme);
		}
		View dialogView = LayoutInflater.from(mContext).inflate(R.layout.wuliudialog, null);
		dialog.setContentView(dialogView);
		dialogname_edit = (TextView)dialogView.findViewById(R.id.dialogname_edit);
		dialogname_edit.setOnClickListener(this);
		TextView dialog_msg = (TextView)dialogView.findViewById(R.id.dialog_msg);
		dialog_msg.setText(express_address);
		dialogidentity_edit = (TextView)dialogView.findViewById(R.id.dialogidentity_edit);
		if(type == 2){
			dialogidentity_edit.setText(progressValue.getExpress_id());
			dialogname_edit.setText(progressValue.getExpress_com());
		}
		dialogView.findViewById(R.id.dialog_cancle).setOnClickListener(this);
		dialogView.findViewById(R.id.dialog_commit).setOnClickListener(this);
		Window window = dialog.getWindow(); 
		WindowManager.LayoutParams wlps = window.getAttributes();
		// The dialog is three quarters of the screen width; a 1080 px wide screen gives 810 px.
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.dimAmount = 0.3f;
		wlps.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | wlps.flags;
		wlps.softInputMode |= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;//弹出键盘时调整窗口大小
		wlps.gravity = Gravity.CENTER;
		window.setAttributes(wlps);  
        dialog.setCanceledOnTouchOutside(true);  
        dialog.setCancelable(true);   
        dialog.show();
	}
	private void putImg(ArrayList<String> pictures){
		// Cleared first so that the reload after a successful submit does not duplicate the
		// thumbnails.
		repro_image_lay.removeAllViews();
		for(int i = 0; i < pictures.size(); i++){
			SimpleDraweeView iv = new SimpleDraweeView(mContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each thumbnail is 40 dp square, and every one after the first gets an 8 dp left gap.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2px(mContext, 40.0F), dip2px(mContext, 40.0F));
			if(i > 0){
				lp.leftMargin = dip2px(mContext, 8.0F);
			}
			iv.setLayoutParams(lp);
			new FrescoImageLoader.LoadImageFrescoBuilder(mContext, iv, pictures.get(i)).build();
			// Each listener holds the full picture list and its own position, so the big-image
			// screen opens at the tapped picture.
			iv.setOnClickListener(new BigImageClickListener(pictures, i));
			repro_image_lay.addView(iv);
		}
	}
	class BigImageClickListener implements View.OnClickListener{
		ArrayList<String> str;
		int index;
		public BigImageClickListener(ArrayList<String> str, int index){
			this.str = str;
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RefundProgressActivity.this, BigImageActivity.class);
			intent.putStringArrayListExtra("pics", str);
			intent.putExtra("index", index);
			startActivity(intent);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialogname_edit://物流公司
			if(express_com != null){
				showWuliuListSpinner(format(express_com));
			}
			break;
		case R.id.dialog_commit://提交物流信息
			updateWuliu();
			break;
		case R.id.dialog_cancle:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void updateWuliu() {
		ExpressInfoSubmitRequest mRequest = new ExpressInfoSubmitRequest();
		// The tracking number must be 6 to 14 characters inclusive; a 5-character entry shows the
		// toast and returns with the dialog still open.
		if(dialogidentity_edit.getText().toString().length()<6||dialogidentity_edit.getText().toString().length()>14){
			Toast.makeText(mContext, "请填写正确的物流单号", Toast.LENGTH_SHORT).show();
			return;
		}
		mRequest.setExpress_id(dialogidentity_edit.getText().toString());
		mRequest.setExpress_type(express_type);
		mRequest.setRefund_id(refund_id);
		RemoteServiceFactory.getInstance().getRefundService(mContext).submitExpressInfo(mRequest, new RemoteServiceListener<ExpressInfoSubmitResponse>() {
			
			@Override
			public void ok(ExpressInfoSubmitResponse response) {
				// Reloading redraws the screen with the new number and any status change the
				// server applied.
				getData();
				Toast.makeText(mContext, "物流信息更新成功", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				Toast.makeText(mContext, "error:" + errorMessage, Toast.LENGTH_SHORT).show();
			}
		});
		// The dialog closes as soon as the request is sent, before the reply arrives; after a
		// failure, reopening inflates fresh fields, so the typed number has to be entered again.
		dialog.dismiss();
	}
	private void showWuliuListSpinner(final List<String> items) {
		pop = new SpinerPopWindow(mContext);
		pop.setSpinnerAdatper(items);
		pop.setWidth(dialogname_edit.getWidth());
		pop.setHeight(dialogname_edit.getWidth());
		pop.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
		pop.showAsDropDown(dialogname_edit);
		pop.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			
			@Override
			public void onItemClick(int pos) {
				dialogname_edit.setText(items.get(pos));
				// The picker position indexes express_com directly because format keeps its order;
				// the carrier's tid becomes the type that updateWuliu submits.
				express_type = express_com.get(pos).getTid();
			}
		});
	}
	/**
	 * Maps the carriers to their display names, in the same order, for the drop-down.
	 */
	private List<String> format(List<AfterSalePackageStatues> packageStatuses){
		List<String> list = new ArrayList<String>();
		for(AfterSalePackageStatues packageStatus: packageStatuses){
			list.add(packageStatus.getName());
		}
		return list;
	}
}
