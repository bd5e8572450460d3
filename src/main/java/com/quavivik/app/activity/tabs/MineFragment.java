/*
 * Shows the signed-in member's profile card and order counters on a tab, and sends taps on its
 * rows to the matching screens. onCreateView and onViewCreated bind views and listeners. onResume
 * and setUserVisibleHint then call getRequest, which asks the member-info service for the profile.
 * Only when that succeeds and the local checks pass does it chain getStatcisData for order counts
 * and getRefundNum for the after-sale count. The isLoging field, set by those callbacks, is the
 * login gate most rows use; coupons, share code, settings and onResume read the "memberId"
 * preference instead, and gated rows without a login open LoginDialog, whose success callback
 * usually refreshes the profile and then continues to the requested screen.
 */
package com.quavivik.app.activity.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.person.AddressActivity;
import com.quavivik.app.activity.person.CollectionActivity;
import com.quavivik.app.activity.person.CouponActivity;
import com.quavivik.app.activity.person.CustomerCenterActivity;
import com.quavivik.app.activity.person.EditPersonalInfoActivity;
import com.quavivik.app.activity.person.InputInvitationCodeActivity2;
import com.quavivik.app.activity.person.MyActivity;
import com.quavivik.app.activity.person.OrdersActivity;
import com.quavivik.app.activity.person.QuestionWebView;
import com.quavivik.app.activity.person.SettingsActivity;
import com.quavivik.app.activity.person.refund.RefundActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoGetRequest;
import com.quavivik.services.member.model.MemberInfoGetResponse;
import com.quavivik.services.member.model.MemberOrderGetStatRequest;
import com.quavivik.services.member.model.MemberOrderGetStatResponse;
import com.quavivik.services.refund.model.AfterSaleNumRequest;
import com.quavivik.services.refund.model.AfterSaleNumResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * Most rows register this fragment as their click listener, so a single onClick dispatches on the
 * view id; rows with their own anonymous listeners (question, coupons, share code) never reach it.
 */
public class MineFragment extends BaseFragment implements android.view.View.OnClickListener {
    private View view;
    private View tabView;
    private SimpleDraweeView headPhoto;
    /**
     * Login gate for onClick; a boxed Boolean starting false. It is set true only after a profile
     * response passes every check in getRequest, and false on failure, on the signed-out path and
     * in onResume when no member id is stored.
     */
    private Boolean isLoging = false;
    private TextView userName;
    private ImageView sex;
    /**
     * Avatar address from the latest profile response; stays null until one arrives and is handed
     * to the invitation-code screen.
     */
    private String headPhotoUrl;
    /**
     * Holds the same avatar value as headPhotoUrl but starts as an empty string, so the settings
     * screen receives "" rather than null before any profile has loaded.
     */
    private String avatar = "";
    private TextView topayOrderNum;
    private TextView tosendOrderNum;
    private TextView toresOrderNum;
    /**
     * Indicator image whose visibility follows the activity-show flag of each profile response.
     */
    ImageView point1;
    private TextView refundNum;
    /**
     * Page opened by the share-code row through the person-package WebViewDetail under the
     * "normalUrl" extra.
     */
    private static final String ZERO_PIN_URL = "http://m.shop.example/group/zero-pin.html";

