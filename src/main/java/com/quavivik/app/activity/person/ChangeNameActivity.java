/*
 * Lets the member edit the nickname passed in the "name" extra and saves it through the remote
 * member info service. The save button checks the length and sends the text. On success it returns
 * the new name to the caller under the same "name" key with RESULT_OK, then finishes. On failure
 * the server message is shown and the screen stays open.
 */
package com.quavivik.app.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoUpByRequest;
import com.quavivik.services.member.model.MemberInfoUpByResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class ChangeNameActivity extends BaseActivity {

    private EditText editText;
    private Button changeNameBtn;
    String nickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        setLeftTxt(R.string.personprofile);
        setTitleTxt(R.string.change_name);
        hideRightImage();
        String name = getIntent().getStringExtra("name");
        // A missing extra starts the field empty instead of null.
        if (name == null) {
            name = "";
        }
        editText = (EditText) findViewById(R.id.et_name);
        editText.setText(name);
        changeNameBtn = (Button) findViewById(R.id.btn_save);

        changeNameBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Length is counted without trimming, so "a" is rejected while "ab", or even two
                // spaces, passes.
                if (editText.getText().toString().length() < 2) {
                    Toast.makeText(mContext, "最少两个字符", Toast.LENGTH_SHORT).show();
                } else {
                    updateNickName();
                }

            }

            // Declared inside the click listener, so it is reachable only from the save click.
            private void updateNickName() {
                // 请求修改用户信息
                MemberInfoUpByRequest request = new MemberInfoUpByRequest();
                request.setType("1");
                request.setValue(editText.getText().toString());

                RemoteServiceFactory.getInstance().getMemberInfoService(ChangeNameActivity.this).upBy(request, new RemoteServiceListener<MemberInfoUpByResponse>() {
                    @Override
                    public void ok(MemberInfoUpByResponse response) {
                        Intent intent = new Intent();
                        // The field is read again here, so the returned name is whatever the field
                        // holds when the response arrives.
                        intent.putExtra("name", editText.getText().toString());
                        setResult(RESULT_OK, intent);
                        BaseToast.showCenterToast("修改成功", false);
                        finish();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        BaseToast.showCenterToast(errorMessage, true);
                    }
                });
            }
        });

    }
}
