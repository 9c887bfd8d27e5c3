/*
 * Shows one transfer solution step by step, using the same title and info helpers that render its
 * row in the list. Each step is a list of alternative ways, and only the first alternative's
 * instructions are shown; null or empty steps are skipped. The return-trip button only sets
 * RESULT_OK and closes, and the caller does the swap and the new query.
 */
package com.mitavia.busquery.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busquery.ui.adapter.BusTransferSolutionHolder;

import java.util.List;

/**
 * 一个换乘方案的每一段（"item"，起终点 "start" / "end"）；“返程”以 RESULT_OK 返回，调用方互换起终点重查。
 */
public class BusTransferSolutionDetailActivity extends BackableBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_transfer_detail);
        GetTransferResult.ResultBeanX.ResultBean.RoutesBean route =
                (GetTransferResult.ResultBeanX.ResultBean.RoutesBean) getIntent().getSerializableExtra("item");
        Station start = (Station) getIntent().getSerializableExtra("start");
        Station end = (Station) getIntent().getSerializableExtra("end");
        setTitle(BusTransferSolutionHolder.title(route));
        ((TextView) findViewById(R.id.busquery_tv_detail_stations)).setText(
                (start == null ? "" : start.getName()) + " → " + (end == null ? "" : end.getName()));
        ((TextView) findViewById(R.id.busquery_tv_detail_info)).setText(BusTransferSolutionHolder.info(this, route));
        LinearLayout steps = findViewById(R.id.busquery_ll_steps);
        if (route.getSteps() != null) {
            for (List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean> alternatives : route.getSteps()) {
                // A step with no alternatives adds no row, so there can be fewer rows than steps.
                if (alternatives == null || alternatives.isEmpty()) {
                    continue;
                }
                View row = LayoutInflater.from(this).inflate(R.layout.busquery_item_step, steps, false);
                ((TextView) row.findViewById(R.id.busquery_tv_step)).setText(alternatives.get(0).getInstructions());
                steps.addView(row);
            }
        }
        findViewById(R.id.busquery_tv_back_trip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
