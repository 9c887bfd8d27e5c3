/*
 * Lets the user type or pick a ride remark and hands it back to the caller. The incoming text is
 * shown with the cursor at its end. Preset reasons come from the system codes cached in the
 * "passenger" preferences, and tapping one replaces the text. The confirm button returns the
 * trimmed text, cut to MAX_LENGTH.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写备注（用车事由）：带入当前备注（"reason"），可点常用事由（系统代码 USE_CAR_REASON）填入，
 * 确定后以 "ucreason" 返回。
 */
public class RemarkActivity extends BackableBaseActivity {
    /** 备注最多的字数 */
    public static final int MAX_LENGTH = 50;

    private EditText mEtRemark;
    private final List<String> lstReason = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        setTitle(getString(R.string.remark_title));
        mEtRemark = findViewById(R.id.etRemark);
        ListView lvReason = findViewById(R.id.lvReason);

        String reason = getIntent().getStringExtra("reason");
        if (reason != null) {
            mEtRemark.setText(reason);
            // Moves the cursor to the end so typing continues after the prefilled text.
            mEtRemark.setSelection(mEtRemark.getText().length());
        }

        GetSysCodeResult sysCode = new SharedPreferencesUtil(this, "passenger")
                .getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        // If there are no cached codes, or none of type USE_CAR_REASON, the list stays empty.
        // Entries without a name are skipped so the adapter never shows null.
        if (sysCode != null && sysCode.getCodes() != null) {
            for (GetSysCodeResult.Codes code : sysCode.getCodes()) {
                if ("USE_CAR_REASON".equals(code.getCodeType()) && code.getCodeName() != null) {
                    lstReason.add(code.getCodeName());
                }
            }
        }
        lvReason.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lstReason));
        lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the current text rather than appending to it.
                mEtRemark.setText(lstReason.get(position));
                mEtRemark.setSelection(mEtRemark.getText().length());
            }
        });

        findViewById(R.id.btnRemarkConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = mEtRemark.getText().toString().trim();
                // Trimming happens before the cut, so leading and trailing spaces don't count. For
                // example, 60 characters left after trimming keep only the first 50.
                if (remark.length() > MAX_LENGTH) {
                    remark = remark.substring(0, MAX_LENGTH);
                }
                Intent data = new Intent();
                data.putExtra("ucreason", remark);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
