/*
 * Shows the user's approval records in two tabs: one holds items waiting for this user and one
 * holds items already handled. onResume clears both source lists and sends one server request per
 * list. OnHttpResponse parses each reply into its own list and calls setData, which puts counts in
 * the tab titles and copies the selected tab's list into lstShow. lstShow is the one list the
 * adapter holds, so every path clears and refills it in place, then notifies the adapter. Typing
 * in the search box or switching tabs filters the current source list by applicant or department
 * into lstShow. An empty result swaps the RecyclerView for the llNone placeholder.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gigamole.library.navigationtabstrip.NavigationTabStrip;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.ApprovalAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.widget.edittext.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.cymelio.passenger
 * @ClassName: ApprovalActivity
 */
public class ApprovalActivity extends PassengerBackableActivity {

    /**
     * These four views are filled in by ButterKnife.bind in onCreate from activity_approval; they
     * are null before that call.
     */
    @BindView(R.id.nts_top)
    NavigationTabStrip mTopNavigationTabStrip;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.llNone)
    LinearLayout mLlNone;
    @BindView(R.id.etSearch)
    ClearEditText mEtSearch;

    /**
     * Created in initView around lstShow; every refresh path calls notifyDataSetChanged on it
     * after changing that list.
     */
    private ApprovalAdapter mApprovalAdapter;
    /**
     * These two source lists are each replaced wholesale by their own server reply and are never
     * handed to the adapter directly, only copied or filtered into lstShow.
     */
    private List<GetApvListResult.ApvInfo> lstWaiting = new ArrayList<>();//待我审批（待审批）
    private List<GetApvListResult.ApvInfo> lstAlReady = new ArrayList<>();//我已审批（审批状态）
    /**
     * This is the same object passed to ApprovalAdapter in initView, so it must be cleared and
     * refilled, never reassigned, or the adapter would keep drawing the old list.
     */
    private List<GetApvListResult.ApvInfo> lstShow = new ArrayList<>();
    /**
     * 0 makes showData read lstWaiting and 1 makes it read lstAlReady; only the tab listener
     * changes it, and it starts at 0 to match tab 0 selected in initView.
     */
    private int requestType = 0;
    /**
     * Empty means no filter; it starts as an empty string so the isEmpty checks work before the
     * user types anything.
     */
    private String searchKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        ButterKnife.bind(this);

        // initView creates mApprovalAdapter, which showData dereferences, so it runs before the
        // text watcher is attached.
        initView();
        setTitle(getResources().getString(R.string.approval_title));

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-filters at once; the before and after callbacks are left empty.
                searchKey = s.toString();

                showData();
            }

            @Override
            public void afterTextChanged(Editable et) {

            }
        });
    }

    /**
     * Rebuilds lstShow from the list selected by requestType, keeping entries whose applicant or
     * department contains searchKey (String.contains, so case-sensitive). For example, key "Sales"
     * with entries in departments "Sales" and "HR" keeps only the first. An empty key copies the
     * whole list and returns early after the same refresh. Any other requestType leaves lstShow
     * empty, so the placeholder shows.
     */
    private void showData() {
        lstShow.clear();

        if (requestType == 0) {//待审批
            if (searchKey.isEmpty()) {
                lstShow.addAll(lstWaiting);
                mApprovalAdapter.notifyDataSetChanged();
                if (lstShow.size() == 0) {
                    UiUtils.setVisible(mLlNone);
                    UiUtils.setGone(mRecyclerview);
                } else {
                    UiUtils.setVisible(mRecyclerview);
                    UiUtils.setGone(mLlNone);
                }
                return;
            }

            for (int i = 0; i < lstWaiting.size(); i++) {
                if (lstWaiting.get(i).getApplicant().contains(searchKey) || lstWaiting.get(i).getDepartment().contains(searchKey)) {
                    lstShow.add(lstWaiting.get(i));
                }
            }
        } else if (requestType == 1) {//审批状态
            if (searchKey.isEmpty()) {
                lstShow.addAll(lstAlReady);
                mApprovalAdapter.notifyDataSetChanged();
                if (lstShow.size() == 0) {
                    UiUtils.setVisible(mLlNone);
                    UiUtils.setGone(mRecyclerview);
                } else {
                    UiUtils.setVisible(mRecyclerview);
                    UiUtils.setGone(mLlNone);
                }
                return;
            }

            for (int i = 0; i < lstAlReady.size(); i++) {
                if (lstAlReady.get(i).getApplicant().contains(searchKey) || lstAlReady.get(i).getDepartment().contains(searchKey)) {
                    lstShow.add(lstAlReady.get(i));
                }
            }
        }
        // This is the shared tail for filtered results: notify the adapter, then show llNone when
        // nothing matched, otherwise the list.
        mApprovalAdapter.notifyDataSetChanged();
        if (lstShow.size() == 0) {
            UiUtils.setVisible(mLlNone);
            UiUtils.setGone(mRecyclerview);
        } else {
            UiUtils.setVisible(mRecyclerview);
            UiUtils.setGone(mLlNone);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login info is re-read on every resume, so a login completed after the token redirect
        // below takes effect when the user comes back.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // Both source lists are cleared even when no user is stored and no request goes out;
        // lstShow is left alone, so the old rows stay visible until a reply calls setData.
        lstAlReady.clear();
        lstWaiting.clear();
        if (mLoginInfo != null) {
            // 4 fetches the items waiting on this user and 3 fetches the handled ones; each reply
            // fills only its own list, so they may arrive in either order.
            requestGetApvList(4);
            requestGetApvList(3);
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // The adapter keeps the lstShow reference it is given here, which is why that list is only
        // ever mutated in place.
        mApprovalAdapter = new ApprovalAdapter(this, lstShow);
        mRecyclerview.setAdapter(mApprovalAdapter);
        mApprovalAdapter.setOnItemClickListener(new ApprovalAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes lstShow, the filtered rows, so a tap after a search still opens
                // the record that was shown.
                GetApvListResult.ApvInfo info = lstShow.get(position);
                Intent intent = new Intent(ApprovalActivity.this, ApprovalDetailActivity.class);
                // Only a type tag and the record's aId are passed, not the ApvInfo object.
                intent.putExtra("type", "approval");
                intent.putExtra("aId", info.getAId());
                startActivity(intent);
            }
        });

        // Selecting tab 0 here keeps the strip in step with requestType's initial value of 0.
        mTopNavigationTabStrip.setTabIndex(0, true);
        mTopNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Each case sets requestType first, so later keystrokes in showData filter the
                // newly chosen list, then repeats showData's filtering and empty-state toggle
                // inline.
                switch (index) {
                    case 0:
                        requestType = 0;
                        lstShow.clear();
                        if (searchKey.isEmpty()) {
                            lstShow.addAll(lstWaiting);
                        } else {
                            for (int i = 0; i < lstWaiting.size(); i++) {
                                if (lstWaiting.get(i).getApplicant().contains(searchKey) || lstWaiting.get(i).getDepartment().contains(searchKey)) {
                                    lstShow.add(lstWaiting.get(i));
                                }
                            }
                        }
                        mApprovalAdapter.notifyDataSetChanged();
                        if (lstShow.size() == 0) {
                            UiUtils.setVisible(mLlNone);
                            UiUtils.setGone(mRecyclerview);
                        } else {
                            UiUtils.setVisible(mRecyclerview);
                            UiUtils.setGone(mLlNone);
                        }
                        break;
                    case 1:
                        requestType = 1;
                        lstShow.clear();
                        if (searchKey.isEmpty()) {
                            lstShow.addAll(lstAlReady);
                        } else {
                            for (int i = 0; i < lstAlReady.size(); i++) {
                                if (lstAlReady.get(i).getApplicant().contains(searchKey) || lstAlReady.get(i).getDepartment().contains(searchKey)) {
                                    lstShow.add(lstAlReady.get(i));
                                }
                            }
                        }
                        mApprovalAdapter.notifyDataSetChanged();
                        if (lstShow.size() == 0) {
                            UiUtils.setVisible(mLlNone);
                            UiUtils.setGone(mRecyclerview);
                        } else {
                            UiUtils.setVisible(mRecyclerview);
                            UiUtils.setGone(mLlNone);
                        }
                        break;
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });
    }

    /**
     * The caller must ensure mLoginInfo is non-null, as onResume does. The phone number is sent as
     * the user ID along with the token and a UTC time string; the remaining fields are fixed empty
     * strings or zeros. rType also chooses the endpoint: 4 uses requestGetApvList, 3 uses
     * requestMyApvList, and other values send nothing.
     */
    private void requestGetApvList(int rType) {//4待我审批 3审批状态
        showProgressDialog(getResources().getString(R.string.loading));

        GetApvList getApvList = new GetApvList();
        getApvList.setUserType(1);
        getApvList.setUserID(mLoginInfo.getPhone());
        getApvList.setToken(mLoginInfo.getToken());
        getApvList.setSig("");
        getApvList.setrType(rType);
        getApvList.setaType(0);
        getApvList.setsTime("");
        getApvList.seteTime("");
        getApvList.setsNum(0);
        getApvList.seteNum(0);
        getApvList.setTime(Utils.getUTCTimeStr());
        getApvList.setSpeed("");
        getApvList.setDirection(1);
        getApvList.setLat(0.0);
        getApvList.setLng(0.0);
        getApvList.setAddress("");

        if (rType == 4) {//待我审批用车申请
            mHttpRequestTask.requestGetApvList(getApvList);
        } else if (rType == 3) {//审批状态用车申请
            mHttpRequestTask.requestMyApvList(getApvList);
        }
    }

    /**
     * Called after either list loads. It rewrites both tab titles with the current sizes, for
     * example three pending and none handled gives "label(3)" and "label(0)", then shows the
     * selected tab's list unfiltered. It reads the tab from the strip itself rather than from
     * requestType.
     */
    private void setData() {
        String[] titles = new String[2];
        titles[0] = getResources().getString(R.string.orderstate0) + "(" + lstWaiting.size() + ")";
        titles[1] = getResources().getString(R.string.orderstate1) + "(" + lstAlReady.size() + ")";
        mTopNavigationTabStrip.setTitles(titles);

        lstShow.clear();
        // Any tab index other than 0 shows lstAlReady.
        if (mTopNavigationTabStrip.getTabIndex() == 0) {
            lstShow.addAll(lstWaiting);
        } else {
            lstShow.addAll(lstAlReady);
        }
        mApprovalAdapter.notifyDataSetChanged();
        if (lstShow.size() == 0) {
            UiUtils.setVisible(mLlNone);
            UiUtils.setGone(mRecyclerview);
        } else {
            UiUtils.setVisible(mRecyclerview);
            UiUtils.setGone(mLlNone);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        // The dialog is dismissed on each reply, whichever request it answers.
        dismissProgressDialog();

        switch (requestCode) {
            case UI_REQUEST_GETAVLIST:
                LoggerUtil.LogI(getString(R.string.myavlist) + result);
                GetApvListResult getWaitingResult = (GetApvListResult) JsonUtil.fromJson(result, GetApvListResult.class);
                // On 241 the stored login is removed and the login screen opens, and setData is
                // skipped. Any errNo other than 0 or 241 leaves the lists and the screen
                // unchanged.
                if (getWaitingResult.getErrNo() == 241) {//token失效
                    UiUtils.show(ApprovalActivity.this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    return;
                } else if (getWaitingResult.getErrNo() == 0) {
                    lstWaiting.clear();
                    // A missing apvInfo leaves lstWaiting empty rather than failing addAll.
                    if (getWaitingResult.getApvInfo() != null)
                        lstWaiting.addAll(getWaitingResult.getApvInfo());
                    // setData resets lstShow to the unfiltered list, so an active search is
                    // applied again right after, keeping the rows in step with the search box.
                    setData();
                    if (!searchKey.isEmpty()) {
                        showData();
                    }
                }
                break;
            // This mirrors the pending case but fills lstAlReady, and it logs under the same
            // myavlist label.
            case UI_REQUEST_MYAVLIST:
                LoggerUtil.LogI(getString(R.string.myavlist) + result);
                GetApvListResult getAlReadyResult = (GetApvListResult) JsonUtil.fromJson(result, GetApvListResult.class);
                if (getAlReadyResult.getErrNo() == 241) {//token失效
                    UiUtils.show(ApprovalActivity.this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    return;
                } else if (getAlReadyResult.getErrNo() == 0) {
                    lstAlReady.clear();
                    if (getAlReadyResult.getApvInfo() != null)
                        lstAlReady.addAll(getAlReadyResult.getApvInfo());
                    setData();
                    if (!searchKey.isEmpty()) {
                        showData();
                    }
                }
                break;
        }
    }
}
