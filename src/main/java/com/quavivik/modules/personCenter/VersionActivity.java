/*
 * Shows the version string passed in the "version" intent extra and wires three text buttons to
 * one click handler. initViews runs once from onCreate, after the layout is set. The contact
 * button asks for confirmation and only then opens the dialer, the second button shows a short
 * toast, and the third opens CreditTermsActivity.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;

/**
 * 功能说明：版本信息
 */
public class VersionActivity extends BaseActivity implements View.OnClickListener
{

    private TextView version;

    private TextView contactBtn;

    private TextView wapBtn;

    private TextView serviceBtn;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before initViews, whose findViewById calls look up views in this layout;
        // without it every lookup returns null.
        this.setContentView(R.layout.settings_version);
        this.initViews();
    }

    private void initViews()
    {
        this.setLeftTxt(R.string.setting);
        this.setTitleTxt(R.string.version);
        this.hideRightImage();
        this.version = (TextView) this.findViewById(R.id.version_tag);
        this.contactBtn = (TextView) this.findViewById(R.id.contact_btn);
        this.wapBtn = (TextView) this.findViewById(R.id.wap_btn);
        this.serviceBtn = (TextView) this.findViewById(R.id.service_btn);
        // If the extra is absent, getStringExtra returns null and string concatenation makes the
        // label read "vnull".
        String version_tag = this.getIntent().getStringExtra("version");
        this.version.setText("v" + version_tag);
        contactBtn.setOnClickListener(this);
        wapBtn.setOnClickListener(this);
        serviceBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The activity is the listener for all three buttons, so the view id picks the action; any
        // other id falls to default and does nothing.
        switch (v.getId())
        {
            case R.id.contact_btn:
                // Nothing is dialled until the dialog's OK callback runs.
                BaseDialog.showNomalDialog(mContext, "温馨提示", "您确定要拨打客服电话021-00000000", new BaseDialog.IOnClickListener()
                {

                    @Override
                    public void OK()
                    {
                        // ACTION_DIAL opens the dialer screen with the number filled in and needs
                        // no permission at run time.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:021-00000000"));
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

            default:
                break;
        }

    }
}
