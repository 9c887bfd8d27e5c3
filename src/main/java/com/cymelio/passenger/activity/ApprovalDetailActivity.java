/*
 * Loads one application by aId in onResume, fills the screen from the reply, and lets the viewer
 * act on it according to the "type" extra. Agree and disagree send an approval result and close
 * the screen on success. Resubmit sends the current aId, takes the new aId from the reply and
 * loads that application. setData overwrites aId with the one in the reply, and all later requests
 * use it. Every reply passes through isError, which shows the error and skips the success path.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ApprovalFlowAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetUcOrderApvInfo;
import com.cymelio.passenger.bean.requestbean.UpApvResult;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetUCOrderApvInfoResult;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.MultiListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车申请（审批单）详情。extra "type"："approval" 为审批人查看，轮到自己审批时可同意或不同意；
 * "apply" 为申请人查看，被驳回或已撤销的申请可重新提交。extra "aId" 为审批单号。
 */
public class ApprovalDetailActivity extends PassengerBackableActivity {
    @BindView(R.id.tvId)
    TextView mTvId;
    @BindView(R.id.tvDepartment)
    TextView mTvDepartment;
    @BindView(R.id.tvFrom)
    TextView mTvFrom;
    @BindView(R.id.tvTo)
    TextView mTvTo;
    @BindView(R.id.tvFromTitle)
    TextView mTvFromTitle;
    @BindView(R.id.tvToTitle)
    TextView mTvToTitle;
    @BindView(R.id.tvCarType)
    TextView mTvCarType;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvReason)
    TextView mTvReason;
    @BindView(R.id.tvNone)
    TextView mTvNone;
    @BindView(R.id.lstApproval)
    MultiListView mLstApproval;
    @BindView(R.id.llFlow)
    LinearLayout mLlFlow;
    @BindView(R.id.llFlowBottom)
    LinearLayout mLlFlowBottom;
    @BindView(R.id.llApprovalButtom)
    LinearLayout mLlApprovalButtom;
    @BindView(R.id.tvTips)
    TextView mTvTips;
    @BindView(R.id.tvApprovalTitle)
    TextView mTvApprovalTitle;
    @BindView(R.id.tvWhoApply)
    TextView mTvWhoApply;
    @BindView(R.id.tvApplyReason)
    TextView mTvApplyReason;
    @BindView(R.id.tvApplyPhone)
    TextView mTvApplyPhone;
    @BindView(R.id.tvApplyTime)
    TextView mTvApplyTime;
    @BindView(R.id.bt_reSearch)
    Button mBtReSearch;
    @BindView(R.id.llPassenger)
    LinearLayout mLlPassenger;
    @BindView(R.id.tvPasenger)
    TextView mTvPasenger;
    @BindView(R.id.llExprange)
    LinearLayout mLlExprange;
    @BindView(R.id.tvExprange)
    TextView mTvExprange;
    @BindView(R.id.llTotal)
    LinearLayout mLlTotal;
    @BindView(R.id.tvTotal)
    TextView mTvTotal;
    @BindView(R.id.btAgree)
    Button mBtAgree;
    @BindView(R.id.btDisAgree)
    Button mBtDisAgree;
    @BindView(R.id.view_line_bottom)
    View viewLineBottom;

    /**
     * "approval" or "apply"; any other value, including a missing extra, titles the screen as an
     * application and shows neither action area.
     */
    private String type;
    /**
     * Starts as the extra and is replaced by the reply's aId in setData and by the new
     * application's aId after a resubmit.
     */
    private String aId;
    /**
     * Stays null until the first successful detail load, so tapping the passenger row does nothing
     * before data arrives.
     */
    private GetApvListResult.ApvInfo mApvInfo;
    /**
     * Holds only the steps that pass the filter in setData and backs the flow adapter.
     */
    private List<GetUCOrderApvInfoResult.ApvDetail> lstFlow = new ArrayList<>();
    private ApprovalFlowAdapter mApprovalFlowAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_detail);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        aId = getIntent().getStringExtra("aId");
        setTitle("approval".equals(type) ? "审批详情" : "申请详情");
        mApprovalFlowAdapter = new ApprovalFlowAdapter(lstFlow, this);
        mLstApproval.setAdapter(mApprovalFlowAdapter);
        // Both action areas start hidden; only setData shows them, once the reply allows it.
        UiUtils.setGone(mLlApprovalButtom);
        UiUtils.setGone(mBtReSearch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so the screen reflects the server state
        // each time it comes back.
        requestDetail();
    }

    /**
     * Shared by the detail load and the resubmit request. Login fields are set only when a login
     * is stored, and aId is read at call time, so the latest value is sent.
     */
    private GetUcOrderApvInfo initApvRequest() {
        GetUcOrderApvInfo request = new GetUcOrderApvInfo();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");
        request.setTime(Utils.getUTCTimeStr());
        request.setAId(aId);
        return request;
    }

    private void requestDetail() {
        showProgressDialog(getString(R.string.loading));
        mHttpRequestTask.requestGetUcOrderApvInfo(initApvRequest());
    }

    /**
     * The agree button sends 1 and the disagree button sends 2; the reason always goes out empty.
     */
    private void requestApvResult(int result) {
        showProgressDialog(getString(R.string.loading));
        UpApvResult upApvResult = new UpApvResult();
        upApvResult.setPhone(mLoginInfo.getPhone());
        upApvResult.setToken(mLoginInfo.getToken());
        upApvResult.setSig("");
        upApvResult.setTime(Utils.getUTCTimeStr());
        upApvResult.setAId(aId);
        upApvResult.setResult(result);
        upApvResult.setReason("");
        mHttpRequestTask.requestUpApvResult(upApvResult);
    }

    @OnClick({R.id.bt_reSearch, R.id.llPassenger, R.id.btAgree, R.id.btDisAgree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btAgree:
                requestApvResult(1);
                break;
            case R.id.btDisAgree:
                requestApvResult(2);
                break;
            // Resubmit sends the same request shape as the detail load, carrying the current aId.
            case R.id.bt_reSearch:
                showProgressDialog(getString(R.string.loading));
                mHttpRequestTask.requestReSearch(initApvRequest());
                break;
            // Opens the dialer with the passenger's number; nothing happens before the detail is
            // loaded or when the number is empty.
            case R.id.llPassenger:
                if (mApvInfo != null && !StringUtil.isEmptyString(mApvInfo.getPassengerPhone())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mApvInfo.getPassengerPhone())));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Statuses 1 to 3 have their own labels; every other value, including 0 and 4, reads as
     * revoked.
     */
    private static String status(int status) {
        switch (status) {
            case 1:
                return "待审批";
            case 2:
                return "已通过";
            case 3:
                return "已驳回";
            default:
                return "已撤销";
        }
    }

    /**
     * Expects a parsed reply with a non-null ApvInfo. The expense-range and total rows are hidden
     * when their text is empty.
     */
    private void setData(GetUCOrderApvInfoResult result) {
        mApvInfo = result.getApvInfo();
        // 行程列表按订单号打开，之后的审批、重新提交都用审批单号
        aId = mApvInfo.getAId();
        mTvApprovalTitle.setText(mApvInfo.getApplicant() + "的用车申请");
        mTvTips.setText(status(mApvInfo.getStatus()));
        mTvId.setText(mApvInfo.getAId());
        mTvWhoApply.setText(mApvInfo.getApplicant());
        mTvDepartment.setText(mApvInfo.getDepartment());
        mTvApplyPhone.setText(mApvInfo.getApplicantPhone());
        mTvApplyTime.setText(Utils.UTC2Local(mApvInfo.getCTime()));
        mTvApplyReason.setText(mApvInfo.getUCReason());
        mTvFromTitle.setText("上车地点");
        mTvToTitle.setText("下车地点");
        mTvFrom.setText(mApvInfo.getSrcAdr());
        mTvTo.setText(mApvInfo.getDestAdr());
        mTvCarType.setText(mApvInfo.getCarType());
        mTvTime.setText(Utils.UTC2Local(mApvInfo.getUCTime()));
        mTvReason.setText(mApvInfo.getUCReason());
        mTvPasenger.setText(mApvInfo.getPassenger() + " " + mApvInfo.getPassengerPhone());
        if (StringUtil.isEmptyString(mApvInfo.getExpRange())) {
            UiUtils.setGone(mLlExprange);
        } else {
            UiUtils.setVisible(mLlExprange);
            mTvExprange.setText(mApvInfo.getExpRange());
        }
        if (StringUtil.isEmptyString(mApvInfo.getTotal())) {
            UiUtils.setGone(mLlTotal);
        } else {
            UiUtils.setVisible(mLlTotal);
            mTvTotal.setText(mApvInfo.getTotal());
        }
        lstFlow.clear();
        if (result.getApvDetail() != null) {
            // 只列出已轮到的步骤（状态 1 至 4），尚未轮到的后续审批人不显示
            for (GetUCOrderApvInfoResult.ApvDetail detail : result.getApvDetail()) {
                // apvState is compared as the string "0"; a null state does not equal "0" and is
                // kept.
                if (!"0".equals(detail.getApvState())) {
                    lstFlow.add(detail);
                }
            }
        }
        mApprovalFlowAdapter.notifyDataSetChanged();
        // With no remaining steps the "none" text replaces the flow list.
        if (lstFlow.isEmpty()) {
            UiUtils.setVisible(mTvNone);
            UiUtils.setGone(mLstApproval);
        } else {
            UiUtils.setGone(mTvNone);
            UiUtils.setVisible(mLstApproval);
        }
        // The approval buttons need both the approval view and canApprove 1 from the server; any
        // other value hides them.
        if ("approval".equals(type) && result.getCanApprove() == 1) {
            UiUtils.setVisible(mLlApprovalButtom);
        } else {
            UiUtils.setGone(mLlApprovalButtom);
        }
        // Resubmit shows for status 3 and above: a rejected application (3) or any status from 4
        // up, which reads as revoked. Status 0 also reads as revoked but gets no button.
        if ("apply".equals(type) && mApvInfo.getStatus() >= 3) {
            UiUtils.setVisible(mBtReSearch);
        } else {
            UiUtils.setGone(mBtReSearch);
        }
    }

    /** 出错时提示：241/240 统一处理，其余显示服务端信息。 */
    private boolean isError(String body) {
        // Parses only the common Result fields, and a null parse counts as a network error. errNo
        // 0 is success. For any other code, when manageErrNo returns false, the server message is
        // shown, or the network-error text if it is empty; either way true is returned so the
        // caller skips its success path.
        Result result = JsonUtil.fromJson(body, Result.class);
        if (result == null) {
            UiUtils.show(this, getString(R.string.net_err));
            return true;
        }
        if (result.getErrNo() == 0) {
            return false;
        }
        if (!Utils.manageErrNo(this, result.getErrNo(), result.getMsg())) {
            UiUtils.show(this, StringUtil.isEmptyString(result.getMsg()) ? getString(R.string.net_err) : result.getMsg());
        }
        return true;
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        switch (requestCode) {
            case UI_REQUEST_GETUCORDERAPVINFO:
                dismissProgressDialog();
                LoggerUtil.LogI("审批详情：" + result);
                // The body is parsed a second time, into the full detail type, only after isError
                // passes.
                if (!isError(result)) {
                    setData(JsonUtil.fromJson(result, GetUCOrderApvInfoResult.class));
                }
                break;
            case UI_REQUEST_UPAPVRESULT:
                dismissProgressDialog();
                LoggerUtil.LogI("审批结果上报：" + result);
                // A successful approval shows a toast and closes the screen.
                if (!isError(result)) {
                    UiUtils.show(this, "审批已提交");
                    finish();
                }
                break;
            case UI_REQUEST_RESEARCH:
                dismissProgressDialog();
                LoggerUtil.LogI("重新提交申请：" + result);
                if (!isError(result)) {
                    UiUtils.show(this, "申请已重新提交");
                    // The reply carries the resubmitted application's aId; it replaces the current
                    // one before the reload, so the screen then shows the new application.
                    aId = JsonUtil.fromJson(result, GetApvListResult.ApvInfo.class).getAId();
                    requestDetail();
                }
                break;
            case UI_REQUEST_ERROR:
                dismissProgressDialog();
                UiUtils.show(this, getString(R.string.net_err));
                break;
            default:
                break;
        }
    }
}
