/*
 * Drives the personal page: it picks a layout by Api.VERSION, binds its rows and routes their
 * clicks to other activities. Most account actions first check mLoginInfo and send the user to
 * LoginActivity when it is null. The host pushes data in through setters for points, name, phone,
 * avatar and QR code, and clearLoginInfo resets them. setVisible reloads login info from
 * preferences. A profile edit returns through onActivityResult, where the returned image URL
 * replaces the avatar.
 */
package com.cymelio.passenger.activity.view.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.ApplyActivity;
import com.cymelio.passenger.activity.ApprovalActivity;
import com.cymelio.passenger.activity.BusCodeActivity;
import com.cymelio.passenger.activity.InvoiceActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.activity.mine.AuthenManagerActivity;
import com.cymelio.passenger.activity.mine.CoupoonsListActivity;
import com.cymelio.passenger.activity.mine.MsgCentreActivity;
import com.cymelio.passenger.activity.mine.PersonInfoActivity;
import com.cymelio.passenger.activity.mine.SettingActivity;
import com.cymelio.passenger.activity.mine.ShareActivity;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.ViewControllerRequestType;
import com.cymelio.passenger.constant.VersionType;
import com.cymelio.passenger.utils.StringUtils;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.busbaselibrary.ui.viewcontroller.NetViewController;

/**
 * Description: 个人界面
 */

public class MineViewcontroller extends NetViewController implements View.OnClickListener {
    private CircleImageView cimSetImage;
    private TextView mTvNickName, mTvPhone,
            mTvPoints, mTvCoupons, mTvInAppros, mTvDoAppros;
    private LinearLayout mLlCoupons, mLlIntegral;
    private LinearLayout mLlKaiPiao, mLlShare, mLlAuth, mLlSystemSet, mLlShenpi, mLlPaiche, mLlMsg, llQRCode, mLlCallPhone,mLlApplyCardRecord;
    private View mLlServiceLine;
    private final int Request_Login = 4;
    public LoginInfo mLoginInfo;//登录信息
    public SharedPreferencesUtil mSharedPreferencesUtil;//SharedPreferences帮助类
    /**
     * Kept only so the points dialog can show it; setPointsResult sets it, and clearLoginInfo
     * resets it to 0.
     */
    private int mPoint;
    private LenzDialog dialogTntegral;
    /**
     * Static, so the double-click window is shared by every instance; it holds the uptime of the
     * last accepted click.
     */
    private static long lastClickTime;
    /**
     * Sent to BusCodeActivity as the "qrCode" extra; it stays null until setMemberQrCode is
     * called.
     */
    private String mMemberQrCode;

    public MineViewcontroller(Context context) {
        super(context);

    }

    @Override
    protected int resLayoutId() {
        // The ids looked up in findViewById must exist in the chosen layout; the QR row is bound
        // only for the HiQiVersion layout.
        if (Api.VERSION == VersionType.HiQiVersion) {
            return R.layout.viewcontroller_mine;
        } else {
            return R.layout.viewcontroller_mine_old;
        }
    }

    @Override
    protected void onCreatedView(View view) {
        super.onCreatedView(view);
        // Views must be found before listeners are attached, since setOnClickListener dereferences
        // every bound field.
        findViewById(view);
        setOnClickListener();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }

    @Override
    public void setVisible() {
        super.setVisible();
        //获取数据
        if (mSharedPreferencesUtil != null) {
            mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        }
    }

    public void setVisiblePersons(int isEntaist) {//是否是公司人员
        // Only exactly 0 hides the service line and the invoice row; any other value, negatives
        // included, shows them.
        if (isEntaist == 0) {
            UiUtils.setGone(mLlServiceLine, mLlKaiPiao);
        } else {
            UiUtils.setVisible(mLlServiceLine, mLlKaiPiao);
        }
    }

    /**
     * Call this only after onCreatedView, because the text views are null before it. For example,
     * (120, 3, 1, 0) shows "120", "3张", "1" and "0", and keeps 120 for the points dialog.
     */
    public void setPointsResult(int points, int coupons, int inAppros, int doAppros) {
        mPoint = points;
        mTvPoints.setText(String.format("%d", points));
        mTvCoupons.setText(String.format("%d张", coupons));
        mTvInAppros.setText(String.format("%d", inAppros));
        mTvDoAppros.setText(String.format("%d", doAppros));
    }

    public void setPreferencesUtil(SharedPreferencesUtil utils) {
        mSharedPreferencesUtil = utils;
    }