    /**
     * Inflates the layout and caches every view that the network callbacks later update; those
     * callbacks write straight to these fields and assume they are already assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.acitivity_person_center_two, container, false);
        userName = (TextView) view.findViewById(R.id.login_name);
        headPhoto = (SimpleDraweeView) view.findViewById(R.id.right_login_head);
        // Long press on the avatar opens the tab-package WebViewDetail with a fixed test page
        // under the "target" extra. Returning false leaves the long press unconsumed, so the
        // ordinary click listener set in onViewCreated can still fire when the finger lifts.
        headPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewDetail.class);
                intent.putExtra("target", "http://m.shop.example/for_app_test.html");
                startActivity(intent);
                return false;
            }
        });
        sex = (ImageView) view.findViewById(R.id.sex_icon);
        topayOrderNum = (TextView) view.findViewById(R.id.topayOrderNum);
        tosendOrderNum = (TextView) view.findViewById(R.id.tosendOrderNum);
        toresOrderNum = (TextView) view.findViewById(R.id.toresOrderNum);
        point1 = (ImageView) view.findViewById(R.id.point1);
        refundNum = (TextView) view.findViewById(R.id.refundNum);
        return view;
    }

    /**
     * Wires every row; it runs after onCreateView, so the header views it touches already exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabView = view.findViewById(R.id.tabView);
        // Drawable alpha runs from 0 to 255, so 100 leaves the bar background roughly 39 percent
        // opaque.
        tabView.getBackground().setAlpha(100);
        RelativeLayout couponsLayout = (RelativeLayout) view.findViewById(R.id.couponsLayout);
        RelativeLayout collectionLayout = (RelativeLayout) view.findViewById(R.id.collectionLayout);
        RelativeLayout myaddressLayout = (RelativeLayout) view.findViewById(R.id.myaddressLayout);
        LinearLayout myAllOrderLayout = (LinearLayout) view.findViewById(R.id.myAllOrderLayout);
        RelativeLayout waiteSendLayout = (RelativeLayout) view.findViewById(R.id.waiteSendLayout);
        waiteSendLayout.setOnClickListener(this);
        RelativeLayout waiteRecieveLayout = (RelativeLayout) view.findViewById(R.id.waiteRecieveLayout);
        RelativeLayout waitpayLayout = (RelativeLayout) view.findViewById(R.id.waitpayLayout);
        RelativeLayout settingLayout = (RelativeLayout) view.findViewById(R.id.settingLayout);

        RelativeLayout questionLayout = (RelativeLayout) view.findViewById(R.id.questionLayout);

        RelativeLayout refundRelay = (RelativeLayout) view.findViewById(R.id.refundRelay);
        refundRelay.setOnClickListener(this);
        RelativeLayout activityLayout = (RelativeLayout) view.findViewById(R.id.activityLayout);
        RelativeLayout inputInvitation = (RelativeLayout) view.findViewById(R.id.inputInvitationCode);
        RelativeLayout shareCodeLayout = (RelativeLayout) view.findViewById(R.id.shareCodeLayout);
        RelativeLayout telLayout= (RelativeLayout) view.findViewById(R.id.tel_layout);
        RelativeLayout usuallyTxt=(RelativeLayout)view.findViewById(R.id.usually);

        // Returns false so the long press is not consumed and has no effect of its own.
        usuallyTxt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });


        // The help page opens without any login check.
        questionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QuestionWebView.class));
            }
        });
        couponsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the stored member id rather than isLoging, so a saved member id is enough
                // to reach coupons even before the profile call completes.
                if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
                    // After a successful login the profile refresh starts in the background while
                    // the coupon screen opens at once, since getRequest returns before its
                    // response arrives.
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();
                            startActivity(new Intent(getActivity(), CouponActivity.class));
                        }


                    });

                } else {
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                }

            }
        });
        // The header and the remaining rows share onClick below, which switches on the clicked
        // view id.
        headPhoto.setOnClickListener(this);
        waiteRecieveLayout.setOnClickListener(this);
        waiteRecieveLayout.setOnClickListener(this);
        waitpayLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        myaddressLayout.setOnClickListener(this);
        myAllOrderLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        inputInvitation.setOnClickListener(this);
        telLayout.setOnClickListener(this);

        // Gated on the stored member id like coupons; both branches open the same page, and the
        // login branch first starts a profile refresh.
        shareCodeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();
                            Intent intent = new Intent(getActivity(), com.quavivik.app.activity.person.WebViewDetail.class);
                            intent.putExtra("normalUrl", ZERO_PIN_URL);
                            startActivity(intent);
                        }


                    });
                } else {
                    Intent intent = new Intent(getActivity(), com.quavivik.app.activity.person.WebViewDetail.class);
                    intent.putExtra("normalUrl", ZERO_PIN_URL);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * On each resume this either refreshes everything from the server or, when no member id is
     * stored, resets the header to the signed-out look without sending any request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!SharedPreferenceUtils.getValueByKey(this.getActivity(), "memberId").equals("")) {
            getRequest();
        } else {
            // Signed-out look: the default sign-in image, with name, sex icon and all four
            // counters hidden. isLoging is set false so that gated rows prompt for login.
            headPhoto.setImageResource(R.drawable.signin_acconut);
            userName.setVisibility(View.GONE);
            sex.setVisibility(View.GONE);
            topayOrderNum.setVisibility(View.GONE);
            tosendOrderNum.setVisibility(View.GONE);
            toresOrderNum.setVisibility(View.GONE);
            refundNum.setVisibility(View.GONE);
            isLoging = false;
        }
    }

    /**
     * Fetches whenever the tab becomes visible to the user, in addition to onResume, so one visit
     * can start more than one profile request. The fetch is issued before the superclass records
     * the hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            getRequest();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Starts the asynchronous profile request and returns at once; every screen update happens in
     * the listener. The response decides between the signed-in and signed-out display.
     */
    private void getRequest() {
        MemberInfoGetRequest request = new MemberInfoGetRequest();
        RemoteServiceFactory.getInstance().getMemberInfoService(getActivity()).get(request, new RemoteServiceListener<MemberInfoGetResponse>() {
            @Override
            public void ok(MemberInfoGetResponse t) {
                // Only the exact string "1" shows the indicator and any other value hides it. This
                // runs before the exit and loaded checks, so it applies on both display paths.
                if (t.getIsActivityShow().equals("1")) {
                    point1.setVisibility(View.VISIBLE);
                } else {
                    point1.setVisibility(View.GONE);
                }
                RbLog.i("用户信息=" + t.getNickname());
                // The signed-in display needs CommonUtils.isExited to be false and a stored
                // "isLoaded" value that is null or non-empty. An exactly empty stored value, or a
                // set exit flag, drops through to the signed-out reset below.
                if (!CommonUtils.isExited) {
                    if (SharedPreferenceUtils.getValueByKey(getActivity(), "isLoaded") == null || !SharedPreferenceUtils.getValueByKey(getActivity(), "isLoaded").equals("")) {
                        userName.setText(t.getNickname());
                        int sexx = t.getSex();
                        userName.setVisibility(View.VISIBLE);
                        sex.setVisibility(View.VISIBLE);
                        // Sex code 1 selects the male icon and 2 the female icon; any other code
                        // leaves the icon visible with whatever image it already had.
                        if (sexx == 1) {
                            sex.setImageResource(R.drawable.sex_male);
                        } else if (sexx == 2) {
                            sex.setImageResource(R.drawable.female);
                        }
                        //设置头像
                        avatar = t.getAvatar();
                        headPhotoUrl = t.getAvatar();
                        // Loads the avatar through Fresco with the same default image as
                        // placeholder and failure image and no progress bar. It is rounded with a
                        // 35 dp radius converted to pixels, about 70 px on a density-2.0 screen.
                        new FrescoImageLoader.LoadImageFrescoBuilder(getActivity(), headPhoto, headPhotoUrl).setPlaceHolderImage(R.drawable.user_defaul)
                                .setFailureImage(R.drawable.user_defaul)
                                .setIsRadius(true, CommonUtils.dip2px(getActivity(), 35)).setHasProgressBar(false).build();
                        isLoging = true;

                        //订单详情
                        getStatcisData();

                        getRefundNum();

                        // Returning here skips the signed-out reset that follows.
                        return;
                    }
                }
                // Reached when the exit flag is set or the loaded check fails. It clears the
                // header and the order counters and closes the gate, leaving refundNum as it was.
                headPhoto.setImageResource(R.drawable.signin_acconut);
                userName.setVisibility(View.GONE);
                sex.setVisibility(View.GONE);
                topayOrderNum.setVisibility(View.GONE);
                tosendOrderNum.setVisibility(View.GONE);
                toresOrderNum.setVisibility(View.GONE);
                isLoging = false;

            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // A failed profile call clears the header and all four counters, including the
                // refund count, and closes the login gate.
                headPhoto.setImageResource(R.drawable.signin_acconut);
                userName.setVisibility(View.GONE);
                sex.setVisibility(View.GONE);
                refundNum.setVisibility(View.GONE);
                topayOrderNum.setVisibility(View.GONE);
                tosendOrderNum.setVisibility(View.GONE);
                toresOrderNum.setVisibility(View.GONE);
                isLoging = false;
            }
        });
    }

