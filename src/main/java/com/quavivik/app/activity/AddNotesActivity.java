package com.quavivik.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;

/**
 * Lets the user type a note and shows how many of 140 characters remain after each edit. On save
 * it returns the text to the caller under the "notes" extra with RESULT_OK.
 */
public class AddNotesActivity extends BaseActivity {
	private EditText et;
	private TextView numRemain;
	private TextView save;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnotes);
		setLeftTxt(R.string.jiesuan);
		setTitleTxt(R.string.addnotes);
		hideRightImage();
		
		et=(EditText) findViewById(R.id.settle_et);
		numRemain=(TextView) findViewById(R.id.words_remain);
		
		save=(TextView) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving by back sets no result, so only this path delivers the note.
				Intent intent=new Intent();
				intent.putExtra("notes", et.getText().toString());
				setResult(RESULT_OK, intent);
				AddNotesActivity.this.finish();
			}
		});
		
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The remaining count is 140 minus the current length, followed by the words
				// string; 25 typed characters give 115.
				numRemain.setText(140-s.length()+getResources().getString(R.string.words));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
}
