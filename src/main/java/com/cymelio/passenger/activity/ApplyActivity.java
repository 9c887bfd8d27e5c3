/*
 * Lists the logged-in user's own vehicle applications and opens one in the detail screen. The
 * request goes out in onResume, so the list reloads each time the screen comes back, including
 * after returning from the detail screen. The reply replaces lstApply and switches between the
 * list and the empty view. mLoginInfo and mHttpRequestTask come from the base activity.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ApprovalAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的用车申请（MyApvList rType 1），点击查看申请详情（ApprovalDetailActivity，type "apply"）。
 */
public class ApplyActivity extends PassengerBackableActivity {

    private RecyclerView mRecyclerview;
    private LinearLayout mLlNone;
    private ApprovalAdapter mApprovalAdapter;
    /**
     * Handed to the adapter at creation; the reply handler edits this list in place and then
     * notifies the adapter.
     */
    private List<GetApvListResult.ApvInfo> lstApply = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        setTitle("我的申请");
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mLlNone = (LinearLayout) findViewById(R.id.llNone);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mApprovalAdapter = new ApprovalAdapter(this, lstApply);
        mApprovalAdapter.setOnItemClickListener(new ApprovalAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the current list are ignored, so get(position) below cannot go
                // out of range.
                if (position < 0 || position >= lstApply.size()) {
                    return;
                }
                Intent intent = new Intent(ApplyActivity.this, ApprovalDetailActivity.class);
                intent.putExtra("type", "apply");
                intent.putExtra("aId", lstApply.get(position).getAId());
                startActivity(intent);
            }
        });
        mRecyclerview.setAdapter(mApprovalAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a stored login nothing is requested and the list stays as it is.
        if (mLoginInfo == null) {
            return;
        }
        showProgressDialog(getString(R.string.loading));
        GetApvList getApvList = new GetApvList();
        getApvList.setUserType(1);
        getApvList.setUserID(mLoginInfo.getPhone());
        getApvList.setToken(mLoginInfo.getToken());
        getApvList.setSig("");
        // rType 1 picks the user's own applications; every other filter is sent as zero or empty.
        getApvList.setrType(1);
        getApvList.setaType(0);
        getApvList.setsTime("");
        getApvList.seteTime("");
        getApvList.setsNum(0);
        getApvList.seteNum(0);
        getApvList.setTime(Utils.getUTCTimeStr());
        getApvList.setSpeed("");
        getApvList.setDirection(1);
        getApvList.setAddress("");
        mHttpRequestTask.requestMyApvList(getApvList);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        switch (requestCode) {
            case UI_REQUEST_MYAVLIST:
                dismissProgressDialog();
                LoggerUtil.LogI(getString(R.string.myavlist) + result);
                GetApvListResult apvListResult = JsonUtil.fromJson(result, GetApvListResult.class);
                // An unparsable reply returns silently. When manageErrNo returns true for the
                // error code, the handler also stops here and the old list stays.
                if (apvListResult == null || Utils.manageErrNo(this, apvListResult.getErrNo(), "")) {
                    return;
                }
                lstApply.clear();
                // Otherwise the list is cleared first, so a non-zero errNo that got past the check
                // above, or a missing ApvInfo, leaves it empty and shows the empty view.
                if (apvListResult.getErrNo() == 0 && apvListResult.getApvInfo() != null) {
                    lstApply.addAll(apvListResult.getApvInfo());
                }
                mApprovalAdapter.notifyDataSetChanged();
                if (lstApply.isEmpty()) {
                    UiUtils.setVisible(mLlNone);
                    UiUtils.setGone(mRecyclerview);
                } else {
                    UiUtils.setGone(mLlNone);
                    UiUtils.setVisible(mRecyclerview);
                }
                break;
            // Only a network failure shows a message here; super.OnHttpResponse runs first for
            // every code.
            case UI_REQUEST_ERROR:
                dismissProgressDialog();
                UiUtils.show(this, getString(R.string.net_err));
                break;
            default:
                break;
        }
    }
}
