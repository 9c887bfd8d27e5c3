/*
 * Dialog that shows one ticket of a custom-route order and lets the user ask for it to be checked.
 * `onCreate` fills in the start and end stations, the ticket's date with its weekday and departure
 * time, and the ticket count. Tapping the check button hides it, shows a grey "checking" tip and
 * notifies the optional listener. The caller then reports the outcome through `CheckSuccess` or
 * `CheckFailed`. Both of these need the views found in `onCreate`, so they only work once the
 * dialog has been shown.
 */
package com.cymelio.passenger.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CheckTicketDialog extends Dialog {

    private Context context;

    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvTime;
    private Button btCheck;
    private ImageView ivClose;
    private TextView tvTicketNum;
    private TextView tvTip;

    private GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult;
    private Calendar cal;
    /**
     * Parses the ticket date, which is expected as yyyy-MM-dd. `formatShow` re-renders it as
     * month-day only.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatShow = new SimpleDateFormat("MM-dd");

    private OnConfirmClickListener mOnConfirmClickListener;
    private GetCustomRouteOrderInfoResult.OrderInfo.Tickets mTickets;

    public interface OnConfirmClickListener {
        void onConfirmClickListener();
    }

    public OnConfirmClickListener getOnConfirmClickListener() {
        return mOnConfirmClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mOnConfirmClickListener = listener;
    }

    public CheckTicketDialog(Context context, GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult, GetCustomRouteOrderInfoResult.OrderInfo.Tickets ticket) {
        super(context);
        this.context = context;
        this.getCustomRouteOrderInfoResult = getCustomRouteOrderInfoResult;
        this.mTickets = ticket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `requestWindowFeature` has to come before `setContentView`; the platform throws if a
        // content view is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //将标题栏隐藏
        setContentView(R.layout.dialog_checkticket);

        // Must follow `setContentView`, since `initview` looks the widgets up in that content.
        initview();

        this.setCanceledOnTouchOutside(false);

        tvStart.setText(getCustomRouteOrderInfoResult.getOrderInfo().getBStaName());
        tvEnd.setText(getCustomRouteOrderInfoResult.getOrderInfo().getEStaName());

        cal = Calendar.getInstance();
        Date date = null;
        // A date that fails to parse leaves `date` null, so `tvTime` keeps its layout text instead
        // of throwing.
        try {
            date = format.parse(mTickets.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null != date) {
            cal.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. That number goes to
            // `Utils.getDay` for the label placed between the short date and the departure time.
            String dayOfWeek = Utils.getDay(cal.get(Calendar.DAY_OF_WEEK), context);
            tvTime.setText(formatShow.format(date) + " " + dayOfWeek + " " + getCustomRouteOrderInfoResult.getOrderInfo().getFTime());
        }

       // The ticket count is joined directly to the unit string, with no space added.
       tvTicketNum.setText(mTickets.getTkCount() + context.getString(com.cymelio.passenger.R.string.uint1));

        btCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button while the tip reads "checking" keeps the user from sending the
                // request twice before `CheckSuccess` or `CheckFailed` arrives.
                UiUtils.setVisible(tvTip);
                tvTip.setTextColor(context.getResources().getColor(R.color.lignt_gray));
                tvTip.setText(context.getString(R.string.custom_route_checking));
                UiUtils.setGone(btCheck);
                if (null != mOnConfirmClickListener) {
                    mOnConfirmClickListener.onConfirmClickListener();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initview() {
        tvStart = (TextView) findViewById(R.id.tvStart);
        tvEnd = (TextView) findViewById(R.id.tvEnd);
        tvTime = (TextView) findViewById(R.id.tvTime);
        btCheck = (Button) findViewById(R.id.btCheck);

        tvTicketNum = (TextView) findViewById(R.id.tvTicketNum);

        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvTip = (TextView) findViewById(R.id.tvTip);
    }

    /**
     * Final success state: the button stays hidden and the tip turns green with the checked text.
     */
    public void CheckSuccess() {
        UiUtils.setGone(btCheck);
        UiUtils.setVisible(tvTip);
        tvTip.setTextColor(context.getResources().getColor(R.color.green));
        tvTip.setText(context.getString(R.string.custom_route_have_check));
    }

    /**
     * Hides the tip and brings the button back so the user can try the check again.
     */
    public void CheckFailed() {
        UiUtils.setGone(tvTip);
        UiUtils.setVisible(btCheck);
    }
}
