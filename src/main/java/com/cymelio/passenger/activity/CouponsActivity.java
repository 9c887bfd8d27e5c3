/*
 * Shows the user's coupons in a ListView in one of two modes, picked in onCreate by selectCoupons:
 * read-only, or multi-select with a counter and a confirm button. Coupon data comes either from a
 * sticky EventBus event or from a GetCuponList request answered in OnHttpResponse, and setData
 * turns it into rows. lstCupons holds the coupons in row order and lstSelected holds the chosen
 * ids. The item click handler and setData keep the ListView's check marks in step with
 * lstSelected, which is sent on confirm and returned to the caller.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetCuponList;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;
import com.cymelio.passenger.bean.requestbean.OrderUseCupons;
import com.cymelio.passenger.bean.requestbean.OrderUseCuponsResult;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券。从钱包进入时列出未使用的优惠券；从支付页进入（selectCoupons 为 true）时列出本单可用的优惠券
 * （支付页以粘性事件发出的 GetCuponListResult），最多选 selectNum 张，确定后以 OrderUseCupons 计算
 * 优惠后金额，返回 lstcoupons（选中的优惠券ID）和 coupons（OrderUseCuponsResult）。
 */
public class CouponsActivity extends PassengerBackableActivity {

    private ListView mLvCoupons;
    private TextView mTvNone;
    private TextView mTvSelected;
    private Button mBtConfirm;

    private boolean selectCoupons;
    private String oid;
    /**
     * Cap on the number of chosen coupons; it is 1 when the caller passes no selectNum.
     */
    private int selectNum;
    /**
     * Chosen coupon ids, seeded from the caller's coupons extra. Ids here that are not in the
     * current list still count toward the cap and are still sent.
     */
    private ArrayList<String> lstSelected = new ArrayList<>();
    /**
     * Kept in the same order as the adapter rows, so a list position indexes straight into it.
     */
    private List<GetCuponListResult.Cupons> lstCupons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        setTitle("优惠券");
        mLvCoupons = (ListView) findViewById(R.id.lvCoupons);
        mTvNone = (TextView) findViewById(R.id.tvNone);
        mTvSelected = (TextView) findViewById(R.id.tvSelected);
        mBtConfirm = (Button) findViewById(R.id.btConfirm);

