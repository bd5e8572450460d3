/*
 * Presents an after-sale refund form and submits it to the refund service. onCreate reads the
 * order, item and refund identifiers from the launching Intent. With no refund_id it fetches a
 * fresh form into progressResponse; otherwise it fetches the saved application into updateResponse
 * and pre-fills the pickers, photos, description and amount. At most one of the two responses is
 * set, and the click handlers, showDialog and submit branch on progressResponse being non-null to
 * pick their option lists. Picker choices land in refund_type, refund_reason_type and
 * package_status, which submit checks in order before sending; photos share rufund_pics and
 * addedImgCount, capped at three.
 */
package com.quavivik.app.activity.person.refund;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.person.adapter.RefundAdapter;
import com.quavivik.app.activity.person.adapter.RefundAdapter2;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.AfterSaleTakePhotoDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.widget.ActionSheetDialog;
import com.quavivik.app.widget.CanDeleteImageView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.refund.model.AfterSalePackageStatues;
import com.quavivik.services.refund.model.AfterSaleProgressGetRequest;
import com.quavivik.services.refund.model.AfterSaleProgressGetResponse;
import com.quavivik.services.refund.model.AfterSaleRefundApplyRequest;
import com.quavivik.services.refund.model.AfterSaleRefundApplyResponse;
import com.quavivik.services.refund.model.AfterSaleRefundApplyUpdateRequest;
import com.quavivik.services.refund.model.AfterSaleRefundApplyUpdateResponse;
import com.quavivik.services.refund.model.AfterSaleRefundPic;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener; onClick dispatches on the view id for the submit text, the more
 * link, the three picker rows and the add-photo button.
 */