    private void findViewById(View view) {
        mLlSystemSet = view.findViewById(R.id.mine_system_set);
        mLlMsg = view.findViewById(R.id.mine_notice);
        // In other versions llQRCode stays null, which is why the listener registration below is
        // guarded by the same check.
        if (Api.VERSION == VersionType.HiQiVersion) {
            llQRCode = view.findViewById(R.id.ll_mine_QRCode);
        }
        mLlShenpi = view.findViewById(R.id.mine_shenpi);
        mLlPaiche = view.findViewById(R.id.mine_paiche);
        mTvNickName = view.findViewById(R.id.mine_nickname);
        mTvPoints = view.findViewById(R.id.tv_mine_points);
        mTvCoupons = view.findViewById(R.id.tv_mine_coupons);
        mTvDoAppros = view.findViewById(R.id.tv_mine_do_appros);
        mTvInAppros = view.findViewById(R.id.tv_mine_in_appros);
        mTvPhone = view.findViewById(R.id.mine_phone);
        mLlCoupons = view.findViewById(R.id.mineview_coupons);
        mLlIntegral = view.findViewById(R.id.mineview_pay_setting);
        cimSetImage = view.findViewById(R.id.mine_cim_setimage);
        mLlServiceLine = view.findViewById(R.id.mineview_service_line);
        mLlKaiPiao = view.findViewById(R.id.mineview_service_kaipiao);
        mLlShare = view.findViewById(R.id.mineview_share);
        mLlCallPhone = view.findViewById(R.id.mineview_service_call_phone);
        mLlAuth = view.findViewById(R.id.mineview_service_auth);
    }

