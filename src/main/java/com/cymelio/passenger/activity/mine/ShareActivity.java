/*
 * Builds the screen for sharing the app: a QR code of Api.APK_SHARE_URL, the app version, an
 * optional company line and a grid of share targets. onCreate sets up the HTTP response handler
 * and then calls init, which reads the sticky GetSysCodeResult from EventBus, fills the views and
 * builds the WeChat and QQ SDK handles. Grid taps and the popup's first two buttons both go
 * through share(position), where 0 is WeChat chat, 1 is WeChat Moments, 2 is QQ and 3 is QQ Zone.
 * The popup's refresh button requests system codes. On success the result is posted as a sticky
 * event and init runs again to redraw the screen.
 */
package com.cymelio.passenger.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ShareAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.ImageUtils;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.SharePopupWindow;
import com.cymelio.passenger.wxapi.Constants;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.util.tip.ToastMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享页面
 */

public class ShareActivity extends BackableBaseActivity {
    @BindView(R.id.ivQrImage)
    ImageView mIvQrImage;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.llQrImage)
    LinearLayout mLlQrImage;
    @BindView(R.id.rlShare)
    RecyclerView mRlShare;
    @BindView(R.id.tvVersion)
    TextView mTvVersion;
    @BindView(R.id.tvCompany)
    TextView mTvCompany;
    @BindView(R.id.llShare)
    LinearLayout mLlShare;
    @BindView(R.id.btnShare)
    Button mBtnShare;


    /**
     * Drawable ids for the share grid. A grid item's index is the position passed to share(), so
     * index 0 must stay WeChat chat and index 1 WeChat Moments.
     */
    private List<Integer> lstResId = new ArrayList();
    private String shareTitle = "";
    private String shareContent = "";
    private Bitmap logo;
    /**
     * Kept across init calls. If a later sticky result has no cloud data, the previously shown
     * company text stays.
     */
    private String company;

    private Tencent mTencent;
    private IWXAPI msgApi;
    /**
     * Latest system-code response. init reads the sticky EventBus copy rather than this field, so
     * other screens see the same value.
     */
    private GetSysCodeResult mGetSysCodeResult;
    private HttpRequestTask httpRequestTask;
    /**
     * Restored with Gson from the "passenger" preferences key "LOGINFO". It may be null when
     * nothing is stored, and initSysCode then sends an empty user id and token.
     */
    public LoginInfo mLoginInfo;
    public SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * A new popup is built on each button press. Its click handlers dismiss it through this field.
     */
    private SharePopupWindow mSharePopupWindow;
    private ShareAdapter mShareAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.share_title));
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        httpRequestTask = new HttpRequestTask();
        // Every response first closes the progress dialog that the refresh button opened,
        // including error responses.
        httpRequestTask.setOnHttpResponseListener(new OnHttpResponseListener() {
            @Override
            public void OnHttpResponse(RequestCode requestCode, String resultJson) {
                dismissProgressDialog();
                switch (requestCode) {
                    // On a request error only the dialog is closed, and the screen keeps its
                    // current data.
                    case UI_REQUEST_ERROR:
                        //加载异常
                        return;
                    case UI_REQUEST_GETSYSCODE:
                        mGetSysCodeResult = (GetSysCodeResult) JsonUtil.fromJson(resultJson, GetSysCodeResult.class);
                        // If parsing yields null, nothing is posted or redrawn and no success
                        // toast is shown.
                        if (mGetSysCodeResult != null) {
                            // Replaces the previous sticky GetSysCodeResult, so the init call
                            // below and later readers get the fresh values.
                            EventBus.getDefault().postSticky(mGetSysCodeResult);
                            init();
                            ToastMgr.toastSucc("刷新成功");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // With no WeChat app id configured, the share layout and the icon grid are hidden.
        if (StringUtil.isEmptyString(Api.APP_ID)) {
            UiUtils.setGone(mLlShare, mRlShare);
        }
        init();
    }

    private void init() {
        //获取SysCode
        mGetSysCodeResult = EventBus.getDefault().getStickyEvent(GetSysCodeResult.class);
        if (mGetSysCodeResult != null && mGetSysCodeResult.getCloud() != null) {
            company = mGetSysCodeResult.getCloud().getTechs();
        }
        if (StringUtil.isEmptyString(company)) {
            UiUtils.setGone(mTvCompany);
        } else {
            mTvCompany.setText(getResources().getString(R.string.share_company) + company);
            UiUtils.setVisible(mTvCompany);
        }
        mTvVersion.setText(getResources().getString(R.string.aboutus_version) + Utils.getAppVersionName(this));
        // The launcher icon is passed as the QR code's logo, and the code is drawn at 400×400
        // pixels. A null result hides the QR view rather than showing an empty one.
        logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap bitmap = CodeUtils.createImage(Api.APK_SHARE_URL, 400, 400, logo);
        if (bitmap != null) {
            UiUtils.setVisible(ivQrCode);
            ivQrCode.setImageBitmap(bitmap);
        } else {
            UiUtils.setGone(ivQrCode);
        }
        // Both SDK handles are created again on every init, including after a refresh.
        mTencent = Tencent.createInstance(Constants.QQ_APP_ID, this);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        shareTitle = getResources().getString(R.string.app_name);
        shareContent = getResources().getString(R.string.share_content);
        // init() runs again after a refresh, so start from an empty list
        lstResId.clear();
        lstResId.add(R.drawable.invite_weixinshare);
        lstResId.add(R.drawable.invite_circle_of_friends);
        // Each init replaces the adapter. With three grid columns the two icons fill the first row
        // and leave one cell empty.
        mShareAdapter = new ShareAdapter(this, lstResId);
        mRlShare.setAdapter(mShareAdapter);
        mRlShare.setLayoutManager(new GridLayoutManager(this, 3));

        //更多分享
        mShareAdapter.setOnItemClickListener(new ShareAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                share(position);
            }
        });
        // setOnClickListener replaces any earlier listener, so repeated init calls never stack
        // handlers.
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSharePop();
            }
        });
    }

    /**
     * Builds a popup with four handlers: WeChat chat, WeChat Moments, copy link, and refresh
     * system codes. Each handler dismisses the popup.
     */
    private void showSharePop() {
        mSharePopupWindow = new SharePopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(0);
                mSharePopupWindow.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
                mSharePopupWindow.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyUrl();
                mSharePopupWindow.dismiss();
                UiUtils.show(ShareActivity.this, "复制成功");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the progress dialog opens. The response handler in
                // onCreate closes the dialog again.
                mSharePopupWindow.dismiss();
                showProgressDialog(getResources().getString(R.string.loading));
                httpRequestTask.requestGetSysCode(initSysCode());
            }
        });
        //显示窗口
        View rootVew = LayoutInflater.from(this).inflate(R.layout.activity_share, null);
        mSharePopupWindow.showAtLocation(rootVew, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds the system-code request. The identity comes from the stored login, or empty strings
     * if there is none. The location fields get fixed values: latitude and longitude 0.0,
     * direction 1, an empty address and speed. ParamType and CcType are comma-separated lists of
     * the parameter keys and code types asked for.
     */
    private GetSysCode initSysCode() {
        GetSysCode mGetSysCode = new GetSysCode();
        mGetSysCode.setUserType(1);
        if (mLoginInfo != null) {
            mGetSysCode.setUserID(mLoginInfo.getPhone());
            mGetSysCode.setToken(mLoginInfo.getToken());
        } else {
            mGetSysCode.setUserID("");
            mGetSysCode.setToken("");
        }
        mGetSysCode.setSig("");
        mGetSysCode.setOs("Android " + Build.VERSION.RELEASE);
        mGetSysCode.setAssyName(getPackageName());
        mGetSysCode.setAppVersion(Utils.getAppVersionName(this));
        mGetSysCode.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS,HYDZ_SYNCCALL_BISTYPE");
        mGetSysCode.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE,HYDZ_EXPEND_SERVICE");
        mGetSysCode.setTime(Utils.getUTCTimeStr());
        mGetSysCode.setSpeed("");
        mGetSysCode.setDirection(1);
        mGetSysCode.setLat(0.0);
        mGetSysCode.setLng(0.0);
        mGetSysCode.setAddress("");
        mGetSysCode.setOptCode(Api.OptCode);
        // Language is derived from whatever Locale was last posted as a sticky EventBus event.
        mGetSysCode.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));

        return mGetSysCode;
    }

    //复制文本
    private void copyUrl() {
        // Copies only the share URL under the label "Label". The caller shows the "copied" toast
        // afterwards.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", Api.APK_SHARE_URL));
    }

    /**
     * Maps a grid or popup position to a platform. Any value outside 0 to 3 is ignored with no
     * feedback.
     */
    private void share(int shareFrom) {
        switch (shareFrom) {
            case 0:
                addWXPlatform();
                break;
            case 1:
                addWXCircleform();
                break;
            case 2:
                addQQPlatform();
                break;
            case 3:
                addQQZonePlatform();
                break;
            default:
                break;
        }
    }

    //分享到QQ
    private void addQQPlatform() {
        // The QQ SDK reads these keys. The outcome is reported to qqShareListener.
        Bundle bundle = new Bundle();
        //分享的标题。
        bundle.putString("title", shareTitle);
        //分享的摘要。
        bundle.putString("summary", shareContent);
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", Api.APK_SHARE_URL);
        mTencent.shareToQQ(this, bundle, qqShareListener);
    }

    //分享到QQ空间
    private void addQQZonePlatform() {
        Bundle bundle = new Bundle();
        // Request type 1 goes with the title, summary, target URL and one fixed image address in
        // the image list.
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary", shareContent);
        bundle.putString("targetUrl", Api.APK_SHARE_URL);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("http://ww1.sinaimg.cn/mw690/c2115ef1gw1faw4vgr1bhj20400403yj.jpg");
        bundle.putStringArrayList("imageLocalUrl", imageUrls);
        mTencent.shareToQzone(this, bundle, qqShareListener);
    }

    //分享到微信
    private void addWXPlatform() {
        //注册AppId
        msgApi.registerApp(Api.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Api.APK_SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The session scene sends to a chat. This is the only difference from addWXCircleform,
        // which uses the timeline scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口，发送数据到微信
        msgApi.sendReq(req);
    }

    //分享到微信朋友圈
    private void addWXCircleform() {
        //注册AppId
        msgApi.registerApp(Api.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Api.APK_SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口，发送数据到微信
        msgApi.sendReq(req);
    }

    /**
     * Shows one of three share-result strings for a cancelled, completed or failed QQ or QQ Zone
     * share.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            UiUtils.show(ShareActivity.this, getResources().getString(R.string.share_title3));
        }

        @Override
        public void onComplete(Object response) {
            UiUtils.show(ShareActivity.this, getResources().getString(R.string.share_title1));
        }

        @Override
        public void onError(UiError e) {
            UiUtils.show(ShareActivity.this, getResources().getString(R.string.share_title2));
        }
    };

}