public class AfterSaleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView aftersale_addimg;
    private TextView aftersale_remaintxt;
    private EditText aftersale_edit;
    private LinearLayout aftersale_galery;
    private EditText aftersale_amount;
    private LinearLayout aftersale_refundway;
    private LinearLayout aftersale_refundreason;
    private LinearLayout aftersale_refundstate;
    private ListView aftersale_list;
    private TextView aftersale_more;
    private TextView refundamount;
    private TextView aftersale_refundwaytxt;
    private TextView aftersale_refundreasontxt;
    private TextView aftersale_refundstatetxt;
    private RefundAdapter adapter;
    private RefundAdapter2 adapter2;
    /**
     * Set only on the new-form path; its being non-null is what steers every later branch to the
     * fresh-form lists and adapter.
     */
    private AfterSaleProgressGetResponse progressResponse;
    /**
     * Set only on the edit path; initPickers reads it, so it must be assigned before initPickers
     * runs.
     */
    private AfterSaleRefundApplyUpdateResponse updateResponse;
    private AfterSaleTakePhotoDialog takePhotoDialog;
    /**
     * Number of photos currently in the gallery, checked against 3 by addPics; raised on upload
     * success, lowered on delete, and reset to the loaded count in initImages.
     */
    private int addedImgCount = 0;
    private String is_all = "";
    private String item_id = "";
    private String order_id = "";
    /**
     * Expanded or collapsed state of the item list, toggled by the more link for whichever adapter
     * is active.
     */
    private boolean more = false;
    private String refund_id = "";
    /**
     * Selected ids from the picker dialogs; an empty string means nothing chosen yet, which submit
     * rejects with a toast.
     */
    private String refund_reason_type = "";
    private String refund_type = "";
    private String package_status = "";
    /**
     * Image URLs for the application, in the order added; submit joins them with commas.
     */
    private List<String> rufund_pics = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aftersale);
        // getStringExtra yields null for an absent extra, and a null refund_id is what selects the
        // new-form request at the end of init.
        is_all = getIntent().getStringExtra("is_all");
        item_id = getIntent().getStringExtra("item_id");
        order_id = getIntent().getStringExtra("order_id");
        refund_id = getIntent().getStringExtra("refund_id");
        init();
    }

    private void init() {
        initTitle();
        aftersale_addimg = (ImageView) findViewById(R.id.aftersale_addimg);
        aftersale_remaintxt = (TextView) findViewById(R.id.aftersale_remaintxt);
        // Starts the counter at 200 remaining, the same base onTextChanged subtracts the typed
        // length from.
        aftersale_remaintxt.setText((Html.fromHtml("还可输入<font color=\"#ff8300\">200</font>个字符")));
        aftersale_edit = (EditText) findViewById(R.id.aftersale_edit);
        // The flag picks the watcher's role: false updates the remaining-characters counter, true
        // toggles the amount field's edit icon.
        aftersale_edit.addTextChangedListener(new MyTextWatcher(false));
        aftersale_addimg.setOnClickListener(this);
        aftersale_galery = (LinearLayout) findViewById(R.id.aftersale_galery);
        aftersale_amount = (EditText) findViewById(R.id.aftersale_amount);
        aftersale_amount.addTextChangedListener(new MyTextWatcher(true));

        aftersale_refundway = (LinearLayout) findViewById(R.id.aftersale_refundway);
        aftersale_refundreason = (LinearLayout) findViewById(R.id.aftersale_refundreason);
        aftersale_refundstate = (LinearLayout) findViewById(R.id.aftersale_refundstate);
        aftersale_refundway.setOnClickListener(this);
        aftersale_refundreason.setOnClickListener(this);
        aftersale_refundstate.setOnClickListener(this);
        aftersale_refundwaytxt = (TextView) findViewById(R.id.aftersale_refundwaytxt);
        aftersale_refundreasontxt = (TextView) findViewById(R.id.aftersale_refundreasontxt);
        aftersale_refundstatetxt = (TextView) findViewById(R.id.aftersale_refundstatetxt);

        aftersale_list = (ListView) findViewById(R.id.aftersale_list);
        aftersale_more = (TextView) findViewById(R.id.aftersale_more);
        refundamount = (TextView) findViewById(R.id.refundamount);
        aftersale_more.setOnClickListener(this);
        adapter = new RefundAdapter(this);
        adapter2 = new RefundAdapter2(this);
        // Chooses between loading a blank form and loading an existing application for editing.
        if (refund_id == null) {
            getAfterSaleForm();
        } else {
            getUpdateAfterSaleForm();
        }
    }

    /**
     * Loads a saved application by refund_id and fills every field from it, so the user can edit
     * and resubmit.
     */
    private void getUpdateAfterSaleForm() {
        AfterSaleRefundApplyUpdateRequest request = new AfterSaleRefundApplyUpdateRequest();
        request.setRefund_id(refund_id);
        RemoteServiceFactory.getInstance().getRefundService(mContext).updateApply(request,
                new RemoteServiceListener<AfterSaleRefundApplyUpdateResponse>() {
                    @Override
                    public void ok(AfterSaleRefundApplyUpdateResponse t) {
                        // Stored first because initPickers, called below, reads its option lists
                        // and selected ids.
                        updateResponse = t;
                        // The more link appears only beyond two items: 3 items show it, 2 hide it.
                        if (t.getItems().size() > 2) {
                            aftersale_more.setVisibility(View.VISIBLE);
                        } else {
                            aftersale_more.setVisibility(View.GONE);
                        }
                        aftersale_list.setAdapter(adapter2);
                        adapter2.setData(t.getItems());
                        refundamount.setText("该商品最多可退¥" + t.getRefund_amount() + "元");
                        // Seeding the selections from the saved application lets submit pass its
                        // checks without the user choosing again.
                        refund_reason_type = t.getRefund_reason_type();
                        refund_type = t.getRefund_type();
                        package_status = t.getPackage_status();
                        // Runs after refund_type is set, since it may hide the package row and
                        // clear package_status.
                        initRefundPackage();
                        initPickers();
                        initImages(t.getRufund_pics());
                        // Setting text fires the watchers, so the character counter and the amount
                        // icon update to match the loaded values.
                        aftersale_edit.setText(t.getRefund_info());
                        aftersale_amount.setText(t.getFinal_amount());
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        Toast.makeText(mContext, "error " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Hides the package-state row and clears package_status when refund_type is "1", so submit
     * neither asks for nor sends a package state; otherwise shows the row and blanks its label if
     * nothing is chosen. Called after loading and after each refund-way pick.
     */
    protected void initRefundPackage() {
        if (refund_type.equals("1")) {
            aftersale_refundstate.setVisibility(View.GONE);
            package_status = "";
        } else {
            aftersale_refundstate.setVisibility(View.VISIBLE);
            if ("".equals(package_status)) {
                aftersale_refundstatetxt.setText("");
            }
        }
    }

    /**
     * Replaces rufund_pics with the loaded image URLs and adds a deletable view for each; tapping
     * a view opens the full-size viewer at that picture's position, and deleting removes its URL
     * and view and lowers the count.
     */
    protected void initImages(final List<AfterSaleRefundPic> pics) {
        rufund_pics.clear();
        addedImgCount = pics.size();
        for (final AfterSaleRefundPic pic : pics) {
            rufund_pics.add(pic.getImg());
            final CanDeleteImageView deleteImageview = new CanDeleteImageView(mContext);
            // indexOf gives the picture's position in pics, which matches its position in the URL
            // list built by formateArrayList.
            deleteImageview.setOnClickListener(new BigImageClickListener(formateArrayList(pics), pics.indexOf(pic)));
            deleteImageview.setImageResouse(pic.getImg());
            deleteImageview.setOnIvDeleteListener(new CanDeleteImageView.OnIvDeleteListener() {

                @Override
                public void onDelete() {
                    rufund_pics.remove(pic.getImg());
                    aftersale_galery.removeView(deleteImageview);
                    addedImgCount--;
                }
            });
            aftersale_galery.addView(deleteImageview);
        }
    }

    /**
     * Turns the saved ids into display names for the three picker labels; relies on updateResponse
     * already being set.
     */
    protected void initPickers() {
        aftersale_refundwaytxt.setText(getRefundTxtById(updateResponse.getRefund_types(),
                                                        updateResponse.getRefund_type()));
        aftersale_refundreasontxt.setText(getRefundTxtById(updateResponse.getRefund_reason_types(),
                                                           updateResponse.getRefund_reason_type()));
        aftersale_refundstatetxt.setText(getRefundTxtById(updateResponse.getPackage_statuses(),
                                                          updateResponse.getPackage_status()));
    }

    /**
     * Linear search returning the name of the first entry whose tid equals id, or an empty string
     * when none matches or the list is empty; e.g. id "2" over tids "1","2" returns the second
     * name.
     */
    private String getRefundTxtById(List<AfterSalePackageStatues> statuses, String id) {
        String name = "";
        for (AfterSalePackageStatues status : statuses) {
            if (id.equals(status.getTid())) {
                name = status.getName();
                break;
            }
        }
        return name;
    }

    /**
     * Requests a blank form for the item or whole order; no selections are pre-filled, so the
     * three ids stay empty until picked.
     */
    private void getAfterSaleForm() {
        AfterSaleProgressGetRequest request = new AfterSaleProgressGetRequest();
        request.setIs_all(is_all);
        request.setItem_id(item_id);
        request.setOrder_id(order_id);
        RemoteServiceFactory.getInstance().getRefundService(mContext).getAfterSaleProgressForm(request,
                new RemoteServiceListener<AfterSaleProgressGetResponse>() {
                    @Override
                    public void ok(AfterSaleProgressGetResponse t) {
                        if (t.getItems().size() > 2) {
                            aftersale_more.setVisibility(View.VISIBLE);
                        } else {
                            aftersale_more.setVisibility(View.GONE);
                        }
                        // Once non-null, onClick, showDialog and submit all use this response's
                        // lists and refund maximum.
                        progressResponse = t;
                        aftersale_list.setAdapter(adapter);
                        adapter.setData(t.getItems());
                        refundamount.setText("该商品最多可退¥" + t.getRefund_amount() + "元");
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        Toast.makeText(mContext, "error " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Turns the title bar's right-hand text into the submit button; onClick matches it by
     * R.id.titleRighttxt.
     */
    private void initTitle() {
        setTitleTxt("退款售后");
        hideRightImage();
        setRightTxt("提交");
        titleRighttxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleRighttxt://提交
                submit();
                break;
            case R.id.aftersale_more://查看更多
                // The adapter holding the list is chosen by which response loaded; while neither
                // has arrived, the toggle goes to adapter2.
                if (progressResponse != null) {
                    if (!more) {
                        more = true;
                        adapter.seeMore(true);
                    } else {
                        more = false;
                        adapter.seeMore(false);
                    }
                } else {
                    if (!more) {
                        more = true;
                        adapter2.seeMore(true);
                    } else {
                        more = false;
                        adapter2.seeMore(false);
                    }
                }
                break;
            case R.id.aftersale_refundway://退款方式
                // If neither response has loaded yet, tapping a picker row does nothing.
                if (progressResponse != null) {
                    // The first argument tells showDialog which field to write: 1 refund way, 2
                    // reason, 3 package state.
                    showDialog(1, "请选择退款方式",
                               transLists(progressResponse.getRefund_types()));
                } else if (updateResponse != null) {
                    showDialog(1, "请选择退款方式",
                               transLists(updateResponse.getRefund_types()));
                }

                break;
            case R.id.aftersale_refundreason://退款原因
                if (progressResponse != null) {
                    showDialog(2, "请选择退款原因",
                               transLists(progressResponse.getRefund_reason_types()));
                } else if (updateResponse != null) {
                    showDialog(2, "请选择退款原因", transLists(updateResponse.getRefund_reason_types()));
                }
                break;
            case R.id.aftersale_refundstate://包装状态
                if (progressResponse != null) {
                    showDialog(3, "请选择包装状态",
                               transLists(progressResponse.getPackage_statuses()));
                } else if (updateResponse != null) {
                    showDialog(3, "请选择包装状态",
                               transLists(updateResponse.getPackage_statuses()));
                }
                break;
            case R.id.aftersale_addimg://添加图片
                addPics();
                break;

            default:
                break;
        }
    }

    /**
     * Allows a new photo only below three: with 2 in the gallery the camera dialog opens, with 3 a
     * toast shows instead.
     */
    private void addPics() {
        if (addedImgCount < 3) {
            takePicture();
        } else {
            Toast.makeText(mContext, "最多添加3张图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks in order refund way, reason, package state, a non-empty amount, then the amount
     * against the server maximum; the first failure shows a toast and no request is sent.
     */
    private void submit() {
        AfterSaleRefundApplyRequest request = new AfterSaleRefundApplyRequest();
        request.setRefund_id(refund_id);
        request.setOrder_id(order_id);
        request.setIs_all(is_all);
        request.setItem_id(item_id);
        if (refund_type.equals("")) {
            Toast.makeText(mContext, "请选择退款方式", Toast.LENGTH_SHORT).show();
        } else {
            request.setRefund_type(refund_type);
            if (refund_reason_type.equals("")) {
                Toast.makeText(mContext, "请选择退款原因", Toast.LENGTH_SHORT).show();
            } else {
                request.setRefund_reason_type(refund_reason_type);
                // Package state is required only when refund_type is not "1"; for "1"
                // initRefundPackage has already cleared it to empty.
                if (refund_type.equals("1") || !package_status.equals("")) {
                    request.setPackage_status(package_status);
                    request.setRefund_info(aftersale_edit.getText().toString());
                    if (aftersale_amount.getText().toString().equals("")) {
                        Toast.makeText(mContext, "退款金额不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both amounts pass through the same price formatting before comparison,
                        // so the user's text and the server's maximum are compared as equal-format
                        // doubles; e.g. entering 60 against a maximum of 50 is rejected, 50 is
                        // accepted.
                        double editAmount = Double.parseDouble(CommonUtils.formatPrice3(aftersale_amount
                                                                                                .getText()
                                                                                                .toString()));
                        // The maximum comes from whichever response loaded, matching the figure
                        // shown in refundamount.
                        double serverAmount = Double.parseDouble(CommonUtils.formatPrice3(progressResponse != null ? progressResponse.getRefund_amount()
                                                                                                                 : updateResponse.getRefund_amount()));
                        if (editAmount > serverAmount) {
                            Toast.makeText(mContext, "金额不能超过商品金额", Toast.LENGTH_SHORT).show();
                        } else {
                            // Concatenating a double gives its Java string form, e.g. 50 becomes
                            // "50.0".
                            request.setFinal_amount(editAmount + "");
                            request.setRefund_pics(formatList2String(rufund_pics));
                            RemoteServiceFactory.getInstance().getRefundService(mContext).apply(request,
                                    new RemoteServiceListener<AfterSaleRefundApplyResponse>() {
                                        @Override
                                        public void ok(AfterSaleRefundApplyResponse t) {
                                            Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
                                            // On success the refund list opens and this form
                                            // finishes, so going back does not return to the
                                            // submitted form.
                                            Intent i = new Intent(mContext, RefundActivity.class);
                                            startActivity(i);
                                            finish();
                                        }

                                        @Override
                                        public void failue(int errorCode, String errorMessage) {
                                            Toast.makeText(mContext, "error:" + errorMessage,
                                                           Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }
                } else {
                    Toast.makeText(mContext, "请选择包装状态", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the option names and writes the chosen option's tid into the field selected by index.
     * The code treats which as 1-based, so which - 1 indexes both the option list and strs; strs
     * come from the same list via transLists, so positions line up.
     */
    private void showDialog(final int index, String title, final String[] strs) {
        new ActionSheetDialog(AfterSaleActivity.this)
        .builder().setTitle(title).setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .addSheetItems(strs, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (index == 1) {
                    if (progressResponse != null) {
                        refund_type = progressResponse.getRefund_types().get(which - 1).getTid();
                    } else {
                        refund_type = updateResponse.getRefund_types().get(which - 1)
                                                    .getTid();
                    }
                    aftersale_refundwaytxt.setText(strs[which - 1]);
                    // Refund way decides whether package state applies, so the row and
                    // package_status are updated after each change.
                    initRefundPackage();
                } else if (index == 2) {
                    if (progressResponse != null) {
                        refund_reason_type = progressResponse.getRefund_reason_types().get(which - 1).getTid();
                    } else {
                        refund_reason_type = updateResponse.getRefund_reason_types().get(which - 1)
                                                           .getTid();
                    }
                    aftersale_refundreasontxt.setText(strs[which - 1]);
                } else if (index == 3) {
                    if (progressResponse != null) {
                        package_status = progressResponse.getPackage_statuses().get(which - 1).getTid();
                    } else {
                        package_status = updateResponse.getPackage_statuses().get(which - 1).getTid();
                    }
                    aftersale_refundstatetxt.setText(strs[which - 1]);
                }
            }
        }).show();
    }

    /**
     * Shared by the description field (counter) and the amount field (edit icon), told apart by
     * isAmount.
     */
    class MyTextWatcher implements TextWatcher {

        CharSequence temp;
        boolean isAmount;

        public MyTextWatcher(boolean isAmount) {
            this.isAmount = isAmount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence passed before each change; afterTextChanged reads its length to
            // decide the icon.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isAmount) {
                // Remaining count is 200 minus the current length, e.g. 35 characters typed shows
                // 165.
                aftersale_remaintxt.setText((Html.fromHtml("还可输入<font color=\"#ff8300\">"
                                                           + (200 - s.length()) + "</font>个字符")));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty amount removes the icon; an empty one shows the edit icon at the end of
            // the field.
            if (isAmount && temp.length() > 0) {
                aftersale_amount.setCompoundDrawables(null, null, null, null);
            } else if (isAmount && temp.length() == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_edit);
                // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they
                // are set to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                aftersale_amount.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /***
     * 添加图片
     */
    private void takePicture() {
        // A new dialog per request, kept in the field so onActivityResult can forward the camera
        // or gallery result to it.
        takePhotoDialog = new AfterSaleTakePhotoDialog(AfterSaleActivity.this);
        takePhotoDialog.setType("?isOther=1");

        takePhotoDialog
        .setOnLoadsuccessListener(new AfterSaleTakePhotoDialog.OnLoadsuccessListener() {
            @Override
            public void OnSuccess(Uri uri, final String url) {
                // The uploaded URL is what submit sends, while the local uri is only used for the
                // preview.
                rufund_pics.add(url);
                final CanDeleteImageView deleteImageview = new CanDeleteImageView(mContext);
                deleteImageview.setImageResouse(uri);
                deleteImageview.setOnIvDeleteListener(new CanDeleteImageView.OnIvDeleteListener() {

                    @Override
                    public void onDelete() {
                        rufund_pics.remove(url);
                        aftersale_galery.removeView(deleteImageview);
                        addedImgCount--;
                    }
                });
                aftersale_galery.addView(deleteImageview);
                // Counted after the view is added; the delete listener undoes both the view and
                // the count.
                addedImgCount++;
            }

            @Override
            public void OnFailed() {
                Toast.makeText(AfterSaleActivity.this.mContext, "添加图片失败，请重试",
                               Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are forwarded; cancelled or failed ones are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (takePhotoDialog != null) {
                takePhotoDialog.onActivityForResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Names in list order, so position i in the dialog matches list.get(i) when showDialog
     * resolves the tid.
     */
    private String[] transLists(List<AfterSalePackageStatues> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    /**
     * Image URLs in the same order as pics, passed to the full-size viewer.
     */
    private ArrayList<String> formateArrayList(List<AfterSaleRefundPic> pics) {
        ArrayList<String> strs = new ArrayList<String>();

        for (AfterSaleRefundPic pic : pics) {
            strs.add(pic.getImg());
        }
        return strs;
    }

    /**
     * Opens BigImageActivity with the whole URL list as "pics" and the tapped position as "index".
     */
    class BigImageClickListener implements View.OnClickListener {
        ArrayList<String> str;
        int index;

        public BigImageClickListener(ArrayList<String> str, int index) {
            this.str = str;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AfterSaleActivity.this, BigImageActivity.class);
            intent.putStringArrayListExtra("pics", str);
            intent.putExtra("index", index);
            startActivity(intent);
        }
    }

    /**
     * Joins the items with commas: ["a","b"] gives "a,b", an empty list gives "", and the trailing
     * comma is removed by deleteCharAt.
     */
    private String formatList2String(List<String> list) {
        String result = "";
        if (list.size() == 0) {
            return result;
        }
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            sb.append(item + ",");
        }
        sb.deleteCharAt(sb.length() - 1);
        result = sb.toString();
        return result;
    }
}
