/*
 * Renders one transfer solution as a row. The row shows the bus lines ridden, an info line with
 * rounded duration, walking distance and price, and the boarding station of the first bus. Each
 * step is a list of alternatives, and step picks the first one; firstBus, title and walkDistance
 * judge each step by that choice, with isBus deciding which counts as a bus ride. title and info
 * are public, so the detail screen shows the same text.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;

import java.util.List;

/**
 * 换乘方案一行（busquery_item_transfersolution）：乘坐的线路、用时 / 步行 / 票价、上车站
 */
public class BusTransferSolutionHolder extends CustomHolder<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> {

    /** 公交一段的 vehicle_info.type */
    public static final int TYPE_BUS = 3;

    private final TextView mTvTitle;
    private final TextView mTvInfo;
    private final TextView mTvDetail;

    public BusTransferSolutionHolder(Context context, List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> lists, int itemID) {
        super(context, lists, itemID);
        mTvTitle = itemView.findViewById(R.id.busquery_tv_solution_title);
        mTvInfo = itemView.findViewById(R.id.busquery_tv_solution_info);
        mTvDetail = itemView.findViewById(R.id.busquery_tv_solution_detail);
    }

    @Override
    public void initView(int position, List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> datas, Context context) {
        GetTransferResult.ResultBeanX.ResultBean.RoutesBean route = datas.get(position);
        mTvTitle.setText(title(route));
        mTvInfo.setText(info(context, route));
        GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.VehicleInfoBean.DetailBean first = firstBus(route);
        // With no bus step, as in a walking-only solution, the boarding line is left empty.
        mTvDetail.setText(first == null ? "" : String.format(context.getString(R.string.busquery_get_on), first.getOn_station()));
    }

    /**
     * 方案里每段的第一种走法
     */
    private static GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean step(List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean> alternatives) {
        // Returns null for a missing or empty step, which isBus treats as not a bus.
        return alternatives == null || alternatives.isEmpty() ? null : alternatives.get(0);
    }

    private static boolean isBus(GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean step) {
        // A step counts as a bus ride only when it has vehicle info of type TYPE_BUS with a
        // detail, so the name and boarding station read later exist.
        return step != null && step.getVehicle_info() != null && step.getVehicle_info().getType() == TYPE_BUS
                && step.getVehicle_info().getDetail() != null;
    }

    private static GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean.VehicleInfoBean.DetailBean firstBus(GetTransferResult.ResultBeanX.ResultBean.RoutesBean route) {
        if (route.getSteps() != null) {
            for (List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean> alternatives : route.getSteps()) {
                if (isBus(step(alternatives))) {
                    // Returns at the first bus step, so for walk, bus 1, bus 5 the boarding
                    // station of bus 1 is used.
                    return step(alternatives).getVehicle_info().getDetail();
                }
            }
        }
        return null;
    }

    /**
     * 乘坐的线路，按顺序以“ → ”相连，如“1路 → 5路”
     */
    public static String title(GetTransferResult.ResultBeanX.ResultBean.RoutesBean route) {
        StringBuilder title = new StringBuilder();
        if (route.getSteps() != null) {
            for (List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean> alternatives : route.getSteps()) {
                if (isBus(step(alternatives))) {
                    // The separator is added only once the builder holds text. Steps walk, 1路,
                    // walk, 5路 give "1路 → 5路", and a solution with no bus step gives an empty
                    // title.
                    title.append(title.length() == 0 ? "" : " → ").append(step(alternatives).getVehicle_info().getDetail().getName());
                }
            }
        }
        return title.toString();
    }

    /**
     * 步行的总距离，米
     */
    public static int walkDistance(GetTransferResult.ResultBeanX.ResultBean.RoutesBean route) {
        int meters = 0;
        if (route.getSteps() != null) {
            for (List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean> alternatives : route.getSteps()) {
                GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean step = step(alternatives);
                // Adds the distance of each present step that is not a bus ride; walks of 200 and
                // 350 around one bus give 550.
                if (step != null && !isBus(step)) {
                    meters += step.getDistance();
                }
            }
        }
        return meters;
    }

    /**
     * “约 N 分钟 · 步行 M 米 · P 元”（用时向上取整到分钟）
     */
    public static String info(Context context, GetTransferResult.ResultBeanX.ResultBean.RoutesBean route) {
        // Duration is rounded up to whole minutes: 61 gives (61 + 59) / 60 = 2, and 60 gives 1.
        // Trailing zeros of the price are dropped, so 2.0 shows as 2, and toPlainString keeps 10
        // from printing as 1E+1.
        return String.format(context.getString(R.string.busquery_solution_info), (route.getDuration() + 59) / 60, walkDistance(route),
                java.math.BigDecimal.valueOf(route.getPrice()).stripTrailingZeros().toPlainString());
    }
}
