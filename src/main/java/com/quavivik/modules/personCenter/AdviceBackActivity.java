/*
 * Collects free-text feedback and sends it to the member feedback service. A TextWatcher keeps a
 * remaining-characters label current, counting down from 140. The submit button sends the text,
 * closes the activity and shows a thank-you toast at once. The send is asynchronous and its
 * outcome is only written to the log.
 */
package com.quavivik.modules.personCenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.MemberFeedbackService;
import com.quavivik.services.member.model.MemberFeedbackAddRequest;
import com.quavivik.services.member.model.MemberFeedbackAddResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class AdviceBackActivity extends BaseActivity {
	private TextView wordsNumsTxt;
	private Button button;
	private EditText editText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice_back);
		initViews();
		editText = (EditText) findViewById(R.id.et_feedback);
		wordsNumsTxt = (TextView) findViewById(R.id.wordsNumsTxt);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows 140 minus the current length followed by the localized suffix; e.g. 25
				// characters typed gives 115 plus the suffix.
				wordsNumsTxt.setText(140 - s.length()
						+ getResources().getString(R.string.words));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		button = (Button) findViewById(R.id.submit);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is started before finish(); the toast is made with the application
				// context, so it can still show after this activity closes.
				submitFeedback();
				finish();
				Toast toast = Toast.makeText(getApplicationContext(),
						"谢谢你的反馈~", Toast.LENGTH_SHORT);
				// Centred on screen and moved 70 px down from the centre.
				toast.setGravity(Gravity.CENTER, 0, 70);
				toast.show();
			}
		});

	}

	private void initViews() {
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.feedback);
		hideRightImage();
	}

	private void submitFeedback() {
		// mContext is inherited from BaseActivity.
		MemberFeedbackService mService = RemoteServiceFactory.getInstance()
				.getMemberFeedbackService(mContext);
		MemberFeedbackAddRequest request = new MemberFeedbackAddRequest();
		// The text is sent exactly as typed, with no length or emptiness check here.
		request.setContent(editText.getText().toString());
		mService.add(request,
				new RemoteServiceListener<MemberFeedbackAddResponse>() {

					@Override
					public void ok(MemberFeedbackAddResponse t) {
						// Neither outcome reaches the user; success and failure are only logged.
						RbLog.i("ok-------------" + t.toString());
					}

					@Override
					public void failue(int errorCode, String message) {
						RbLog.i("fail-------------" + message);
					}
				});
	}

}
