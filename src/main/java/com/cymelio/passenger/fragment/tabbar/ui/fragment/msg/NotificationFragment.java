/*
 * Shows the passenger's notices in a paged, pull-to-refresh list, lets the user open a notice, and
 * marks one notice or all of them as read, reporting each read mark to the server. getSuccessView
 * builds the views and requests the first page. onRefresh and onLoadMore move the
 * startPage/endPage window and, after a one-second delay on the handler, call getMessage. Every
 * reply arrives in OnHttpResponse, which stores the page in lstLoadNotices and passes it to
 * setData; setData appends it to the adapter and updates the empty view and the unread bar. The
 * flags isLoading, isRetry, isFist and hasNetWork carry paging and error state between these
 * callbacks.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment.msg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.NoticeAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.UpNoticeRead;
import com.cymelio.passenger.bean.resultbean.GetAppNoticeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.BaseFragment;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.util.tip.ToastMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知的Fragment
 */
@SuppressLint("ValidFragment")
public class NotificationFragment extends BaseFragment implements OnHttpResponseListener, RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * 刷新类型
     */
    public static final int REFRESH = 0;
    /**
     * 加载更多类型
     */
    public static final int LOADMORE = 1;

    EasyRecyclerView mRecyclerView;
    LinearLayout llMsgUnRead;
    private LenzDialog dialogRead;
    TextView tvNorMoreInfo;
    ImageView ivNorMoreInfo;
    LinearLayout include_none;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private HttpRequestTask mHttpRequestTask;
    private NoticeAdapter adapter;
    /**
     * Created along with the fragment, so it posts to the looper of the thread that constructs it.
     * onRefresh cancels everything queued on it, including a pending load-more.
     */
    private Handler handler = new Handler();
    /**
     * Any request error sets this to false, and only a successful notice reply (errNo 0) sets it
     * back to true. While it is false, setData shows the error footer instead of adding items.
     */
    private boolean hasNetWork = true;
    private Context context;
    /**
     * Holds the page from the latest reply and is handed to setData. It is cleared before each
     * refresh or load-more, so a reply with an unhandled error code adds nothing.
     */
    List<GetAppNoticeResult.Notices> lstLoadNotices = new ArrayList<>();
    /**
     * Sent as roType in every notice list request.
     */
    public int mRoType = 1;
    /**
     * startPage and endPage are sent as sNum and eNum. onRefresh resets them to 0 and 10, and
     * onLoadMore advances them.
     */
    private int startPage = 0;
    private int endPage = 10;
    /**
     * setData handles REFRESH and LOADMORE the same way, appending the page to the end of the
     * adapter.
     */
    private int requestType = REFRESH;
    /**
     * Stays true until the first load-more after a refresh, which uses a different step size (see
     * onLoadMore).
     */
    private boolean isFist = true; //是否是第一次加載
    private boolean isRetry = false; //通知列表请求失败后为 true：点击错误视图重试时保持当前分页索引
    private boolean isLoading = false; //通知列表请求已发出、尚未返回
    private LenzDialog dialog;
    private LenzDialog dlgSure;
    /**
     * Snapshot of the adapter's items, read again before use on every item click and every
     * mark-all confirmation.
     */
    private List<GetAppNoticeResult.Notices> lstAllData;

    /**
     * Stores the given context and login info; getSuccessView later replaces the login info with
     * the copy saved in shared preferences.
     */
    public NotificationFragment(Context context, LoginInfo mLoginInfo) {
        super(context);
        this.context = context;
        this.mLoginInfo = mLoginInfo;
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context from the host.
     */
    public NotificationFragment() {
        super(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces whatever the constructor stored, so the dialogs, intents and preferences used
        // later all work with the attached host.
        this.context = context;
    }

    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Each built view starts from the first window, 0 to 10, with an empty page buffer.
        startPage = 0;
        endPage = 10;
        lstLoadNotices=new ArrayList<>();
        // Creates a new request task per view, with this fragment as the listener for both the
        // list replies and the mark-read replies.
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        // The login info saved under LOGINFO supplies the phone number and token sent with every
        // request. If it is absent, requests go out without them.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo
                .class);
        View v = inflater.inflate(R.layout.layout_fragment_page_msg, group, false);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        include_none = v.findViewById(R.id.include_none);
        llMsgUnRead = v.findViewById(R.id.llMsgUnRead);
        tvNorMoreInfo = v.findViewById(R.id.tv_view_normore_info);
        ivNorMoreInfo = v.findViewById(R.id.iv_view_normore);
        ivNorMoreInfo.setBackgroundResource(R.drawable.status_initialstate);
        tvNorMoreInfo.setText("这里空空的，什么都没有...");

        //设置RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        adapter = new NoticeAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapterWithProgress(adapter);

        // The more footer calls onLoadMore when it is reached, the no-more footer marks the end,
        // and pauseMore in setData shows the error footer.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore_order);
        adapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resumes load-more, which leads to onLoadMore again. isRetry, set when the list
                // request failed, makes that call keep the same page window.
                adapter.resumeMore();
            }
        });

        mRecyclerView.setRefreshListener(this);
        // The first page is requested at once, without the one-second delay that refresh and
        // load-more use.
        requestType = REFRESH;
        getMessage();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                lstAllData = adapter.getAllData();
                // Clicks with no adapter position are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only positions inside the loaded items are handled.
                if (position < lstAllData.size()) {
                    // Type 2 opens a single-button dialog showing the notice's title and content.
                    // Type 3 opens UserTermsActivity with the title as terms and the link as url.
                    // Any other type is only marked read.
                    if (lstAllData.get(position).getType() == 2) {
                        dlgSure = new LenzDialog(context, new Params()
                                .setTitle(lstAllData.get(position).getRTitle())
                                .setContent(lstAllData.get(position).getRContent())
                                .setPositiveString("我知道了")
                                .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                        dlgSure.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View view) {
                                dlgSure.dismiss();
                            }
                        });
                        dlgSure.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View view) {
                                dlgSure.dismiss();
                            }
                        });
                        dlgSure.show();
                    } else if (lstAllData.get(position).getType() == 3) {
                        Intent oIntent = new Intent(context, UserTermsActivity.class);
                        oIntent.putExtra("terms", lstAllData.get(position).getRTitle());
                        oIntent.putExtra("url", lstAllData.get(position).getLinkUrl());
                        startActivity(oIntent);
                    }

                    // Every handled click marks the notice read locally, redraws the list and
                    // reports it to the server as noticeType 0 with the notice's id, even if it
                    // was already read.
                    lstAllData.get(position).setIsRead((byte) 1);
                    adapter.notifyDataSetChanged();
                    UpMessageRead(lstAllData.get(position).getNoticeId(), 0);

                }
            }
        });

        llMsgUnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before marking every loaded notice read.
                dialogRead = new LenzDialog(context,
                        new Params().setTitle("温馨提示").setContent("您确定将未读消息标记成已读？")
                                .setPositiveString(context.getResources().getString(R.string.confirm))
                                .setNegetiveString(context.getResources().getString(R.string.cancel)),
                        R.style.lenzDialog);
                dialogRead.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        // Only notices already loaded into the adapter are flagged locally. The
                        // server request carries noticeId 0 and noticeType 2 rather than a list of
                        // ids.
                        lstAllData = adapter.getAllData();
                        for (GetAppNoticeResult.Notices oNotices : lstAllData) {
                            oNotices.setIsRead((byte) 1);
                        }
                        ToastMgr.toastSucc("全部消息已置为已读");
                        // The unread bar is hidden at once rather than waiting for setData to
                        // recount.
                        UiUtils.setGone(llMsgUnRead);
                        adapter.notifyDataSetChanged();
                        UpMessageRead(0, 2);
                        dialogRead.dismiss();
                    }
                });
                dialogRead.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialogRead.dismiss();
                    }
                });
                dialogRead.show();
            }
        });
        return v;
    }

    /**
     * Builds the mark-read request: userType 1, the logged-in phone and token when present, the
     * given id and type, the current UTC time, and empty or zero location fields. OnHttpResponse
     * only logs the reply.
     */
    private void UpMessageRead(int noticeId, int noticeType) {
        UpNoticeRead oUpNoticeRead = new UpNoticeRead();
        oUpNoticeRead.setUserType(1);
        if (mLoginInfo != null) {
            oUpNoticeRead.setUserID(mLoginInfo.getPhone());
            oUpNoticeRead.setToken(mLoginInfo.getToken());
        }
        oUpNoticeRead.setSig("");
        oUpNoticeRead.setNoticeId(noticeId);
        oUpNoticeRead.setNoticeType((byte) noticeType);
        oUpNoticeRead.setTime(Utils.getUTCTimeStr());
        oUpNoticeRead.setSpeed("");
        oUpNoticeRead.setDirection(1);
        oUpNoticeRead.setLat(0.0);
        oUpNoticeRead.setLng(0.0);
        oUpNoticeRead.setAddress("");
        mHttpRequestTask.requestUpnoticeRead(oUpNoticeRead);
    }

    /**
     * Requests the notice window from startPage to endPage with isShow 0, noticeType 2 and the
     * current roType; the location fields are sent empty or zero.
     */
    private void getMessage() {
        GetNotifyMessage oGetNotifyMessage = new GetNotifyMessage();
        oGetNotifyMessage.setIsShow((byte) 0);
        oGetNotifyMessage.setNoticeType((byte) 2);
        oGetNotifyMessage.setUserType(1);
        if (mLoginInfo != null) {
            oGetNotifyMessage.setUserID(mLoginInfo.getPhone());
            oGetNotifyMessage.setToken(mLoginInfo.getToken());
        }
        oGetNotifyMessage.setSig("");
        oGetNotifyMessage.setRoType(mRoType);
        oGetNotifyMessage.setsTime("");
        oGetNotifyMessage.seteTime("");
        oGetNotifyMessage.setsNum(startPage);
        oGetNotifyMessage.seteNum(endPage);
        oGetNotifyMessage.setTime(Utils.getUTCTimeStr());
        oGetNotifyMessage.setSpeed("");
        oGetNotifyMessage.setDirection(1);
        oGetNotifyMessage.setLat(0.0);
        oGetNotifyMessage.setLng(0.0);
        oGetNotifyMessage.setAddress("");
        // Set before sending so that an error reply can tell it belongs to this list request and
        // flag a retry.
        isLoading = true;
        mHttpRequestTask.requestGetAppNotice(oGetNotifyMessage);
    }

    @Override
    protected Object requestData() {
        // Blocks the calling thread for one second and returns an empty string. The notice data
        // itself comes from getMessage, not from this value.
        SystemClock.sleep(1000);
        return "";
    }

    @Override
    public void onRefresh() {
        // Restores first-load paging and drops any pending retry, since the list is rebuilt from
        // the first window.
        requestType = REFRESH;
        isFist = true;
        isRetry = false;
        startPage = 0;
        endPage = 10;
        if (lstLoadNotices != null)
            lstLoadNotices.clear();
        // Drops any load or refresh still waiting on the handler, so an old window is not fetched
        // after the reset.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is emptied only when the delayed fetch starts, so the old items stay
                // visible during the one-second wait.
                adapter.clear();
                getMessage();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After a failed request the window is left unchanged, so the same page is fetched again.
        if (isRetry) {
            isRetry = false;
        } else if (isFist) {
            startPage += 11;
            endPage += 10;
            isFist = false;
        } else {
            startPage += 10;
            endPage += 10;
        }
        if (lstLoadNotices != null) {
            lstLoadNotices.clear();
        }
        // Unlike onRefresh, this does not remove earlier callbacks, so each call queues its own
        // delayed fetch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessage();
            }
        }, 1000);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // Every failed request lands here. isRetry is set only while a notice list request is
        // outstanding, so a failed mark-read call does not hold the page window. hasNetWork false
        // and an empty page make setData show the error footer.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            if (isLoading) {
                isLoading = false;
                isRetry = true;
            }
            hasNetWork = false;
            lstLoadNotices = new ArrayList<>();
            setData();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETAPPNOTICE:
                isLoading = false;
                LoggerUtil.LogI("获取活动通知" + result);
                GetAppNoticeResult getAppNoticeResult;
                getAppNoticeResult = (GetAppNoticeResult) JsonUtil.fromJson(result, GetAppNoticeResult.class);
                // errNo 241 is treated as an invalid token: a message is shown, the stored login
                // is removed and LoginActivity opens, and the list is left untouched.
                if (getAppNoticeResult.getErrNo() == 241) {
                    UiUtils.show(context, context.getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // Only errNo 0 replaces the buffer. Other codes reach setData with the buffer that
                // the last refresh or load-more emptied, so nothing is added, and hasNetWork keeps
                // its earlier value.
                if (getAppNoticeResult.getErrNo() == 0) {
                    hasNetWork = true;
                    lstLoadNotices = getAppNoticeResult.getNotices();
                }
                setData();
                break;
            // Mark-read replies are only logged, because the list was already updated locally when
            // the notice was marked.
            case UI_REQUEST_UPMESSAGEREAD:
                LoggerUtil.LogI(context.getString(R.string.upmessageread) + result);
                break;
        }
    }

    /**
     * 返回是否全部消息已读
     *
     * @return 返回0 为全部消息已读
     */
    private long getCount(List<GetAppNoticeResult.Notices> notices) {
        if (notices == null)
            return 0;
        // Stops at the first unread notice (isRead 0) and returns 1; a null or fully read list
        // returns 0. For example, read flags 1, 0, 1 return 1 at index 1.
        for (int i = 0; i < notices.size(); i++) {
            if (notices.get(i).getIsRead() == 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 设置返回的通知Data 处理
     */
    private void setData() {
        // While hasNetWork is false, both branches pause load-more, which shows the error footer,
        // and return before the empty view and the unread bar are updated.
        switch (requestType) {
            case REFRESH:
                if (!hasNetWork) {
                    adapter.pauseMore();
                    return;
                }
                adapter.addAll(lstLoadNotices);
                break;
            case LOADMORE:
                if (!hasNetWork) {
                    adapter.pauseMore();
                    return;
                }
                adapter.addAll(lstLoadNotices);
                break;
            default:
                break;
        }
        // The empty placeholder shows only when the adapter holds no notices after the append.
        if (adapter != null && adapter.getCount() != 0) {
            UiUtils.setGone(include_none);
        } else {
            UiUtils.setVisible(include_none);
        }
        // The unread bar reflects the whole adapter, not just the latest page.
        if (getCount(adapter.getAllData()) == 0) //全部消息已读
        {
            UiUtils.setGone(llMsgUnRead);
        } else {
            UiUtils.setVisible(llMsgUnRead);
        }
    }
}
