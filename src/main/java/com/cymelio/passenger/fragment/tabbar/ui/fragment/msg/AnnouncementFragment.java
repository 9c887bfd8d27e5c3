/*
 * Shows the passenger's system announcements in a paged list with pull-to-refresh and load-more,
 * and lets the user mark one or all announcements as read. getSuccessView builds the list and
 * sends the first request; onRefresh and onLoadMore move the sNum/eNum window and call getMessage
 * after a one-second delay. Every server reply arrives in OnHttpResponse, which stores the page in
 * lstLoadNotices and calls setData to append it and update the empty view and the mark-all-read
 * button. The isLoading, isRetry and hasNetWork flags carry a failed list request through to the
 * next load-more attempt.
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
 * The lint check against a fragment constructor with arguments is silenced, because the host
 * builds this class with a Context and LoginInfo.
 */
@SuppressLint("ValidFragment")
public class AnnouncementFragment extends BaseFragment implements OnHttpResponseListener,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced in onAttach by the host's context, so it is set even when the no-argument
     * constructor was used.
     */
    private Context context;

    /**
     * Runs the delayed list requests; onRefresh cancels everything queued on it, including a
     * pending load-more request.
     */
    private Handler handler = new Handler();
    private HttpRequestTask mHttpRequestTask;
    private NoticeAdapter adapter;
    /**
     * Set false by any request error and true again only after a list reply with errNo 0; while
     * false, setData pauses load-more instead of adding items.
     */
    private boolean hasNetWork = true;
    private LenzDialog dialogRead, dlgSure,dialog;
    private LoginInfo mLoginInfo;


    //本次请求加载的公告
    List<GetAppNoticeResult.Notices> lstLoadNotices = new ArrayList<>();
    //列表中的全部公告
    private List<GetAppNoticeResult.Notices> lstAllData;
    /**
     * The views below are looked up in getSuccessView, so they are null until the view has been
     * created.
     */
    EasyRecyclerView mRecyclerView;

    LinearLayout include_none;//没有数据情况下显示“这里空空的，什么都没有...”

    TextView tvNorMoreInfo;//没有数据情况下TextView:“这里空空的，什么都没有...”

    ImageView ivNorMoreInfo;//没有数据情况下ImageView

    LinearLayout llMsgUnRead;//一键标记为已读

    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Sent unchanged as the request's RoType on every announcement request.
     */
    public int mRoType = 1;
    // 分页起始索引，上拉下拉用到
    private int startPage = 0;
    // 分页结束索引，上拉下拉用到
    private int endPage = 10;
    /**
     * 判断刷新还是加载更多状态
     */
    private int requestType = REFRESH;
    /**
     * 首次上拉加载更多
     */
    private boolean isFirst = true;
    /**
     * 公告列表请求失败后为 true：点击错误视图重试时保持当前分页索引
     */
    private boolean isRetry = false;
    /**
     * 公告列表请求已发出、尚未返回
     */
    private boolean isLoading = false;

    /**
     * Values for requestType; only REFRESH is ever assigned in this class, and setData treats both
     * the same way.
     */
    public static final int REFRESH = 0;
    public static final int LOADMORE = 1;

    public AnnouncementFragment(Context context, LoginInfo mLoginInfo) {
        super(context);
        this.context = context;
        this.mLoginInfo = mLoginInfo;
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context from the host.
     */
    public AnnouncementFragment() {
        // No context or login info here: onAttach supplies the context and getSuccessView reads
        // the login info from preferences.
        super(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected View getSuccessView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        // Resets the page window to its first-page values each time the view is rebuilt, so a
        // re-created view starts from the first page again.
        startPage = 0;
        endPage = 10;
        lstLoadNotices = new ArrayList<>();
        this.mHttpRequestTask = new HttpRequestTask();
        this.mHttpRequestTask.setOnHttpResponseListener(this);
        this.mSharedPreferencesUtil = new SharedPreferencesUtil(this.context, "passenger");
        // Overrides whatever LoginInfo the constructor received with the one stored under
        // "LOGINFO"; getMessage and UpMessageRead only send phone and token when this is not null.
        this.mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        View view = inflater.inflate(R.layout.layout_fragment_page_msg, container, false);
        llMsgUnRead = (LinearLayout) view.findViewById(R.id.llMsgUnRead);
        mRecyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        include_none = (LinearLayout) view.findViewById(R.id.include_none);
        tvNorMoreInfo = (TextView) view.findViewById(R.id.tv_view_normore_info);
        ivNorMoreInfo = (ImageView) view.findViewById(R.id.iv_view_normore);

        tvNorMoreInfo.setText("这里空空的，什么都没有...");
        ivNorMoreInfo.setBackgroundResource(R.drawable.status_initialstate);
        // 设置垂直滚动
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // 初始化
        adapter = new NoticeAdapter(context);
        // Replaces the layout manager set two lines above; only this one is in effect.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapterWithProgress(adapter);
        // 设置加载更多,监听onLoadMore 回调
        adapter.setMore(R.layout.view_more, this);
        // 没有更多
        adapter.setNoMore(R.layout.view_nomore_order);
        // 点击加载更多事件
        adapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error footer resumes load-more; when onLoadMore runs again, isRetry
                // keeps the page window so the failed page is requested again rather than skipped.
                adapter.resumeMore();
            }
        });
        // 刷新监听
        mRecyclerView.setRefreshListener(this);

        requestType = REFRESH;
        getMessage();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Re-reads the adapter's data on every click, because refreshes and load-more
                // replace and extend the list.
                lstAllData = adapter.getAllData();
                // A position of -1 or one past the loaded items (such as a footer) is ignored.
                if (position != -1) {
                    if (position < lstAllData.size()) {
                        // Type 2 shows the title and content in a single-button dialog; type 3
                        // opens the notice's link in UserTermsActivity; any other type only gets
                        // marked as read.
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
                        }else if (lstAllData.get(position).getType() == 3) {
                            Intent intent = new Intent(context, UserTermsActivity.class);
                            intent.putExtra("terms", lstAllData.get(position).getRTitle());
                            intent.putExtra("url", lstAllData.get(position).getLinkUrl());
                            intent.putExtra("isLeftClickBack",true);
                            startActivity(intent);
                        }
                        // Marks the item read locally before the server call, so the list updates
                        // at once whatever the reply.
                        lstAllData.get(position).setIsRead((byte) 1);
                        adapter.notifyDataSetChanged();
                        // Type 0 means a single notice, identified by its noticeId.
                        UpMessageRead(lstAllData.get(position).getNoticeId(), 0);

                    }
                }

            }
        });

        //点击一键标记已读
        llMsgUnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRead = new LenzDialog(context, new Params()
                        .setTitle("温馨提示")
                        .setContent("您确定将未读消息标记成已读？")
                        .setPositiveString(context.getResources().getString(R.string.confirm))
                        .setNegetiveString(context.getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialogRead.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the announcements loaded so far are marked locally; the request
                        // below uses type 1 with noticeId 0 to mark all of them on the server.
                        lstAllData = adapter.getAllData();
                        for (GetAppNoticeResult.Notices notices : lstAllData) {
                            notices.setIsRead((byte) 1);
                        }
                        ToastMgr.toastSucc("全部消息已置为已读");
                        // Hidden at once because no loaded item is unread any more; setData shows
                        // it again if a later page contains unread items.
                        UiUtils.setGone(llMsgUnRead);
                        adapter.notifyDataSetChanged();
                        UpMessageRead(0, 1);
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
        return view;
    }

    /**
     * 请求公告数据
     */
    private void getMessage() {
        // The sNum/eNum window comes from startPage and endPage, which onRefresh and onLoadMore
        // set before calling this method.
        GetNotifyMessage mGetNotifyMessage = new GetNotifyMessage();
        mGetNotifyMessage.setIsShow((byte) 0);
        mGetNotifyMessage.setNoticeType((byte) 1);
        mGetNotifyMessage.setUserType(1);
        if (this.mLoginInfo != null) {
            mGetNotifyMessage.setUserID(this.mLoginInfo.getPhone());
            mGetNotifyMessage.setToken(this.mLoginInfo.getToken());
        }
        mGetNotifyMessage.setSig("");
        mGetNotifyMessage.setRoType(mRoType);
        mGetNotifyMessage.setsTime("");
        mGetNotifyMessage.seteTime("");
        mGetNotifyMessage.setsNum(startPage); // 起始索引
        mGetNotifyMessage.seteNum(endPage);// 结束索引
        mGetNotifyMessage.setTime(Utils.getUTCTimeStr());
        mGetNotifyMessage.setSpeed("");
        mGetNotifyMessage.setDirection(1);
        mGetNotifyMessage.setLat(0);
        mGetNotifyMessage.setLng(0);
        mGetNotifyMessage.setAddress("");
        // Set before sending so that an error reply can tell a failed list request from a failed
        // mark-read request.
        isLoading = true;
        this.mHttpRequestTask.requestGetAppSystemNotice(mGetNotifyMessage);
    }

    /**
     * noticeType 0 marks the single notice noticeId as read; noticeType 1 marks all of them, with
     * noticeId 0. The reply is only logged in OnHttpResponse.
     */
    private void UpMessageRead(int noticeId, int noticeType) {
        UpNoticeRead mUpNoticeRead = new UpNoticeRead();
        mUpNoticeRead.setUserType(1);
        if (this.mLoginInfo != null) {
            mUpNoticeRead.setUserID(this.mLoginInfo.getPhone());
            mUpNoticeRead.setToken(this.mLoginInfo.getToken());
        }
        mUpNoticeRead.setSig("");
        mUpNoticeRead.setNoticeId(noticeId);
        mUpNoticeRead.setNoticeType((byte) noticeType);//  0 单条 1 全部
        mUpNoticeRead.setTime(Utils.getUTCTimeStr());
        mUpNoticeRead.setSpeed("");
        mUpNoticeRead.setDirection(1);
        mUpNoticeRead.setLat(0);
        mUpNoticeRead.setLng(0);
        mUpNoticeRead.setAddress("");
        this.mHttpRequestTask.requestUpnoticeRead(mUpNoticeRead);
    }

    @Override
    protected Object requestData() {
        // Blocks the calling thread for one second and returns an empty string.
        SystemClock.sleep(1000);
        return "";
    }

    /**
     * 下拉刷新，初始化数据
     */
    @Override
    public void onRefresh() {
        // Resets paging to the first window and clears isRetry, so the next load-more after a
        // refresh takes the first-time step again.
        requestType = REFRESH;
        isFirst = true;
        isRetry = false;
        startPage = 0;
        endPage = 10;
        if (lstLoadNotices != null) {
            lstLoadNotices.clear();
        }
        // Drops any queued load-more request so it cannot add a page to the list after it has been
        // cleared.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is cleared inside the delayed task, so the old items stay on screen
                // until just before the new request goes out.
                adapter.clear();
                getMessage();
            }
        }, 1000);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // After a failed page the window is left as it was, so the same page is asked for again.
        if (isRetry) {
            isRetry = false;
        } else if (isFirst) {
            // Worked example: the first page uses 0..10; the first load-more moves to 11..20
            // (start +11, end +10), and each later load-more adds 10 to both, giving 21..30, then
            // 31..40.
            startPage = startPage + 11;
            endPage = endPage + 10;
            isFirst = false;
        } else {
            startPage = startPage + 10;
            endPage = endPage + 10;
        }
        // Empties the previous page so that a reply without notices does not append the same items
        // twice.
        if (lstLoadNotices != null) {
            lstLoadNotices.clear();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessage();
            }
        }, 1000);
    }

    @Override
    public void OnHttpResponse(final RequestCode requestCode, String resultValue) {
        // Any failed request lands here, including a mark-read request; only a pending list
        // request sets isRetry, but hasNetWork is cleared either way, which makes setData pause
        // load-more.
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
            case UI_REQUEST_GETSYSTEMNOTICE:
                isLoading = false;
                LoggerUtil.LogI("获取系统公告：" + resultValue);
                GetAppNoticeResult result = JsonUtil.fromJson(resultValue,
                        GetAppNoticeResult.class);
                // errNo 241 (the comment below says the token is invalid) clears the stored user
                // data and opens the login screen; returning skips setData, so nothing is added to
                // the list.
                if (result.getErrNo() == 241) {
                    //token失效
                    UiUtils.show(context, context.getResources().getString(R.string.token_err));
                    //移除用户信息
                    Utils.removeInfo(mSharedPreferencesUtil);
                    //启动登录界面
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // For any errNo other than 0 and 241, lstLoadNotices keeps its earlier contents,
                // which onRefresh and onLoadMore have emptied, and setData adds nothing from this
                // reply.
                if (result.getErrNo() == 0) {
                    hasNetWork = true;
                    lstLoadNotices = result.getNotices();
                }
                setData();
                break;
            // A mark-read reply is only logged; the local read flags are already set and are not
            // rolled back.
            case UI_REQUEST_UPMESSAGEREAD:
                LoggerUtil.LogI(context.getString(R.string.upmessageread) + resultValue);
                break;

        }
    }

    /**
     * 判断是否显示未标记已读的按钮
     */
    private long getCount(List<GetAppNoticeResult.Notices> lstNotices) {
        // Stops at the first unread item, so the result is only ever 0 or 1: for read, unread,
        // unread it returns 1. A null list returns 0.
        long count = 0;
        if (lstNotices == null) {
            return count;
        }
        for (int i = 0; i < lstNotices.size(); i++) {
            if (lstNotices.get(i).getIsRead() == 0) {
                count = count + 1;
                break;
            }
        }
        return count;
    }

    /**
     * set data
     */
    private void setData() {
        // Both branches do the same thing; when there is no network the load-more footer is paused
        // and the method returns before the empty view and the unread button are updated.
        if (requestType == REFRESH) {
            if (!hasNetWork) {
                adapter.pauseMore();
                return;
            }
            adapter.addAll(lstLoadNotices);
        } else if (requestType == LOADMORE) {
            if (!hasNetWork) {
                adapter.pauseMore();
                return;
            }
            adapter.addAll(lstLoadNotices);
        }
        // The empty view depends on the whole adapter, not on the page just loaded, so an empty
        // later page keeps a non-empty list visible.
        if (adapter != null && adapter.getCount() != 0) {
            UiUtils.setGone(include_none);
        } else {
            UiUtils.setVisible(include_none);
        }
        // The mark-all-read button is shown while at least one loaded announcement is still unread
        // (isRead 0).
        if (getCount(adapter.getAllData()) == 0) {
            UiUtils.setGone(llMsgUnRead);
        } else {
            UiUtils.setVisible(llMsgUnRead);
        }
    }
}
