/*
 * Collects a refund request for one order: a refund type picked from three options, a reason from
 * a dialog, amount, name and phone filled in from intent extras, an explanation, and up to three
 * pictures. Each picture is taken with the camera or chosen from the album through TuSdk, passes
 * through a crop/edit step, and is then downsampled and uploaded in an AsyncTask. The image ids
 * that come back are kept in img1 to img3 and sent with the request. witchIndex and successNum
 * together decide which slot an upload fills. The request is submitted only after checkInput
 * passes, and a successful submit opens the refund state screen with the order id.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.FileUtils;
import com.quavivik.app.util.PictureUtil;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.TuSdkUtils;
import com.quavivik.app.util.UpLoadFile;
import com.quavivik.app.vo.UpFileResult;
import com.quavivik.app.widget.ActionSheetWindow;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderRefundRequest;
import com.quavivik.services.member.model.MemberRefundOrderResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;

/***
 * 退款
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener,
		TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate, TuCameraFragment.TuCameraFragmentDelegate {
	private LinearLayout refund_unreceive_lay;//未收到货
	private LinearLayout refund_receive_lay;//收到货
	private LinearLayout refund_all_lay;//全额退款
	private LinearLayout refund_reason_lay;//退款原因
	private TextView refund_reason_txt;//退款原因
	private EditText refund_amount;//退款金额
	private EditText refund_enter_name;//退款人姓名		
	private EditText refund_enter_cellphone;//退款人手机
	private EditText refund_explain;//退款说明		
	private ImageView refund_unreceive_icon;//未收到货
	private ImageView refund_receive_icon;//收到货
	private ImageView refund_all_icon;//全额退款
	private ImageView refund_one;//退款图片第一张
	private ImageView refund_two;//退款图片第二张
	private ImageView refund_three;//退款图片第三张	
	private TextView refund_submit;//提交退款

	
	private ActionSheetWindow pop;//拍照/从相册选择弹出层
	/**
	 * Indexed by the dialog index minus one, so dialog choices 1 to 4 show entries 0 to 3.
	 */
	private String[] reasons = { "未收到货", "收到商品破损", "商品错发/漏发", "退运费" };
	
	private String orderId = "";//订单号
	/**
	 * Stays "6" until one of the three type options is tapped.
	 */
	private String type = "6";//退款类型，6未收到货，7收到货，8全额退款
	/**
	 * Sent as given, but checkInput also requires the reason label to hold text before anything is
	 * submitted.
	 */
	private String reason = "1";//退款原因，例如："1"代表原因1、"2"代表原因2...
	private String totalAmount = "";//退款金额
	private String name = "";
	private String tel = "";
	private String contenttxt = "";
	/**
	 * The slot the user tapped (0 to 2). onPostExecute reads it only once three uploads have
	 * succeeded.
	 */
	private int witchIndex = 0;
    /**
     * Never reset. While it is below 3, it alone picks the slot an upload fills.
     */
    private int successNum = 0;//已上传成功的图片数
	/**
	 * img1 to img3 hold the server image ids sent with the request. Each stays empty until its
	 * slot gets an upload.
	 */
	private String img1 = "";
	private String img2 = "";
	private String img3 = "";
	/**
	 * Kept so the earlier slots can be shown again whenever a later slot is filled.
	 */
	private String imageUrl1 = "";
	private String imageUrl2 = "";
	private String imageUrl3 = "";
	private boolean flag = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund);
		orderId = getIntent().getStringExtra("orderId");
		totalAmount = getIntent().getStringExtra("totalAmount");
		// A missing extra leaves totalAmount null, so it falls back to "0" before it is shown in
		// the amount field.
		if (totalAmount==null) {
			totalAmount="0";
		}
		name = getIntent().getStringExtra("name");
		tel = getIntent().getStringExtra("tel");
		initViews();
	}

	private void initViews() {
		setTitleTxt("退款申请");
		hideRightImage();
		refund_unreceive_lay = (LinearLayout) findViewById(R.id.refund_unreceive_lay);
		refund_receive_lay = (LinearLayout) findViewById(R.id.refund_receive_lay);
		refund_all_lay = (LinearLayout) findViewById(R.id.refund_all_lay);
		refund_unreceive_lay.setOnClickListener(this);
		refund_receive_lay.setOnClickListener(this);
		refund_all_lay.setOnClickListener(this);
		refund_reason_lay = (LinearLayout) findViewById(R.id.refund_reason_lay);
		refund_reason_lay.setOnClickListener(this);
		refund_reason_txt = (TextView) findViewById(R.id.refund_reason_txt);
		refund_amount = (EditText) findViewById(R.id.refund_amount);
		refund_amount.setText(totalAmount);
		refund_enter_name = (EditText) findViewById(R.id.refund_enter_name);
		refund_enter_name.setText(name);
		refund_enter_cellphone = (EditText) findViewById(R.id.refund_enter_cellphone);
		refund_enter_cellphone.setText(tel);
		refund_explain = (EditText) findViewById(R.id.refund_explain);
		refund_unreceive_icon = (ImageView) findViewById(R.id.refund_unreceive_icon);
		refund_receive_icon = (ImageView) findViewById(R.id.refund_receive_icon);
		refund_all_icon = (ImageView) findViewById(R.id.refund_all_icon);
		refund_one = (ImageView) findViewById(R.id.refund_one);
		refund_two = (ImageView) findViewById(R.id.refund_two);
		refund_three = (ImageView) findViewById(R.id.refund_three);
		refund_submit = (TextView) findViewById(R.id.refund_submit);
		refund_submit.setOnClickListener(this);
		refund_one.setOnClickListener(this);
		refund_two.setOnClickListener(this);
		refund_three.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each type option first hides all three checkmarks, so only the tapped one is visible,
		// and then sets its type code.
		switch (v.getId()) {
		case R.id.refund_unreceive_lay:
			clearAllMark();
			refund_unreceive_icon.setVisibility(View.VISIBLE);
			type="6";
			break;
		case R.id.refund_receive_lay:
			clearAllMark();
			refund_receive_icon.setVisibility(View.VISIBLE);
			type="7";
			break;
		case R.id.refund_all_lay:
			clearAllMark();
			refund_all_icon.setVisibility(View.VISIBLE);
			type="8";
			break;
		case R.id.refund_reason_lay:
			showReasonDialog();
			break;
		// All three picture slots open the same sheet. Until three uploads succeed, slots fill in
		// upload order; after that the tapped image is replaced.
		case R.id.refund_one:
			witchIndex = 0;
			showTakePicWindows();
			break;
		case R.id.refund_two:
			witchIndex = 1;
			showTakePicWindows();
			break;
		case R.id.refund_three:
			witchIndex = 2;
			showTakePicWindows();
			break;
		case R.id.refund_submit:
			//提交退款申请
			boolean flag = checkInput();
			// checkInput has already shown a toast naming the missing input when it returns false.
			if (flag) {
				submit();
			}
			break;
		}
	}
	
	/**
	 * 检查输入数据是否完善
	 */
	private boolean checkInput() {
		// Conditions are checked in order, and only the first one that fails shows a toast. Types
		// 7 and 8 need all three images, and every type needs a reason, name, phone and
		// explanation; the amount is read but never tested.
		boolean flag = false;
		String reason = refund_reason_txt.getText().toString().trim();
		String name = refund_enter_name.getText().toString().trim();
		String tel = refund_enter_cellphone.getText().toString().trim();
		String amount = refund_amount.getText().toString().trim();
		String explain = refund_explain.getText().toString().trim();
		// type is only ever assigned these literals, so this is true exactly when the received or
		// full-refund option was chosen last.
		if ((type == "7" || type == "8")&&(TextUtils.isEmpty(img1)||TextUtils.isEmpty(img2)||TextUtils.isEmpty(img3))) {
			BaseToast.showCenterToast(R.string.img,true);
		}else if(TextUtils.isEmpty(reason)){
			BaseToast.showCenterToast(R.string.return_reason,true);
		}else if((TextUtils.isEmpty(name)||TextUtils.isEmpty(tel))){
			BaseToast.showCenterToast(R.string.return_person_info,true);
		}else if (TextUtils.isEmpty(explain)) {
			BaseToast.showCenterToast(R.string.explain,true);
		}else{
			flag = true;
		}
		return flag;
	}

	private void submit() {
		// Builds the request from the chosen codes and the current trimmed field text. A picture
		// slot with no upload, which type 6 allows, is sent as an empty string.
		MemberOrderRefundRequest request = new MemberOrderRefundRequest();
		request.setOrderId(orderId);//退款申请订单号
		
		request.setType(type);//退款类型
		request.setReason(reason);//退款原因
		request.setUserName(refund_enter_name.getText().toString().trim());//退货人姓名
		request.setUserMobile(refund_enter_cellphone.getText().toString().trim());//退货人电话
		request.setTotalAmount(refund_amount.getText().toString().trim());//退款金额
		request.setContent(refund_explain.getText().toString().trim());//退货说明
		request.setImageFile(img1);//退货图片
		request.setImageFileOne(img2);
		request.setImageFileTwo(img3);
		
		// On success the user is taken to the refund state screen. This activity is not finished,
		// so it stays on the back stack.
		RemoteServiceFactory.getInstance()
				.getMemberOrderService(mContext)
				.submit(request,
				new RemoteServiceListener<MemberRefundOrderResponse>() {

					@Override
					public void ok(MemberRefundOrderResponse response) {
						BaseToast.showCenterToast("提交成功，请等待审核", false);
						Intent intent = new Intent(mContext, RefundStateActivity.class);
						intent.putExtra("orderId", orderId);
						startActivity(intent);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("errorMessage=" + errorMessage);
						BaseToast.showCenterToast(errorMessage, true);
					}
				});

	}
	/****
	 * 得到拍照/从相册选择弹出层
	 */
	private void showTakePicWindows() {
		// The order of these entries matters: onItemClicked treats position 0 as the camera and
		// position 1 as the album.
		List<String> list = new ArrayList<String>();
		list.add("拍照");
		list.add("从相册选择");
		pop = new ActionSheetWindow(this, list);
		pop.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {
			@Override
			public void onItemClicked(int position) {
				if (position == 0) {
					// 拍照
					TuSdkUtils.toTakePicture(RefundActivity.this,RefundActivity.this);
				}else if(position == 1){
					//从相册选择
					TuSdkUtils.choosePicture(RefundActivity.this, RefundActivity.this);
				}
			}
		});
		pop.show();
	}
	/****
	 * 退款原因弹出层
	 */
	private void showReasonDialog() {
		BaseDialog.showRefundReason(mContext,
				new BaseDialog.OnIndexClickListener() {
					@Override
					public void onIndexClick(int index) {
						// The dialog index is 1-based, and the reason code is that index as a
						// string, so index 3 shows reasons[2] and sends "3".
						refund_reason_txt.setText(reasons[index - 1]);
						if (index==1) {
							reason ="1";
						}else if(index==2){
							reason ="2";
						}else if(index==3){
							reason ="3";
						}else if(index==4){
							reason ="4";
						}
					}
				});
	}

	private void clearAllMark() {
		refund_unreceive_icon.setVisibility(View.INVISIBLE);
		refund_receive_icon.setVisibility(View.INVISIBLE);
		refund_all_icon.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
		
	}
	@Override
	public void onTuCameraFragmentCaptured(TuCameraFragment fragment,
			TuSdkResult result) {
		// The captured photo goes to the crop/edit step with this activity as its delegate, so the
		// edited result comes back in the two edit callbacks below.
		TuSdkUtils.openTuEditTurnAndCut0(this, result, null, fragment, this);
	}
	@Override
	public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment,
			TuSdkResult result) {
		return false;
	}
	@Override
	public void onTuEditTurnAndCutFragmentEdited(
			TuEditTurnAndCutFragment fragment, TuSdkResult result) {
		// Closes the editor right away when it is not going to show a preview of the result.
		if (!fragment.isShowResultPreview()) {
			fragment.hubDismissRightNow();
			fragment.dismissActivityWithAnim();
		}
	}
	@Override
	public boolean onTuEditTurnAndCutFragmentEditedAsync(
			TuEditTurnAndCutFragment fragment, TuSdkResult result) {
		// Saves the edited image to FileUtils.TEMP_IMAGE; the task then downsamples that file,
		// writes it back as a quality-80 JPEG and uploads it.
		FileUtils.saveBitmap(result.image);
		final File f = new File(FileUtils.TEMP_IMAGE);
		AsyncTask<String, String, UpFileResult> task = new AsyncTask<String, String, UpFileResult>() {
				//执行操作前调用该函数

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try {
						// onPreExecute runs on the UI thread before doInBackground starts, so the
						// upload always reads the file after it has been rewritten.
						final Bitmap bm = PictureUtil
								.getSmallBitmap(FileUtils.TEMP_IMAGE);
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				@Override
				protected UpFileResult doInBackground(String... params) {
					// Runs off the UI thread. A null result, or one with no body, counts as a
					// failure in onPostExecute.
					UpFileResult result = UpLoadFile.uploadFile(f,
							"http://m.app.example/moments/moments/uploadPic");
					return result;
				}

				/***
				 * 执行操作后调用该函数
				 * 
				 * @param result
				 */
				@Override
				protected void onPostExecute(final UpFileResult result) {
					super.onPostExecute(result);
					if (result != null && result.getBody()!=null) {
						// slot picks the slot: 0 fills img1, 1 fills img2, 2 fills img3. The first
						// three successful uploads fill the slots in order; from the fourth upload
						// on, the tapped slot is replaced.
						int slot = successNum < 3 ? successNum : witchIndex;
						if (slot==0) {
							img1 = result.getBody().getImageId();
							imageUrl1 = result.getBody().getUrl();
							RbImageLoader.displayImage(imageUrl1, refund_one,RbImageLoader.getLogoOptions());
						}else if(slot==1){
							img2 = result.getBody().getImageId();
							imageUrl2 = result.getBody().getUrl();
							// Each branch shows the earlier slots again along with the new one.
							RbImageLoader.displayImage(imageUrl1, refund_one,RbImageLoader.getLogoOptions());
							RbImageLoader.displayImage(imageUrl2, refund_two,RbImageLoader.getLogoOptions());
						}else if (slot==2) {
							img3 = result.getBody().getImageId();
							imageUrl3 = result.getBody().getUrl();
							RbImageLoader.displayImage(imageUrl1, refund_one,RbImageLoader.getLogoOptions());
							RbImageLoader.displayImage(imageUrl2, refund_two,RbImageLoader.getLogoOptions());
							RbImageLoader.displayImage(imageUrl3, refund_three,RbImageLoader.getLogoOptions());
						}
						// Counts replacements as well, so once three uploads have succeeded,
						// witchIndex picks the slot from then on.
						successNum +=1;
					} else {
						Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
					}
				}
			};
			// 执行异步操作
			task.execute();
		return true;
	}
	
}