    /**
     * Requests the after-sale count and shows it on refundNum, hiding the badge for zero or on
     * failure.
     */
    protected void getRefundNum() {
        RemoteServiceFactory.getInstance().getRefundService(getActivity()).getNum(new AfterSaleNumRequest(), new RemoteServiceListener<AfterSaleNumResponse>() {

            @Override
            public void ok(AfterSaleNumResponse t) {
                // The count must be a decimal integer string, since Integer.parseInt throws
                // NumberFormatException otherwise. Unlike the order badges there is no cap, so "3"
                // shows as "3" and "250" as "250".
                int num = Integer.parseInt(t.getNum());
                if (num == 0) {
                    refundNum.setVisibility(View.GONE);
                } else {
                    refundNum.setVisibility(View.VISIBLE);
                    refundNum.setText(t.getNum());
                }

            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                refundNum.setVisibility(View.GONE);

            }

        });
    }

    //订单详情接口

    private void getStatcisData() {
        // Parses each order count with Integer.parseInt, so every field must be a decimal integer
        // string. A count of zero or less hides its badge.
        RemoteServiceFactory.getInstance().getMemberOrderService(getActivity()).getStat(new MemberOrderGetStatRequest(), new RemoteServiceListener<MemberOrderGetStatResponse>() {
            @Override
            public void ok(MemberOrderGetStatResponse t) {
                if (Integer.parseInt(t.getAll()) > 0) {
                }
                if (Integer.parseInt(t.getNoPay()) > 0) {
                    //设置待支付显示
                    topayOrderNum.setVisibility(View.VISIBLE);
                    // Counts below 100 show as the number and anything from 100 up as "99+": "7"
                    // shows "7", while "150" shows "99+". The ternary mixes int and String, so it
                    // yields an Object that the leading "" turns into text.
                    topayOrderNum.setText("" + (Integer.parseInt(t.getNoPay()) < 100 ? Integer.parseInt(t.getNoPay()) : "99+"));
                } else {
                    topayOrderNum.setVisibility(View.GONE);
                }
                if (Integer.parseInt(t.getShipNum()) > 0) {
                    //设置待发货显示
                    tosendOrderNum.setVisibility(View.VISIBLE);
                    tosendOrderNum.setText("" + (Integer.parseInt(t.getShipNum()) < 100 ? Integer.parseInt(t.getShipNum()) : "99+"));
                } else {
                    tosendOrderNum.setVisibility(View.GONE);
                }
                if (Integer.parseInt(t.getReceiveNum()) > 0) {
                    //设置待收货显示
                    toresOrderNum.setVisibility(View.VISIBLE);
                    toresOrderNum.setText("" + (Integer.parseInt(t.getReceiveNum()) < 100 ? Integer.parseInt(t.getReceiveNum()) : "99+"));
                } else {
                    toresOrderNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // On failure all three order badges are hidden; the refund badge is handled by its
                // own request.
                topayOrderNum.setVisibility(View.GONE);
                tosendOrderNum.setVisibility(View.GONE);
                toresOrderNum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each gated row follows the same pattern. If isLoging is false it opens LoginDialog and
     * returns, and the success callback refreshes the profile and then does what the signed-in
     * branch does; otherwise the row navigates at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_login_head:
                if (!isLoging) {//如果用户未登录，在其他地方被强制退出登录，点击头像则弹出登录框。
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                        }
                    });
                    return;
                }
                startActivity(new Intent(getActivity(), EditPersonalInfoActivity.class));
                break;
            case R.id.myAllOrderLayout:
                if (!isLoging) {//如果用户未登录，在其他地方被强制退出登录，点击全部订单则弹出登录框。
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            Intent allorder = new Intent(getActivity(), OrdersActivity.class);
                            // OrdersActivity gets the "tag" extra "0" from the all-orders row, "1"
                            // from the pay row, "2" from the send row and "3" from the receive
                            // row. In each case the checkOrder code is the tag plus one.
                            allorder.putExtra("tag", "0");
                            startActivity(allorder);
                            // Reports the click through MGANAFac with code "1"; the other order
                            // rows report "2", "3" and "4".
                            MGANAFac.getInstance().getActPerson().checkOrder("1");
                        }
                    });
                    return;
                }
                Intent allorder = new Intent(getActivity(), OrdersActivity.class);
                allorder.putExtra("tag", "0");
                startActivity(allorder);
                MGANAFac.getInstance().getActPerson().checkOrder("1");
                break;

            case R.id.waitpayLayout:
                if (!isLoging) {
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            Intent todealorder = new Intent(getActivity(), OrdersActivity.class);
                            todealorder.putExtra("tag", "1");
                            startActivity(todealorder);
                            MGANAFac.getInstance().getActPerson().checkOrder("2");
                        }
                    });
                    return;
                }
                Intent todealorder = new Intent(getActivity(), OrdersActivity.class);
                todealorder.putExtra("tag", "1");
                startActivity(todealorder);
                MGANAFac.getInstance().getActPerson().checkOrder("2");
                break;
            case R.id.waiteSendLayout:
                if (!isLoging) {
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            Intent todealorder = new Intent(getActivity(), OrdersActivity.class);
                            todealorder.putExtra("tag", "2");
                            startActivity(todealorder);
                            MGANAFac.getInstance().getActPerson().checkOrder("3");
                        }
                    });
                    return;
                }
                Intent todealorder2 = new Intent(getActivity(), OrdersActivity.class);
                todealorder2.putExtra("tag", "2");
                startActivity(todealorder2);
                MGANAFac.getInstance().getActPerson().checkOrder("3");
                break;
            case R.id.waiteRecieveLayout:
                if (!isLoging) {
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            Intent todealorder = new Intent(getActivity(), OrdersActivity.class);
                            todealorder.putExtra("tag", "3");
                            startActivity(todealorder);
                            MGANAFac.getInstance().getActPerson().checkOrder("4");
                        }
                    });
                    return;
                }
                Intent todealorder3 = new Intent(getActivity(), OrdersActivity.class);
                todealorder3.putExtra("tag", "3");
                startActivity(todealorder3);
                MGANAFac.getInstance().getActPerson().checkOrder("4");
                break;
            case R.id.refundRelay:
                if (!isLoging) {
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            startActivity(new Intent(getActivity(), RefundActivity.class));
                        }
                    });
                    return;
                }
                startActivity(new Intent(getActivity(), RefundActivity.class));
                break;
            case R.id.tel_layout:
                if (!isLoging) {
                    // Unlike the other login callbacks, this one opens the customer centre without
                    // calling getRequest first.
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            startActivity(new Intent(getActivity(), CustomerCenterActivity.class));
                        }
                    });
                    return;
                }
                startActivity(new Intent(getActivity(), CustomerCenterActivity.class));
                break;

            case R.id.activityLayout:
                if (!isLoging) {//如果用户未登录，在其他地方被强制退出登录，则弹出登录框。
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            startActivity(new Intent(getActivity(), MyActivity.class));
                        }
                    });
                    return;
                }
                startActivity(new Intent(getActivity(), MyActivity.class));
                break;
            case R.id.inputInvitationCode:
                if (!isLoging) {//如果用户未登录，在其他地方被强制退出登录，则弹出登录框。
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            Intent intent1 = new Intent(getActivity(), InputInvitationCodeActivity2.class);
                            // getRequest has only just started, so this extra holds the avatar
                            // address from an earlier profile response, or null if none has
                            // arrived.
                            intent1.putExtra("headPhotoUrl", headPhotoUrl);
                            getActivity().startActivity(intent1);
                        }
                    });
                    return;
                }

                Intent intent1 = new Intent(getActivity(), InputInvitationCodeActivity2.class);
                intent1.putExtra("headPhotoUrl", headPhotoUrl);
                getActivity().startActivity(intent1);
                break;
            case R.id.myaddressLayout://点击我的收货地址
                if (!isLoging) {//如果用户未登录，在其他地方被强制退出登录，则弹出登录框。
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            startActivity(new Intent(getActivity(), AddressActivity.class));
                        }
                    });
                    return;
                }
                startActivity(new Intent(getActivity(), AddressActivity.class));
                break;
            case R.id.collectionLayout:
                if (!isLoging) {//如果用户未登录，在其他地方被强制退出登录，则弹出登录框。
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            startActivity(new Intent(getActivity(), CollectionActivity.class));
                        }
                    });
                    return;
                }
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.settingLayout:
                // Gated on the stored member id like coupons, not on isLoging. The avatar extra is
                // whatever the last profile response set, or "" before any response.
                if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            getRequest();//登陆后的方法
                            Intent setting = new Intent(getActivity(), SettingsActivity.class);
                            setting.putExtra("avatar", avatar);
                            startActivity(setting);
                        }
                    });
                    return;
                }
                Intent setting = new Intent(getActivity(), SettingsActivity.class);
                setting.putExtra("avatar", avatar);
                startActivity(setting);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the whole root view when the fragment's menu is marked invisible and shows it again
     * when visible. getView is null before onCreateView, and the null check skips that case.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

}
