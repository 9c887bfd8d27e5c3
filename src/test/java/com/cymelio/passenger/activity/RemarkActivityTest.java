/*
 * Opens RemarkActivity under Robolectric with bistype 5 and a prior reason, and checks the text it
 * returns as ucreason. setUp starts the BackendServer and saves its USE_CAR_REASON codes as
 * SYSCODE before any screen opens, because the reason list (three rows here) is expected to come
 * from them. tearDown stops the server.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The remark (use reason) the call screen asks for: typed or picked from the common reasons, returned as ucreason. */
@RunWith(RobolectricTestRunner.class)
public class RemarkActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Fetched over HTTP and stored before open(), so the reason list already has the codes
        // when the screen is created.
        String sysCode = HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode", "{\"paramType\":\"\",\"ccType\":\"USE_CAR_REASON\"}");
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger")
                .putObjectWithGson("SYSCODE", JsonUtil.fromJson(sysCode, GetSysCodeResult.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RemarkActivity open(String reason) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class);
        intent.putExtra("bistype", 5);
        intent.putExtra("reason", reason);
        // setup() runs create, start and resume, so the views exist and the incoming reason is
        // already in etRemark.
        return Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
    }

    @Test
    public void pickedReasonIsReturnedAndTypedOneIsCutToFiftyCharacters() {
        RemarkActivity remark = open("旧的事由");
        EditText etRemark = remark.findViewById(R.id.etRemark);
        assertEquals("旧的事由", etRemark.getText().toString());
        ListView lvReason = remark.findViewById(R.id.lvReason);
        assertEquals(3, lvReason.getAdapter().getCount());
        // Picking row 1 replaces the prior reason, so the returned text is that row's reason, not
        // the one passed in.
        shadowOf(lvReason).performItemClick(1);
        remark.findViewById(R.id.btnRemarkConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        assertEquals("接待客户", shadowOf(remark).getResultIntent().getStringExtra("ucreason"));

        RemarkActivity typed = open("");
        StringBuilder text = new StringBuilder();
        // Builds 60 digits, "0123456789" six times, more than MAX_LENGTH.
        for (int i = 0; i < 60; i++) {
            text.append(i % 10);
        }
        ((EditText) typed.findViewById(R.id.etRemark)).setText("  " + text + "  ");
        typed.findViewById(R.id.btnRemarkConfirm).performClick();
        assertEquals(text.substring(0, RemarkActivity.MAX_LENGTH), shadowOf(typed).getResultIntent().getStringExtra("ucreason"));
    }
}
