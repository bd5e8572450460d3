package com.quavivik.app.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;

import java.util.Calendar;

public class VersionActivity extends BaseActivity implements View.OnClickListener {

    private TextView version, contactBtn, wapBtn, serviceBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_version);
        initViews();
    }

    private void initViews() {
        setLeftTxt(R.string.setting);
        setTitleTxt(R.string.version);
        hideRightImage();
        version = (TextView) findViewById(R.id.version_tag);
        contactBtn = (TextView) findViewById(R.id.contact_btn);
        wapBtn = (TextView) findViewById(R.id.wap_btn);
        serviceBtn = (TextView) findViewById(R.id.service_btn);
        TextView timeSysTxt = (TextView) findViewById(R.id.timeSysTxt);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        timeSysTxt.setText("Copyright@2013-" + year);

        String version_tag = getIntent().getStringExtra("version");
        version.setText("v" + version_tag);
        contactBtn.setOnClickListener(this);
        wapBtn.setOnClickListener(this);
        serviceBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_btn:
                // The HTML font tag shows the number in blue inside the dialog message.
                Spanned str = Html.fromHtml("您确定要拨打客服电话:<font color=\"#3A5FCD\">021-55501234</font>");
                // ACTION_DIAL opens the dialer with the number filled in and needs no permission
                // at run time.
                BaseDialog.showShoppingCartDialog(this, "提示", str, new BaseDialog.IOnClickListener() {
                    @Override
                    public void OK() {
                        // This number must match the one shown in the dialog text above; they are
                        // separate literals and must be changed together.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:021-55501234"));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.wap_btn:
                Toast.makeText(this, "  WAP", Toast.LENGTH_SHORT).show();
                break;
            case R.id.service_btn:
                startActivity(new Intent(this, CreditTermsActivity.class));
                break;

        }
    }
}
