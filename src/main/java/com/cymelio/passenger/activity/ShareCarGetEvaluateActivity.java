/*
 * Shows one order's rating and text, or lets the user submit them, on a single screen. The
 * screen's mode comes from submit, which onCreate reads once, so a subclass must set it before
 * onCreate runs. In view mode onCreate requests the stored evaluation, and OnHttpResponse fills
 * the rating bar and text box from the reply. In submit mode onClick checks the rating and posts
 * it. A successful post returns RESULT_OK and closes the screen; a bistype of 18 picks the carpool
 * endpoints and any other value picks the ride endpoints.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.UpEvaluateResult;
import com.cymelio.passenger.bean.resultbean.GetEvaluateResult;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;

/**
 * 查看一个订单的评价（"oId"；"bistype" 4 顺风车，18 城际拼车）：星级和内容只读，按钮返回。
 * 子类 InterCityEvaluateActivity 以 submit = true 用同一界面提交评价。
 */
public class ShareCarGetEvaluateActivity extends PassengerBackableActivity {
    /**
     * The screen's views; onCreate writes to them right after ButterKnife.bind, so they must be
     * set by then.
     */
    TextView mTvEvaluateOId;
    EditText mEtEvaluateContent;
    RatingBar mRabGetEvaluation;
    Button mBtnGetEvaluate;

    /**
     * The order id from the "oId" extra; it is shown on screen and sent with every request.
     */
    protected String oid;
    /**
     * Picks the endpoint pair: 18 uses the carpool calls, and any other value, such as 4, uses the
     * ride calls.
     */
    protected int bistype;
    /** true：提交评价；false：查看评价 */
    protected boolean submit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rides_evaluate);
        ButterKnife.bind(this);
        oid = getIntent().getStringExtra("oId");
        // When the extra is absent, the subclass hook decides the type; here that gives 4, the
        // ride endpoints.
        bistype = getIntent().getIntExtra("bistype", defaultBisType());
        mTvEvaluateOId.setText(oid);
        setTitle(getString(submit ? R.string.rides_evaluate_title : R.string.sharecar_evaluateinfo));
        mBtnGetEvaluate.setText(getString(submit ? R.string.rides_evaluate_submit : R.string.rides_evaluate_back));
        // In view mode the rating bar is display-only and the text box is disabled, so the fetched
        // evaluation cannot be edited.
        mRabGetEvaluation.setIsIndicator(!submit);
        mEtEvaluateContent.setEnabled(submit);
        // Only view mode fetches, so submit mode starts with an empty rating and empty text.
        if (!submit) {
            GetOrder getOrder = new GetOrder();
            // With no login info, phone and token stay unset, but the request is still sent.
            if (mLoginInfo != null) {
                getOrder.setPhone(mLoginInfo.getPhone());
                getOrder.setToken(mLoginInfo.getToken());
            }
            // The signature, speed and address fields are sent empty.
            getOrder.setSig("");
            getOrder.setoId(oid);
            getOrder.setTime(Utils.getUTCTimeStr());
            getOrder.setSpeed("");
            getOrder.setAddress("");
            // For example, bistype 18 calls the carpool evaluation fetch, and 4 calls the ride
            // one.
            if (bistype == 18) {
                mHttpRequestTask.requestPassGetCarpoolEvaluateResult(getOrder);
            } else {
                mHttpRequestTask.requestGetRideEvaluateResult(getOrder);
            }
        }
    }

    /**
     * Overridable default for a missing "bistype" extra.
     */
    protected int defaultBisType() {
        return 4;
    }

    public void onClick(View view) {
        // Only the single action button is handled; clicks from any other view are ignored.
        if (view.getId() != R.id.btnGetEvaluate) {
            return;
        }
        // In view mode the button just closes the screen.
        if (!submit) {
            finish();
            return;
        }
        // Ratings below one star, such as 0 or 0.5, are rejected with a prompt and nothing is
        // sent.
        if (mRabGetEvaluation.getRating() < 1) {
            UiUtils.show(this, getString(R.string.trips_evaluate_choose));
            return;
        }
        UpEvaluateResult up = new UpEvaluateResult();
        if (mLoginInfo != null) {
            up.setPhone(mLoginInfo.getPhone());
            up.setToken(mLoginInfo.getToken());
        }
        up.setSig("");
        up.setTime(Utils.getUTCTimeStr());
        up.setoId(oid);
        up.setBistype(bistype);
        // The float rating from the bar is sent unchanged, so half stars pass through.
        up.setLevel(mRabGetEvaluation.getRating());
        // Surrounding whitespace is trimmed; an empty comment is still allowed.
        up.setContent(mEtEvaluateContent.getText().toString().trim());
        // This dialog is dismissed in OnHttpResponse, either on the error code or on the
        // submission reply.
        showProgressDialog(getString(R.string.loading));
        if (bistype == 18) {
            mHttpRequestTask.requestPassUpCarpoolEvaluateResult(up);
        } else {
            mHttpRequestTask.requestPassUpRideEvaluateResult(up);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        super.OnHttpResponse(code, result);
        switch (code) {
            // Any failed request lands here: it dismisses the dialog and shows a network error.
            case UI_REQUEST_ERROR:
                dismissProgressDialog();
                UiUtils.show(this, getString(R.string.net_err));
                break;
            case UI_REQUEST_PassGetCarpoolEvaluateResult:
            case UI_REQUEST_GetRideEvaluateResult:
                // Fetch replies dismiss no dialog, because none is shown for the fetch. A non-zero
                // errNo shows the server message, or a generic order-info error when that message
                // is empty.
                GetEvaluateResult evaluate = JsonUtil.fromJson(result, GetEvaluateResult.class);
                if (evaluate.getErrNo() == 0) {
                    mRabGetEvaluation.setRating(evaluate.getLevel());
                    mEtEvaluateContent.setText(evaluate.getContent());
                } else {
                    UiUtils.show(this, StringUtil.isEmptyString(evaluate.getMsg()) ? getString(R.string.orderinfo_err) : evaluate.getMsg());
                }
                break;
            case UI_REQUEST_PassUpCarpoolEvaluateResult:
            case UI_REQUEST_PassUpRideEvaluateResult:
                dismissProgressDialog();
                Result up = JsonUtil.fromJson(result, Result.class);
                // On success the screen finishes with RESULT_OK. ShareCarPassMapActivity reloads
                // the order whatever the result, which updates its evaluate flag.
                if (up.getErrNo() == 0) {
                    UiUtils.show(this, getString(R.string.trips_evaluate_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the screen stays open with its rating and text kept, so the user
                    // can retry.
                    UiUtils.show(this, StringUtil.isEmptyString(up.getMsg()) ? getString(R.string.net_err) : up.getMsg());
                }
                break;
            default:
                break;
        }
    }
}
