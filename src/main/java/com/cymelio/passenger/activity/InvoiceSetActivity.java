/*
 * Manages saved invoice titles through a single form. onResume requests the list, and its response
 * rebuilds lstSets and the text rows in the same order, so list positions map straight to entries.
 * A click loads an entry for editing, or in choose mode posts it and closes; a long press deletes
 * it. The add and update paths share one request, told apart by editIoId. After an update or
 * delete response, a toast reports the result, the form may be reset, and the list is fetched
 * again.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.InvoiceSet;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票抬头：列出保存的抬头，添加、修改（点击后编辑）、删除（长按）。
 * extra "isChoose" 为 true 时点击一条即选中它：以粘性事件发出该 Ioes 并返回。
 */
public class InvoiceSetActivity extends PassengerBackableActivity {

    private ListView mLvSets;
    private TextView mTvNone;
    private EditText mEtTitle, mEtEmail, mEtTaxpayer;
    private Button mBtSave;
    /**
     * Read once from the extra in onCreate; while true, a click never loads the entry into the
     * form.
     */
    private boolean isChoose;
    /** 正在修改的抬头，添加时为空 */
    private String editIoId = "";
    /** 正在删除的抬头 */
    private String deleteIoId = "";
    private RequestCode lastRequest;
    /**
     * Kept in the same order as the adapter rows, so a click position indexes the matching Ioes.
     */
    private List<GetInvoiceSetListResult.Ioes> lstSets = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_set);
        setTitle("发票抬头");
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        mLvSets = (ListView) findViewById(R.id.lvSets);
        mTvNone = (TextView) findViewById(R.id.tvNone);
        mEtTitle = (EditText) findViewById(R.id.etTitle);
        mEtEmail = (EditText) findViewById(R.id.etEmail);
        mEtTaxpayer = (EditText) findViewById(R.id.etTaxpayer);
        mBtSave = (Button) findViewById(R.id.btSave);
        mLvSets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetInvoiceSetListResult.Ioes ioes = lstSets.get(position);
                if (isChoose) {
                    // Posting it as a sticky event lets InvoiceInfoActivity pick the choice up in
                    // its onResume after this screen finishes.
                    EventBus.getDefault().postSticky(ioes);
                    finish();
                    return;
                }
                // Remembering the id turns the next save into an update of this entry.
                editIoId = ioes.getIoId();
                mEtTitle.setText(ioes.getTitle());
                mEtEmail.setText(ioes.getEmail());
                mEtTaxpayer.setText(ioes.getTaxpayer());
                mBtSave.setText("修改");
            }
        });
        mLvSets.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes at once, with no confirmation; deleteIoId is kept so the response can
                // tell whether the entry being edited was removed.
                InvoiceSet invoiceSet = initInvoiceSet();
                invoiceSet.setIoId(lstSets.get(position).getIoId());
                deleteIoId = lstSets.get(position).getIoId();
                lastRequest = RequestCode.UI_REQUEST_DELETEINVOICESET;
                mHttpRequestTask.requestDeleteInvoiceSet(invoiceSet);
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
        mBtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtTitle.getText().toString().trim().isEmpty()) {
                    UiUtils.show(InvoiceSetActivity.this, "请填写发票抬头");
                    return;
                }
                InvoiceSet invoiceSet = initInvoiceSet();
                // An empty editIoId is sent for a new entry, so the same update request serves
                // both add and modify.
                invoiceSet.setIoId(editIoId);
                invoiceSet.setTitle(mEtTitle.getText().toString().trim());
                invoiceSet.setEmail(mEtEmail.getText().toString().trim());
                invoiceSet.setTaxpayer(mEtTaxpayer.getText().toString().trim());
                lastRequest = RequestCode.UI_REQUEST_UPDATEINVOICESET;
                mHttpRequestTask.requestUpdateInvoiceSet(invoiceSet);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestList();
    }

    private void requestList() {
        mHttpRequestTask.requestGetInvoiceSetList(InvoiceMoneyActivity.initInvoiceList(mLoginInfo));
    }

    /**
     * Builds the login fields shared by the update and delete requests.
     */
    private InvoiceSet initInvoiceSet() {
        InvoiceSet invoiceSet = new InvoiceSet();
        invoiceSet.setPhone(mLoginInfo.getPhone());
        invoiceSet.setToken(mLoginInfo.getToken());
        invoiceSet.setSig("");
        invoiceSet.setTime(Utils.getUTCTimeStr());
        return invoiceSet;
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        switch (requestCode) {
            case UI_REQUEST_GETINVOICESETLIST:
                LoggerUtil.LogI("发票抬头：" + result);
                GetInvoiceSetListResult sets = JsonUtil.fromJson(result, GetInvoiceSetListResult.class);
                // As in the history screen, manageErrNo handles the error first, and the list is
                // left as it was unless ErrNo is 0.
                if (sets == null || Utils.manageErrNo(this, sets.getErrNo(), "") || sets.getErrNo() != 0) {
                    return;
                }
                // Cleared before refilling so positions match the new rows; a null Ioes list
                // leaves it empty and shows tvNone.
                lstSets.clear();
                List<String> rows = new ArrayList<>();
                if (sets.getIoes() != null) {
                    lstSets.addAll(sets.getIoes());
                    for (GetInvoiceSetListResult.Ioes ioes : lstSets) {
                        rows.add(ioes.getTitle() + "\n" + ioes.getEmail());
                    }
                }
                mLvSets.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
                if (rows.isEmpty()) {
                    UiUtils.setVisible(mTvNone);
                } else {
                    UiUtils.setGone(mTvNone);
                }
                break;
            case UI_REQUEST_UPDATEINVOICESET:
            case UI_REQUEST_DELETEINVOICESET:
                LoggerUtil.LogI("发票抬头修改：" + result);
                Result saved = JsonUtil.fromJson(result, Result.class);
                boolean delete = requestCode == RequestCode.UI_REQUEST_DELETEINVOICESET;
                // add is judged from editIoId when the response arrives; e.g. with editIoId "7"
                // the update messages are shown, and with an empty id the add messages.
                boolean add = editIoId.isEmpty();
                if (saved == null || saved.getErrNo() != 0) {
                    UiUtils.show(this, getString(delete ? R.string.delete_invoiceset_failed
                            : add ? R.string.invoiceset_add_failed : R.string.invoiceset_update_failed));
                    return;
                }
                UiUtils.show(this, getString(delete ? R.string.delete_invoiceset_success
                        : add ? R.string.invoiceset_add_success : R.string.invoiceset_update_success));
                // After an add or update the form is reset; after a delete only if the deleted
                // entry was the one being edited, e.g. editing "7" and deleting "7" resets it,
                // while deleting "3" keeps it.
                if (!delete || editIoId.equals(deleteIoId)) {
                    editIoId = "";
                    mEtTitle.setText("");
                    mEtEmail.setText("");
                    mEtTaxpayer.setText("");
                    mBtSave.setText(getString(R.string.invoice_add));
                }
                // Fetching again rebuilds lstSets, so later click positions still line up with the
                // rows.
                requestList();
                break;
            default:
                break;
        }
    }
}
