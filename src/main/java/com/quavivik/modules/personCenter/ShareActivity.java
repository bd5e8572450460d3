/*
 * Invite-and-share screen: it shows the member's avatar, an invitation code, the share description
 * and a QR code, and shares one set of parameters to Sina Weibo, WeChat, WeChat Moments or QZone
 * through ShareSDK. onCreate reads memberId, then initViews binds the views, registers this
 * activity as the share callback, starts the avatar request and builds the QR popup, and only
 * after that getGift asks for the share data. getGift's success fills the share fields, rebuilds
 * shareParams and draws the QR bitmap into the popup's image view, which therefore has to exist
 * before that response arrives. Share results come back to onCancel, onComplete and onError as
 * toasts.
 */
package com.quavivik.modules.personCenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberGiftGetInfoRequest;
import com.quavivik.services.member.model.MemberGiftGetInfoResponse;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageRequest;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.HashMap;
import java.util.Hashtable;

public class ShareActivity extends BaseActivity implements PlatformActionListener {
    private String memberId;
    /**
     * Holds an empty placeholder until getGift succeeds; a tap on a share button before then
     * shares these empty params.
     */
    private Platform.ShareParams shareParams;
    private LinearLayout sina, weixin, qzone, weizone;
    private ImageView cancleBtn;
    private ImageView qCode, headPhoto;

