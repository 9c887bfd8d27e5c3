/*
 * Collects invoice title and delivery details, then hands them to the confirmation screen.
 * onCreate clears any leftover sticky Ioes, reads the extras and fills the form from the saved
 * "ioes" preference. tvChoose opens InvoiceSetActivity in choose mode, and onResume picks up the
 * Ioes it posts as a sticky event, fills the form from it and remembers it in mIoes. next
 * validates the fields, builds a RequestInvoice and uses mIoes to set the "type" extra.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.RequestInvoice;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 发票信息：发票类型、抬头与接收信息（可从保存的抬头中选择，默认填入上次开票用的抬头），
 * 确认后到 InvoiceConfirmActivity（extra "info" 为 RequestInvoice）。
 * extra "amount" 为开票金额，按行程开票时 "oids" 为所选行程。
 */
public class InvoiceInfoActivity extends PassengerBackableActivity {

    private TextView mTvAmount;
    private RadioGroup mRgType;
    private EditText mEtTitle, mEtEmail, mEtTaxpayer, mEtRgrads, mEtRgrtel, mEtBank, mEtAccount;
    /**
     * Kept as text, e.g. "12.50" from InvoiceMoneyActivity's two-decimal format; oids is null when
     * that screen started this one, because it passes no "oids" extra.
     */
    private String amount;
    private String oids;
    /** 最近一次填入的已保存抬头 */
    private GetInvoiceSetListResult.Ioes mIoes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info);
        setTitle("发票信息");
        // 上次选中却未开票的抬头不再带入
        EventBus.getDefault().removeStickyEvent(GetInvoiceSetListResult.Ioes.class);
        amount = getIntent().getStringExtra("amount");
        oids = getIntent().getStringExtra("oids");
        mTvAmount = (TextView) findViewById(R.id.tvAmount);
        mRgType = (RadioGroup) findViewById(R.id.rgType);
        mEtTitle = (EditText) findViewById(R.id.etTitle);
        mEtEmail = (EditText) findViewById(R.id.etEmail);
        mEtTaxpayer = (EditText) findViewById(R.id.etTaxpayer);
        mEtRgrads = (EditText) findViewById(R.id.etRgrads);
        mEtRgrtel = (EditText) findViewById(R.id.etRgrtel);
        mEtBank = (EditText) findViewById(R.id.etBank);
        mEtAccount = (EditText) findViewById(R.id.etAccount);
        mTvAmount.setText("开票金额：" + amount + "元");
        findViewById(R.id.tvChoose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvoiceInfoActivity.this, InvoiceSetActivity.class);
                intent.putExtra("isChoose", true);
                startActivity(intent);
            }
        });
        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        // The saved default fills the fields but is not stored in mIoes, so submitting it
        // unchanged sends type 0.
        GetInvoiceSetListResult.Ioes saved = mSharedPreferencesUtil.getObjectWithGson("ioes", GetInvoiceSetListResult.Ioes.class);
        if (saved != null) {
            fill(saved);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从抬头列表选中的一条以粘性事件带回
        GetInvoiceSetListResult.Ioes chosen = EventBus.getDefault().getStickyEvent(GetInvoiceSetListResult.Ioes.class);
        // The identity check skips refilling when onResume runs again with the same event object,
        // so edits typed after choosing are not overwritten.
        if (chosen != null && chosen != mIoes) {
            fill(chosen);
            mIoes = chosen;
        }
    }

    /**
     * Overwrites every field, so text typed before choosing a title is lost.
     */
    private void fill(GetInvoiceSetListResult.Ioes ioes) {
        mEtTitle.setText(ioes.getTitle());
        mEtEmail.setText(ioes.getEmail());
        mEtTaxpayer.setText(ioes.getTaxpayer());
        mEtRgrads.setText(ioes.getRgrads());
        mEtRgrtel.setText(ioes.getRgrtel());
        mEtBank.setText(ioes.getBank());
        mEtAccount.setText(ioes.getAccount());
    }

    /**
     * Trimming means a field holding only spaces counts as empty.
     */
    private static String text(EditText et) {
        return et.getText().toString().trim();
    }

    private void next() {
        if (text(mEtTitle).isEmpty()) {
            UiUtils.show(this, "请填写发票抬头");
            return;
        }
        // The email must match Android's EMAIL_ADDRESS pattern; the other five fields may stay
        // empty.
        if (!Patterns.EMAIL_ADDRESS.matcher(text(mEtEmail)).matches()) {
            UiUtils.show(this, "请填写正确的邮箱");
            return;
        }
        RequestInvoice.Recv recv = new RequestInvoice.Recv();
        recv.setTitle(text(mEtTitle));
        recv.setEmail(text(mEtEmail));
        recv.setTaxpayer(text(mEtTaxpayer));
        recv.setRgrads(text(mEtRgrads));
        recv.setRgrtel(text(mEtRgrtel));
        recv.setBank(text(mEtBank));
        recv.setAccount(text(mEtAccount));
        RequestInvoice requestInvoice = new RequestInvoice();
        // Without a login, phone and token are left unset instead of stopping here.
        if (mLoginInfo != null) {
            requestInvoice.setPhone(mLoginInfo.getPhone());
            requestInvoice.setToken(mLoginInfo.getToken());
        }
        requestInvoice.setSig("");
        requestInvoice.setTime(Utils.getUTCTimeStr());
        requestInvoice.setSpeed("");
        requestInvoice.setDirection(1);
        requestInvoice.setAddress("");
        // The paper radio button gives itype 2; anything else, including no selection, gives 1,
        // which matches how the history screen labels types.
        requestInvoice.setItype(mRgType.getCheckedRadioButtonId() == R.id.rbPaper ? 2 : 1);
        requestInvoice.setAmount(amount);
        requestInvoice.setOids(oids);
        requestInvoice.setRecv(recv);
        Intent intent = new Intent(this, InvoiceConfirmActivity.class);
        intent.putExtra("info", requestInvoice);
        // 用已保存的抬头开票时，开票成功后把它存为下次的默认抬头
        intent.putExtra("type", mIoes != null && text(mEtTitle).equals(mIoes.getTitle()) ? 1 : 0);
        startActivity(intent);
    }
}