        Intent intent = getIntent();
        selectCoupons = intent.getBooleanExtra("selectCoupons", false);
        oid = intent.getStringExtra("oid");
        selectNum = intent.getIntExtra("selectNum", 1);
        // The null check keeps addAll from receiving null when the caller passes no selection.
        if (intent.getStringArrayListExtra("coupons") != null) {
            lstSelected.addAll(intent.getStringArrayListExtra("coupons"));
        }
        if (selectCoupons) {
            // In multiple choice mode the ListView flips the row's check mark before onItemClick
            // runs, so the handler only has to undo it when the cap is reached.
            mLvCoupons.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mLvCoupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String cId = lstCupons.get(position).getCId();
                    if (lstSelected.contains(cId)) {
                        lstSelected.remove(cId);
                    } else if (lstSelected.size() >= selectNum) {
                        mLvCoupons.setItemChecked(position, false);
                        UiUtils.show(CouponsActivity.this, String.format("本单最多可使用%d张优惠券", selectNum));
                    } else {
                        lstSelected.add(cId);
                    }
                    showSelected();
                }
            });
            mBtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestOrderUseCupons();
                }
            });
            // Reads the last GetCuponListResult posted as sticky without removing it. If there is
            // none, it falls back to asking the server with type 2.
            GetCuponListResult result = EventBus.getDefault().getStickyEvent(GetCuponListResult.class);
            if (result != null) {
                setData(result);
            } else {
                requestCuponList(2);
            }
        } else {
            UiUtils.setGone(mTvSelected);
            UiUtils.setGone(mBtConfirm);
            // Read-only mode hides the counter and confirm button and requests type 1.
            requestCuponList(1);
        }
    }

    private void requestCuponList(int type) {
        // Without login info no request goes out, and the list is never filled.
        if (mLoginInfo == null) {
            return;
        }
        GetCuponList getCuponList = new GetCuponList();
        getCuponList.setPhone(mLoginInfo.getPhone());
        getCuponList.setToken(mLoginInfo.getToken());
        getCuponList.setSig("");
        getCuponList.setType(type);
        getCuponList.setoId(oid);
        getCuponList.setTime(Utils.getUTCTimeStr());
        getCuponList.setSpeed("");
        getCuponList.setDirection(1);
        getCuponList.setAddress("");
        mHttpRequestTask.requestGetCuponList(getCuponList);
    }

    private void requestOrderUseCupons() {
        // The dialog is closed in the ORDERUSECUPONS or ERROR branch of OnHttpResponse.
        showProgressDialog(getString(R.string.loading));
        OrderUseCupons orderUseCupons = new OrderUseCupons();
        orderUseCupons.setPhone(mLoginInfo.getPhone());
        orderUseCupons.setToken(mLoginInfo.getToken());
        orderUseCupons.setSig("");
        orderUseCupons.setTime(Utils.getUTCTimeStr());
        orderUseCupons.setOId(oid);
        orderUseCupons.setCupons(lstSelected);
        mHttpRequestTask.requestOrderUseCupons(orderUseCupons);
    }

    private void setData(GetCuponListResult result) {
        lstCupons.clear();
        // A null coupon list is treated as empty and shows the none text.
        if (result.getCupons() != null) {
            lstCupons.addAll(result.getCupons());
        }
        List<String> rows = new ArrayList<>();
        for (GetCuponListResult.Cupons cupons : lstCupons) {
            // Example: amount 10 and title T give ¥10  T, followed by the description and expiry
            // date on a second line.
            rows.add("¥" + cupons.getAmount() + "  " + cupons.getTitle() + "\n" + cupons.getDesc() + "  有效期至：" + cupons.getExpdate());
        }
        mLvCoupons.setAdapter(new ArrayAdapter<>(this, selectCoupons ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, rows));
        // Setting a new adapter drops the ListView's check marks, so they are restored here from
        // lstSelected by coupon id.
        for (int i = 0; i < lstCupons.size(); i++) {
            mLvCoupons.setItemChecked(i, lstSelected.contains(lstCupons.get(i).getCId()));
        }
        if (lstCupons.isEmpty()) {
            UiUtils.setVisible(mTvNone);
        } else {
            UiUtils.setGone(mTvNone);
        }
        showSelected();
    }

    private void showSelected() {
        mTvSelected.setText(String.format("已选%d张，最多可选%d张", lstSelected.size(), selectNum));
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        switch (requestCode) {
            case UI_REQUEST_GETCUPONLIST:
                LoggerUtil.LogI(getString(R.string.getcuponlist) + result);
                GetCuponListResult getCuponListResult = JsonUtil.fromJson(result, GetCuponListResult.class);
                // errNo 0 fills the list. Other codes go to Utils.manageErrNo, and the screen
                // closes only when it returns true. An unparseable body does nothing.
                if (getCuponListResult != null && getCuponListResult.getErrNo() == 0) {
                    setData(getCuponListResult);
                } else if (getCuponListResult != null && Utils.manageErrNo(this, getCuponListResult.getErrNo(), "")) {
                    finish();
                }
                break;
            case UI_REQUEST_ORDERUSECUPONS:
                dismissProgressDialog();
                LoggerUtil.LogI("使用优惠券返回：" + result);
                OrderUseCuponsResult orderUseCuponsResult = JsonUtil.fromJson(result, OrderUseCuponsResult.class);
                // On failure the body is parsed again as a plain Result to show its msg, or the
                // network error text if there is none. The screen and the selection stay for
                // another try.
                if (orderUseCuponsResult == null || orderUseCuponsResult.getErrNo() != 0) {
                    Result error = JsonUtil.fromJson(result, Result.class);
                    UiUtils.show(this, error == null || StringUtil.isEmptyString(error.getMsg()) ? getString(R.string.net_err) : error.getMsg());
                    return;
                }
                Intent data = new Intent();
                // Returns the chosen ids and the priced result to the caller through setResult
                // before finishing.
                data.putStringArrayListExtra("lstcoupons", lstSelected);
                data.putExtra("coupons", orderUseCuponsResult);
                setResult(RESULT_OK, data);
                finish();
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