    private TextView vCode;// 会员邀请码
    private TextView recommendContentTxt;
    private ImageView barCode;
    /**
     * Overlay made visible while the QR popup is open and hidden again when the popup is
     * dismissed.
     */
    private View shadowPop;
    private RelativeLayout qrcode_title;
    private PopupWindow pop;
    private String avatar = "";
    /**
     * These fields are filled from the gift response; qrCodeLink becomes the QR image content and
     * the others feed shareParams.
     */
    private String qrCodeLink = "";
    private String shareTitle = "";
    private String sharePic = "";
    private String shareDesc = "";
    private String shareLink = "";
    private String vcode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_gift);
        memberId = getIntent().getStringExtra("memberId");
        initViews();
        getGift();
    }

    private void initViews() {
        setLeftTxt(R.string.mine);
        setTitleTxt(R.string.shareforpresent);
        hideRightImage();
        // Registers this activity as the listener that share and qzone attach to each platform, so
        // results land in onCancel, onComplete and onError.
        setPlatformActionListener(this);

        shareParams = new Platform.ShareParams();
        sina = (LinearLayout) findViewById(R.id.circle_sina_sharelay);
        sina.setOnClickListener(new MyListener());
        weixin = (LinearLayout) findViewById(R.id.circle_weixin_sharelay);
        weixin.setOnClickListener(new MyListener());
        qzone = (LinearLayout) findViewById(R.id.circle_qzone_sharelay);
        qzone.setOnClickListener(new MyListener());
        weizone = (LinearLayout) findViewById(R.id.circle_weizone_sharelay);
        recommendContentTxt = (TextView) findViewById(R.id.recommend_contentTxt);
        weizone.setOnClickListener(new MyListener());

        qrcode_title = (RelativeLayout) findViewById(R.id.qrcode_title);
        shadowPop = findViewById(R.id.shadowPop);
        qCode = (ImageView) findViewById(R.id.qcode_btn);
        qCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pop is created in initPopwindow, which runs later in initViews but before any
                // click can arrive.
                pop.showAsDropDown(v, 0, 0);// 在v的下方
                // The shadow appears 200 ms after the popup, and only if the popup is still
                // showing then, so a popup dismissed within that time leaves no shadow.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pop.isShowing()) {
                            shadowPop.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);
            }
        });
        headPhoto = (ImageView) findViewById(R.id.user_headphoto);
        vCode = (TextView) findViewById(R.id.vcodeTxt);

        // The avatar request starts before the popup is built; its callback only touches
        // headPhoto, which is already bound.
        getUserInfo();
        initPopwindow();

    }

    private void getUserInfo() {
        // The loading dialog is dismissed in both callbacks, so it closes whether the homepage
        // request succeeds or fails.
        showLoadingDialog();
        MomentsHomeGetHomepageRequest r = new MomentsHomeGetHomepageRequest();
        r.setMemberId(memberId);
        RemoteServiceFactory.getInstance().getMomentsHomeService(mContext)
                .getHomepage(r, new RemoteServiceListener<MomentsHomeGetHomepageResponse>() {

                    @Override
                    public void ok(MomentsHomeGetHomepageResponse t) {
                        // The avatar loader gets 30 dp, converted to pixels, as its second
                        // argument.
                        RbImageLoader.displayImage(t.getAvatar(), CommonUtils.dip2px(mContext, 30), headPhoto);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                    }

                });
    }

    /**
     * 获取推荐有礼信息
     */
    private void getGift() {
        MemberGiftGetInfoRequest request = new MemberGiftGetInfoRequest();
        RemoteServiceFactory.getInstance().getMemberGiftService(mContext)
                .getInfo(request, new RemoteServiceListener<MemberGiftGetInfoResponse>() {

                    @Override
                    public void ok(MemberGiftGetInfoResponse t) {

                        RbLog.i("t.getQrCodeLink()" + t.getQrCodeLink());
                        RbLog.i("t.getShareTitle()=" + t.getShareTitle());
                        RbLog.i("t.getSharePic()" + t.getSharePic());
                        RbLog.i("t.getShareDesc()=" + t.getShareDesc());
                        RbLog.i("t.getShareLink()=" + t.getShareLink());
                        RbLog.i("t.getVcode()=" + t.getVcode());

                        // Kept in fields as well as in shareParams; qzone reads the values back
                        // from shareParams, not from these fields.
                        qrCodeLink = t.getQrCodeLink();
                        shareTitle = t.getShareTitle();
                        sharePic = t.getSharePic();
                        shareDesc = t.getShareDesc();
                        shareLink = t.getShareLink();
                        // A fresh ShareParams replaces the placeholder, with title, text, URL and
                        // image URL from the response, so every share button after this point
                        // sends the same content.
                        shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_TEXT);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        shareParams.setTitle(shareTitle);
                        shareParams.setText(shareDesc);
                        shareParams.setUrl(shareLink);
                        shareParams.setImageUrl(sharePic);
                        vcode = t.getVcode();
                        vCode.setText(vcode);
                        recommendContentTxt.setText(shareDesc);
                        // Draws the QR code for qrCodeLink into the popup's image view; if
                        // encoding throws WriterException the bitmap set here is null.
                        mbitmap = createQRImage(qrCodeLink);
                        barCode.setImageBitmap(mbitmap);

                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        // On failure shareParams stays the empty placeholder and no QR bitmap is
                        // drawn.
                        RbLog.i("获取推荐有礼失败");
                    }

                });
    }

    /**
     * QQ空间分享
     * 
     * @param shareParams
     */
    private void qzone(Platform.ShareParams shareParams) {

        // QZone gets its own copy because it takes the link as a title URL: the page URL from
        // shareParams goes to setTitleUrl, while title, text, image URL and comment are copied
        // across.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setComment(shareParams.getComment());

        // The platform is looked up by its ShareSDK name string, as share does with the names from
        // MyListener.
        Platform qzone = ShareSDK.getPlatform(mContext, "QZone");
        qzone.setPlatformActionListener(platformActionListener);
        qzone.share(sp);
    }

    /**
     * Set to this activity in initViews; share attaches it to a platform only when it is non-null.
     */
    private PlatformActionListener platformActionListener;

    /**
     * 第三方分享
     * 
     */
    private void share(Platform.ShareParams shareParams, String platformtype) {

        Platform plat = ShareSDK.getPlatform(mContext, platformtype);
        if (platformActionListener != null)
            plat.setPlatformActionListener(platformActionListener);
        plat.share(shareParams);
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * Maps each share button to a ShareSDK platform name; the QZone button goes through qzone
     * instead of share so its link can be remapped. Example: tapping the WeChat Moments layout
     * shares shareParams to "WechatMoments".
     */
    class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.circle_sina_sharelay:
                share(shareParams, "SinaWeibo");
                break;
            case R.id.circle_weixin_sharelay:
                share(shareParams, "Wechat");
                break;
            case R.id.circle_qzone_sharelay:
                qzone(shareParams);
                break;
            case R.id.circle_weizone_sharelay:
                share(shareParams, "WechatMoments");
                break;
            default:
                break;
            }

        }
    }

    public interface OnAttentionButtonClickedListener {
        void onButtonClicked();
    };

    /**
     * 分享监听器回调
     */
    @Override
    public void onCancel(Platform plat, int action) {
        // Each callback toasts the platform name followed by a cancel, success or error message;
        // the action code, result map and throwable are not used.
        Toast.makeText(mContext, plat.getName() + "分享取消", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {

        Toast.makeText(mContext, plat.getName() + "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {

        Toast.makeText(mContext, plat.getName() + "分享出错", Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化二维码,分享组件
     */
    private void initPopwindow() {
        // Builds the QR popup once; barCode is bound here so that getGift's response can draw into
        // it.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_share_code, null);
        cancleBtn = (ImageView) v.findViewById(R.id.share_cancleBtn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                shadowPop.setVisibility(View.GONE);
            }
        });
        barCode = (ImageView) v.findViewById(R.id.barCode);

        // Sized to fill its parent in both width and height.
        pop = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // 设置动画效果
        pop.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
        pop.update();
        // Focusable, so the popup takes key input, and the back key can dismiss it as well as the
        // cancel button.
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the shadow on any dismissal, including those not made through the cancel
                // button.
                shadowPop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps the last QR bitmap generated from the gift response.
     */
    private Bitmap mbitmap;

    /**
     * 生成并获取二维码图片
     * 
     * @param url
     * @return
     */
    public Bitmap createQRImage(String url) {
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Fixed 400 by 400 pixel output, independent of screen density.
            int QR_WIDTH = 400;
            int QR_HEIGHT = 400;
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // One int per pixel in row-major order: pixel (x, y) sits at y * 400 + x, so x = 3, y
            // = 2 goes to index 803.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // A set module of the matrix becomes a black pixel and an unset one a white
                    // pixel.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = Color.BLACK;
                    } else {
                        pixels[y * QR_WIDTH + x] = Color.WHITE;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals the width, matching the row-major layout of the pixels array.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so the result is null in that case.
        return bitmap;
    }

}
