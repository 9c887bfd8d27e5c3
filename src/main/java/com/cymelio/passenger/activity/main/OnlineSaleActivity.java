/*
 * Shows an online-sale screen in the same layout as the bus query, handing the content to an
 * OnlineSaleViewController attached to the ll_bus_query container. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so PayEvent posts reach the controller's
 * upPayResult while the screen exists. Every activity result is sent to onUppPayResult without
 * checking its code. Each resume reloads the stored LoginInfo and passes it to the controller,
 * location reports are forwarded as they arrive, and a right-side title text labelled with the
 * refresh string calls refreshPage.
 */
package com.cymelio.passenger.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.viewcontroller.OnlineSaleViewController;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnlineSaleActivity extends PassengerBaseActivity {


    private OnlineSaleViewController mOnlineSaleViewController;

    @BindView(R.id.ll_bus_query)
    LinearLayout mLlContainer;

    /**
     * EventBus calls this for every posted PayEvent while the activity is registered, which starts
     * only after the controller has been created in onCreate.
     */
    @Subscribe
    public void onlineSale(PayEvent event) {
        if (null != mOnlineSaleViewController) {
            mOnlineSaleViewController.upPayResult(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query);
        ButterKnife.bind(this);
        setTitleVisible(true);
        setStatusBarFullTransparent();
        setStatusBarWhite();
        setLeftVisible(true);
        setTitle(getIntent().getStringExtra("title"));
        setRightTextContent(getResources().getString(R.string.refresh));
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineSaleActivity.this.finish();
            }
        });
        // The controller must exist before the click listener below and the EventBus registration
        // can use it.
        mOnlineSaleViewController = new OnlineSaleViewController(this);
        mOnlineSaleViewController.attachRoot(mLlContainer);
        // Registering only after the controller is created keeps onlineSale from running before
        // there is a controller; onDestroy undoes this registration.
        EventBus.getDefault().register(this);

        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnlineSaleViewController.refreshPage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result code, including cancellations, and data may be
        // null when the started activity set no result.
        mOnlineSaleViewController.onUppPayResult(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the login record stored under "LOGINFO" on every resume; if nothing is stored, the
        // null result is still passed to the controller.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson(
                "LOGINFO", LoginInfo.class);
        mOnlineSaleViewController.setLoginInfo(mLoginInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops pay events from reaching a controller that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onLocationGet(PositionEntity info) {
        super.onLocationGet(info);
        if (null != mOnlineSaleViewController) {
            // The reported position is passed on unchanged, but only once the controller exists.
            mOnlineSaleViewController.reportPosition(info);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String json)
    {
        super.OnHttpResponse(requestCode, json);


    }

    @Override
    public boolean isLocationEnabled() {
        return super.isLocationEnabled();
    }

    @Override
    public boolean showGPSContacts(PositionEntity info) {
        return super.showGPSContacts(info);
    }
}