    private void setOnClickListener() {
        cimSetImage.setOnClickListener(this);
        mTvNickName.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mLlKaiPiao.setOnClickListener(this);
        mLlShare.setOnClickListener(this);
        mLlCallPhone.setOnClickListener(this);
        mLlCoupons.setOnClickListener(this);
        mLlIntegral.setOnClickListener(this);
        mLlAuth.setOnClickListener(this);
        mLlSystemSet.setOnClickListener(this);
        mLlShenpi.setOnClickListener(this);
        mLlPaiche.setOnClickListener(this);
        mLlMsg.setOnClickListener(this);
        if (Api.VERSION == VersionType.HiQiVersion) {
            llQRCode.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        // Guarded cases redirect to LoginActivity and return before opening their target whenever
        // mLoginInfo is null; some of them also show the not-logged-in toast first. Share,
        // coupons, authentication, settings, customer-service call and points have no such check.
        switch (v.getId()) {
            case R.id.mine_cim_setimage://头像
            case R.id.mine_nickname://昵称
            case R.id.mine_phone://手机号码
                // Only the avatar, nickname and phone cases use the double-click filter; a tap
                // within 200 ms of the last accepted click is ignored.
                if (!isFastDoubleClick()) {
                    //判断是否登录
                    if (mLoginInfo == null) {
                        startActivity(LoginActivity.class);
                        return;
                    }
                    intent = new Intent(getContext(), PersonInfoActivity.class);
                    bundle = new Bundle();
                    intent.putExtras(bundle);
                    // The request code lets onActivityResult recognize this return and refresh the
                    // avatar.
                    startActivityForResult(intent, ViewControllerRequestType.REQUEST_CODE_PERSONINFO);
                }
                break;
            case R.id.mineview_service_call_phone:
                showCallPhone();//电话客服
                break;
            case R.id.mineview_share:
                startActivity(ShareActivity.class);//分享
                break;
            case R.id.mineview_service_kaipiao://开发票
                if (mLoginInfo == null) {//判断用户是否登录
                    UiUtils.show(getContext(), getContext().getResources().getString(R.string.nologin));
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(InvoiceActivity.class);
                break;
            case R.id.mineview_coupons://优惠券
                startActivity(CoupoonsListActivity.class);
                break;
            case R.id.mineview_service_auth://实名制认证
                startActivity(AuthenManagerActivity.class);
                break;
            case R.id.mine_notice://消息中心
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(MsgCentreActivity.class);
                break;
            case R.id.mine_system_set://设置
                startActivity(SettingActivity.class);
                break;
            case R.id.mine_shenpi://审批
                if (mLoginInfo == null) {
                    UiUtils.show(getContext(), getContext().getResources().getString(R.string.nologin));
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(ApprovalActivity.class);
                break;
            case R.id.mine_paiche://派车
                if (mLoginInfo == null) {
                    UiUtils.show(getContext(), getContext().getResources().getString(R.string.nologin));
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(ApplyActivity.class);
                break;
            // This case can be reached only in HiQiVersion, the only version that registers a
            // listener on this row.
            case R.id.ll_mine_QRCode://二维码
                if (mLoginInfo == null) {
                    UiUtils.show(getContext(), getContext().getResources().getString(R.string.nologin));
                    startActivity(LoginActivity.class);
                    return;
                }
                intent = new Intent(getContext(), BusCodeActivity.class);
                bundle = new Bundle();
                // If setMemberQrCode was never called, null is passed under "qrCode".
                bundle.putString("qrCode", mMemberQrCode);
                intent.putExtras(bundle);
                startActivityIntent(intent);
                break;
            case R.id.mineview_pay_setting://积分
                String titlePoint = getContext().getResources().getString(R.string.change_taxi_tips);
                // The message is a fixed text prefix joined with the current mPoint. For example,
                // when mPoint is 120, "120" is appended.
                String hintPoint = "\u60a8\u7684\u7528\u6237\u79ef\u5206\u4e3a\uff1a" + mPoint;
                String bntPoint = "\u6211\u77e5\u9053\u4e86";
                DialogLoader.getInstance().showTipDialog(getContext(), titlePoint, hintPoint, bntPoint);
                break;
            default:
                break;
        }
    }

    /**
     * 设置头像图片
     */
    public void setCimSetImage(String url) {
        // The launcher icon shows while the image loads, and DiskCacheStrategy.NONE keeps Glide
        // from writing or reading this image on disk.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getContext()).asBitmap().load(url).apply(options).into(cimSetImage);
    }

    /**
     * 设置显示昵称与手机号码
     *
     * @param nickName 昵称
     * @param phone    手机号码
     */
    public void setNickNameAndPhone(String nickName, String phone) {
        // A null hides the view, while an empty string leaves it visible with blank text; the
        // phone field below works the same way.
        if (nickName == null) {
            UiUtils.setGone(mTvNickName);
        } else {
            UiUtils.setVisible(mTvNickName);
            mTvNickName.setText(nickName);
        }
        if (phone == null) {
            UiUtils.setGone(mTvPhone);
        } else {
            UiUtils.setVisible(mTvPhone);
            mTvPhone.setText(phone);
        }
    }

    public void setMemberQrCode(String qrCode) {
        mMemberQrCode = qrCode;
    }


    /**
     * 清空登录数据
     */
    public void clearLoginInfo() {
        //清空积分优惠券表单
        mPoint = 0;
        // Counters are reset to zero and the nickname shows a login prompt. Nulling mLoginInfo
        // makes the guarded clicks redirect to login, until setVisible reloads it from
        // preferences.
        setCimSetImage("");
        mTvPoints.setText("0");
        mTvCoupons.setText(String.format("%d张", 0));
        mTvInAppros.setText(String.format("%d", 0));
        mTvDoAppros.setText(String.format("%d", 0));
        mTvNickName.setText("请登录");
        mTvPhone.setText("");
        mLoginInfo = null;
    }


    private void init() {

    }

    /**
     * 防止双击
     *
     * @return 是否是双击
     */
    public static boolean isFastDoubleClick() {
        // uptimeMillis does not change when the wall clock is adjusted. For example, with
        // lastClickTime 1000, a tap at 1150 gives 150 ms and is rejected, and the stored time
        // stays 1000. A tap at 1250 gives 250 ms and is accepted, and the stored time becomes
        // 1250. Rejected taps never move the window.
        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 200) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 显示对话框拨打电话
     */
    private void showCallPhone() {
        // The call to Api.CustomerPhone is made only from the confirm callback, after the dialog
        // is dismissed; simply closing the dialog places no call.
        DialogLoader.getInstance().showTipDialog(getContext(),
                getContext().getResources().getString(R.string.system_tip),
                getContext().getResources().getString(R.string.call_Customer), new OnDialogConfirmListener() {
                    @Override
                    public void onDialogConfirmListener(Dialog dialog, int which) {
                        dialog.dismiss();
                        Utils.shouldCallPhone(getContext(), Api.CustomerPhone);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here, so any return that carries a non-empty "url" extra
        // updates the avatar. A null intent or an empty URL leaves the avatar unchanged.
        if (requestCode == ViewControllerRequestType.REQUEST_CODE_PERSONINFO) {
            if (data != null) {
                String mimg_url = data.getStringExtra("url");
                if (!StringUtils.isEmpty(mimg_url)) {
                    setCimSetImage(mimg_url);

                }
            }
        }
    }
}
