/*
 * Shows a three-step refund progress screen for one order. onCreate reads the order id from the
 * launching intent and binds every view, and initViews ends by querying the member order service.
 * The asynchronous ok callback then does the screen's work. It swaps the step marker images, greys
 * or hides step texts and writes a formatted update time, all chosen by the status of the first
 * refund record. A failed query only logs and toasts the server message, so the layout stays as
 * inflated.
 */
package com.quavivik.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderRefundRequest;
import com.quavivik.services.member.model.MemberRefundQueryResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class RefundStateActivity extends BaseActivity {
	/**
	 * Step markers. The status branches switch each one between a not-started image and a confirm
	 * image.
	 */
	private ImageView point1,point2,point3;
	/**
	 * Each step has a title, a description and a time label, numbered 1 to 3 to match the point
	 * images.
	 */
	private TextView refund_state1,refund_state2,refund_state3,refund_statecontent1,refund_statecontent2,refund_statecontent3,refund_time1,refund_time2,refund_time3;
    private String orderId = "";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refundstate);
        // If the launching intent has no "orderId" extra this is null, and it is sent unchanged in
        // the query.
        orderId = getIntent().getStringExtra("orderId");
        initViews();
    }
	
	private void initViews() {
		setTitleTxt("退款状态");
		hideRightImage();
		point1 = (ImageView)findViewById(R.id.point1);
		point2 = (ImageView)findViewById(R.id.point2);
		point3 = (ImageView)findViewById(R.id.point3);
		refund_state1 = (TextView)findViewById(R.id.refund_state1);
		refund_state2 = (TextView)findViewById(R.id.refund_state2);
		refund_state3 = (TextView)findViewById(R.id.refund_state3);
		refund_statecontent1 = (TextView)findViewById(R.id.refund_statecontent1);
		refund_statecontent2 = (TextView)findViewById(R.id.refund_statecontent2);
		refund_statecontent3 = (TextView)findViewById(R.id.refund_statecontent3);
		refund_time1 = (TextView)findViewById(R.id.refund_time1);
		refund_time2 = (TextView)findViewById(R.id.refund_time2);
		refund_time3 = (TextView)findViewById(R.id.refund_time3);
		// Called last so every view field is assigned before the query callback can touch them.
		getRefundState();
	}
	
	private void getRefundState(){
        final MemberOrderRefundRequest r = new MemberOrderRefundRequest();
        r.setOrderId(orderId);
		RemoteServiceFactory.getInstance().getMemberOrderService(mContext).query(r, new RemoteServiceListener<MemberRefundQueryResponse>() {
			@Override
			public void ok(MemberRefundQueryResponse t) {
				RbLog.i("","t.getStatus()="+t.getBody().get(0).getStatus());
				// Only the first element of the response body is read, so the body must hold at
				// least one record with a non-null status, or the comparisons throw. Status codes
				// are compared as strings.
				if(t.getBody().get(0).getStatus().equals("1")){
					// Status 1 confirms only the third marker. Step 1's texts are hidden, and step
					// 2 is greyed with the placeholder time text "next stage".
					point1.setImageResource(R.drawable.notbeginningcenter);
					point2.setImageResource(R.drawable.notbeginningcenter);
					point3.setImageResource(R.drawable.icon_confirm);
					refund_state2.setTextColor(getResources().getColor(R.color.gry_font));
					refund_statecontent2.setTextColor(getResources().getColor(R.color.gry_font));
					refund_time2.setText("下一阶段");
					refund_time2.setVisibility(View.VISIBLE);	
					refund_time2.setTextColor(getResources().getColor(R.color.gry_font));
					refund_state1.setVisibility(View.INVISIBLE);
					refund_statecontent1.setVisibility(View.INVISIBLE);
					refund_time1.setVisibility(View.INVISIBLE);
					// Appending "000" turns a seconds value into milliseconds before parsing, e.g.
					// "1500000000" becomes 1500000000000. A null update time becomes "null000",
					// and parseLong throws.
					String time = CommonUtils.transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(t.getBody().get(0).getUpdateTime()+"000"));
					refund_time3.setText(time);
				}else if(t.getBody().get(0).getStatus().equals("2")){
					point1.setImageResource(R.drawable.notbeginningcenter);
					point2.setImageResource(R.drawable.notbeginningcenter);
					point3.setImageResource(R.drawable.icon_confirm);
					refund_time2.setText("下一阶段");
					refund_time2.setTextColor(getResources().getColor(R.color.gry_font));
					refund_state2.setTextColor(getResources().getColor(R.color.gry_font));
					refund_statecontent2.setTextColor(getResources().getColor(R.color.gry_font));
					refund_state1.setVisibility(View.INVISIBLE);
					refund_statecontent1.setVisibility(View.INVISIBLE);
					refund_time1.setVisibility(View.INVISIBLE);
					// Status 2 matches status 1 in markers and texts, but this shows only the time
					// of day, without the date.
					String time = CommonUtils.transferLongToDate("HH:mm:ss", Long.parseLong(t.getBody().get(0).getUpdateTime()+"000"));
					refund_time3.setText(time);
				}else if(t.getBody().get(0).getStatus().equals("3")){
					// Status 3 confirms the second and third markers, greys step 1, removes its
					// time label and shows the update time under step 2 instead.
					point1.setImageResource(R.drawable.notbeginningcenter);
					point2.setImageResource(R.drawable.icon_confirm);
					point3.setImageResource(R.drawable.icon_confirm);
					refund_state1.setTextColor(getResources().getColor(R.color.gry_font));
					refund_statecontent1.setTextColor(getResources().getColor(R.color.gry_font));
					refund_time1.setVisibility(View.GONE);
					refund_time2.setVisibility(View.VISIBLE);	
					String time = CommonUtils.transferLongToDate("HH:mm:ss", Long.parseLong(t.getBody().get(0).getUpdateTime()+"000"));
					refund_time2.setText(time);
				}else if(t.getBody().get(0).getStatus().equals("4")){
					// Status 4 confirms all three markers and puts the time under step 1. The
					// other time labels keep what the layout gave them.
					point1.setImageResource(R.drawable.icon_confirm);
					point2.setImageResource(R.drawable.icon_confirm);
					point3.setImageResource(R.drawable.icon_confirm);
					refund_time1.setVisibility(View.VISIBLE);	
					String time = CommonUtils.transferLongToDate("HH:mm:ss", Long.parseLong(t.getBody().get(0).getUpdateTime()+"000"));
					refund_time1.setText(time);
				}else if(t.getBody().get(0).getStatus().equals("5")){
					
				}else if(t.getBody().get(0).getStatus().equals("6")){
					
				}else if(t.getBody().get(0).getStatus().equals("7")){
					
				}else if(t.getBody().get(0).getStatus().equals("8")){
					
				}else if(t.getBody().get(0).getStatus().equals("9")){
					
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				RbLog.i("","query refund state failed, errorCode="+errorCode+", errorMessage="+errorMessage);
				// The server's message is shown as given, with no fallback text.
				Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
