/*
 * Shows the signed-in passenger's notification messages in a paged, pull-to-refresh list and lets
 * the user open one message or mark all of them read. getSuccessView builds the views and adapter
 * and sends the first list request through HttpRequestTask. Every reply, success or failure,
 * returns to OnHttpResponse, which parses the page, toggles the mark-all-read bar and hands the
 * page to setData to append. Paging state is shared through startPage, endPage, isFirst, isRetry
 * and isLoading: onRefresh resets it, onLoadMore advances it, and both post getMessage after 1000
 * ms. A token-error reply clears the stored login and opens the login screen.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment.msg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.MessageAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.BaseFragment;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.util.tip.ToastMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PersonalInfoFragment extends BaseFragment implements OnHttpResponseListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Values for requestType; setData appends the received page the same way for either value.
     */
    public static final int REFRESH = 0;
    public static final int LOADMORE = 1;

    /**
     * Created in getSuccessView with this fragment as listener, so both the list and read-report
     * replies arrive in OnHttpResponse.
     */
    private HttpRequestTask mHttpRequestTask;

    LinearLayout llMsgUnRead;
    EasyRecyclerView mRecyclerView;
    TextView tvNorMoreInfo;
    private Handler handler = new Handler();
    private MessageAdapter adapter;
    ImageView ivNorMoreInfo;
    LinearLayout include_none;

    /**
     * Points at the adapter's own list, taken again from getAllData before each use.
     */
    private List<GetNotifyMessageResult.Messages> lstAllData;

    /**
     * Set false by any request error and true by a list reply with ErrNo 0; setData checks it
     * before appending.
     */
    private boolean hasNetWork = true;

    /**
     * Holds the page just received; it is cleared before each refresh or load-more so a stale page
     * is not appended twice.
     */
    List<GetNotifyMessageResult.Messages> lstLoadMessages = new ArrayList<>();
    /**
     * Sent as the RoType of the list request; when it is 3, a tapped message is also removed from
     * the list.
     */
    public int mRoType = 1;

    /**
     * Start and end of the message window sent as sNum and eNum; a refresh resets them to 0 and
     * 10.
     */
    private int startPage = 0;
    private int endPage = 10;
    private int requestType = REFRESH;
    /**
     * True until the first load-more after a refresh, which steps the start differently from later
     * ones.
     */
    private boolean isFirst = true;
    private boolean isRetry = false; //个人消息列表请求失败后为 true：点击错误视图重试时保持当前分页索引
    private boolean isLoading = false; //个人消息列表请求已发出、尚未返回
    private Context context;
    private LenzDialog dialogRead;
    private LenzDialog dialog;
    private LenzDialog dlgSure;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;

    /**
     * The login passed here is replaced in getSuccessView by the one stored in shared preferences.
     */
    public PersonalInfoFragment(Context context, LoginInfo mLoginInfo) {
        super(context);
        this.context = context;
        this.mLoginInfo = mLoginInfo;
    }

    /**
     * The system re-creates the fragment through this constructor (rotation, process restored);
     * onAttach then takes the context from the host.
     */
    public PersonalInfoFragment() {
        super(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected View getSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts again from the first window, even if the fragment instance is
        // reused.
        startPage = 0;
        endPage = 10;

        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);

        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        // The stored login decides whether getMessage sends a request or shows the login prompt.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO",LoginInfo.class);

        View view = inflater.inflate(R.layout.layout_fragment_page_msg, container, false);

        mRecyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        include_none = (LinearLayout) view.findViewById(R.id.include_none);

        llMsgUnRead = (LinearLayout) view.findViewById(R.id.llMsgUnRead);

        tvNorMoreInfo = (TextView) view.findViewById(R.id.tv_view_normore_info);
        ivNorMoreInfo = (ImageView) view.findViewById(R.id.iv_view_normore);
        // Default empty-state image and text; getMessage swaps the text for a login prompt when
        // there is no login.
        ivNorMoreInfo.setBackgroundResource(R.drawable.status_initialstate);
        tvNorMoreInfo.setText("这里空空的，什么都没有...");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        adapter = new MessageAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Registers this fragment for load-more and sets the footers shown at the list's end:
        // loading, no more, and an error view whose click resumes loading.
        mRecyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore_order);
        adapter.setError(R.layout.view_error)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resuming brings onLoadMore again; because a failed list request set
                        // isRetry, that call asks for the same window instead of the next one.
                        adapter.resumeMore();
                    }
                });
        mRecyclerView.setRefreshListener(this);

        // The first page is requested as soon as the view is built; the reply fills the list
        // through setData.
        requestType = REFRESH;
        getMessage();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                lstAllData = adapter.getAllData();
                // Guards against a click reported with no position or outside the current data.
                if (position != -1 && position < lstAllData.size()) {
                    // A message with isSure equal to 1 gets a confirm/cancel dialog; any other
                    // gets a single read button. Every button only dismisses its dialog.
                    if (lstAllData.get(position).getIsSure() == 1) {
                        dialog = new LenzDialog(context,
                                new Params()
                                        .setTitle(lstAllData.get(position).getTitle())
                                        .setContent(lstAllData.get(position).getContent())
                                        .setPositiveString(context.getResources().getString(R.string.confirm))
                                        .setNegetiveString(context.getResources().getString(R.string.cancel)), R.style.lenzDialog);
                        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        dlgSure = new LenzDialog(context,
                                new Params()
                                        .setTitle(lstAllData.get(position).getTitle())
                                        .setContent(lstAllData.get(position).getContent())
                                        .setPositiveString(context.getResources().getString(R.string.alreadyread))
                                        .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                        dlgSure.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dlgSure.dismiss();
                            }
                        });
                        dlgSure.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                dlgSure.dismiss();
                            }
                        });
                        dlgSure.show();
                    }

                    // The item is marked read and isSure is cleared locally before the server is
                    // told, so a second tap on it shows the single-button dialog.
                    lstAllData.get(position).setIsRead(1);
                    lstAllData.get(position).setIsSure(0);
                    if (mRoType == 3) {
                        adapter.remove(position);
                    }
                    adapter.notifyDataSetChanged();

                    UpMessageRead(lstAllData.get(position).getMsgId());
                }
            }
        });

        llMsgUnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark-all action needs confirmation; cancel only dismisses.
                dialogRead = new LenzDialog(context,
                        new Params()
                                .setTitle("温馨提示")
                                .setContent("您确定将未读消息标记成已读？")
                                .setPositiveString(context.getResources().getString(R.string.confirm))
                                .setNegetiveString(context.getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialogRead.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        lstAllData = adapter.getAllData();
                        // Only the items already loaded into the adapter are marked read locally;
                        // the bar is then hidden.
                        for (GetNotifyMessageResult.Messages messages : lstAllData) {
                            messages.setIsRead(1);
                        }
                        ToastMgr.toastSucc("全部消息已置为已读");
                        UiUtils.setGone(llMsgUnRead);
                        adapter.notifyDataSetChanged();
                        // The mark-all path reports with an empty message id.
                        UpMessageRead("");
                        dialogRead.dismiss();
                    }
                });
                dialogRead.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogRead.dismiss();
                    }
                });
                dialogRead.show();
            }
        });

        return view;
    }

    @Override
    protected Object requestData() {
        return "";
    }

    /**
     * Builds the list request from the stored phone and token plus the current window, e.g. sNum
     * 11 and eNum 20 after the first load-more.
     */
    private void getMessage() {
        if (mLoginInfo != null) {
            GetNotifyMessage getNotifyMessage = new GetNotifyMessage();
            getNotifyMessage.setUserType(1);
            getNotifyMessage.setUserID(mLoginInfo.getPhone());
            getNotifyMessage.setToken(mLoginInfo.getToken());
            getNotifyMessage.setSig("");
            getNotifyMessage.setRoType(mRoType);
            getNotifyMessage.setsTime("");
            getNotifyMessage.seteTime("");
            getNotifyMessage.setsNum(startPage);
            getNotifyMessage.seteNum(endPage);
            getNotifyMessage.setTime(Utils.getUTCTimeStr());
            getNotifyMessage.setSpeed("");
            getNotifyMessage.setDirection(1);
            getNotifyMessage.setLat(0);
            getNotifyMessage.setLng(0);
            getNotifyMessage.setAddress("");
            // Set before sending so that a later UI_REQUEST_ERROR can be told apart from a failed
            // read report and mark the list request for retry.
            isLoading = true;
            mHttpRequestTask.requestGetNotifyMessage(getNotifyMessage);
        } else {
            // With no login no request is sent and isLoading stays unchanged; the empty view tells
            // the user to log in.
            UiUtils.setVisible(include_none);
            tvNorMoreInfo.setText("登录后才能查看哦...");
        }
    }

    // 上报消息为已读
    private void UpMessageRead(String msgid) {
        // Sent even without a login, in which case user id and token are left unset.
        UpMessageRead upMessageRead = new UpMessageRead();
        upMessageRead.setUserType(1);
        if (mLoginInfo != null) {
            upMessageRead.setUserID(mLoginInfo.getPhone());
            upMessageRead.setToken(mLoginInfo.getToken());
        }
        upMessageRead.setSig("");
        upMessageRead.setMsgId(msgid);
        upMessageRead.setTime(Utils.getUTCTimeStr());
        upMessageRead.setSpeed("");
        upMessageRead.setDirection(1);
        upMessageRead.setLat(0);
        upMessageRead.setLng(0);
        upMessageRead.setAddress("");
        mHttpRequestTask.requestUpMessageRead(upMessageRead);
    }

    @Override
    public void onRefresh() {
        requestType = REFRESH;
        isFirst = true;
        isRetry = false;
        startPage = 0;
        endPage = 10;
        if (lstLoadMessages != null) {
            lstLoadMessages.clear();
        }
        // Drops any pending delayed load-more or refresh so a request for an old window cannot run
        // after the reset.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is cleared only inside the delayed task, so the old items stay visible
                // for the 1000 ms wait.
                adapter.clear();
                getMessage();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The first load-more after a refresh steps the start by 11 and later ones by 10, so the
        // windows run 0–10, then 11–20, then 21–30, while the end always steps by 10. The retry
        // after a failed list request does not step, so it asks for the failed window again.
        if (isRetry) {
            isRetry = false;
        } else if (true == isFirst) {
            startPage += 11;
            endPage += 10;
            isFirst = false;
        } else {
            startPage += 10;
            endPage += 10;
        }
        // Empties the previous page so a failure before the next reply does not append it again.
        if (lstLoadMessages != null) {
            lstLoadMessages.clear();
        }
        // The request is delayed 1000 ms; the window fields are already set, so the delayed call
        // uses that range.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessage();
            }
        }, 1000);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // Any request error lands here, including a failed read report; only a pending list
        // request turns isRetry on, so the error footer retries the same window.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            if (isLoading) {
                isLoading = false;
                isRetry = true;
            }
            hasNetWork = false;
            // A fresh empty page, with hasNetWork false, makes setData pause load-more and show
            // the error footer.
            lstLoadMessages = new ArrayList<>();
            setData();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETNOTIFYMESSAGE:// 获取个人消息
                isLoading = false;
                LoggerUtil.LogI("获取个人消息：" + result);
                GetNotifyMessageResult messageResult = (GetNotifyMessageResult) JsonUtil.fromJson(result, GetNotifyMessageResult.class);
                // ErrNo 241 is treated as an invalid token: the stored login is removed and the
                // login screen opened, and the page is not passed to setData.
                if (messageResult.getErrNo() == 241) {
                    UiUtils.show(context, context.getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // Other non-zero error numbers skip this block but still reach setData, which then
                // uses the page and network flag left from before.
                if (messageResult.getErrNo() == 0) {
                    hasNetWork = true;
                    lstLoadMessages = messageResult.getMessages();
                    // getCount only reports 0 or 1; the mark-all-read bar follows whether the page
                    // just received or the messages already listed hold an unread message.
                    if(getCount(lstLoadMessages)==0 && getCount(adapter.getAllData())==0){
                        UiUtils.setGone(llMsgUnRead);
                    }else{
                        UiUtils.setVisible(llMsgUnRead);
                    }
                }
                setData();
                break;
            case UI_REQUEST_UPMESSAGEREAD:
                LoggerUtil.LogI(context.getString(R.string.upmessageread) + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getInt("ErrNo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns 1 as soon as one message has isRead 0, else 0; a null list gives 0. For example,
     * read, unread, unread stops at the second item and returns 1.
     */
    private long getCount(List<GetNotifyMessageResult.Messages> messages) {
        if(messages==null){
            return 0;
        }
        long times = 0;
        for(int i=0;i<messages.size();i++){
            if(messages.get(i).getIsRead()==0){
                times=1;
                break;
            }
        }
        return times;
    }

    /**
     * Either request type takes the same path: without network it pauses load-more and returns
     * before the empty-view check; otherwise it appends lstLoadMessages.
     */
    private void setData() {
        if (requestType == REFRESH) {
            if (false == hasNetWork) {
                adapter.pauseMore();
                return;
            } else {
                adapter.addAll(lstLoadMessages);
            }
        } else if (requestType == LOADMORE) {
            if (false == hasNetWork) {
                adapter.pauseMore();
                return;
            } else {
                adapter.addAll(lstLoadMessages);
            }
        }
        // The empty view follows the adapter's total count after appending, so an empty page on
        // top of earlier items keeps it hidden.
        if (adapter != null && adapter.getCount() != 0) {
            UiUtils.setGone(include_none);
        } else {
            UiUtils.setVisible(include_none);
        }
    }

}
