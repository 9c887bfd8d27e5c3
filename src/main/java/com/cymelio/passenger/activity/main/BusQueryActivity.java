/*
 * Hosts a bus-query screen by giving the layout container bound by ButterKnife to a
 * BusqueryViewController, which builds and runs the actual UI. Each time the screen resumes, the
 * controller is refreshed. If both a cached position and a cached coordinate pair are in shared
 * preferences, the coordinates are copied into the position and sent to the controller. Live
 * location callbacks send a fresh position made from the reported latitude, longitude and city.
 * Activity results for request codes 1001 to 1003 are passed to the controller unless they were
 * cancelled.
 */
package com.cymelio.passenger.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

public class BusQueryActivity extends PassengerBackableActivity {

    private BusqueryViewController mBusViewController;

    @BindView(R.id.ll_bus_query)
    LinearLayout mLlContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query);
        // Binding must follow setContentView so that ll_bus_query can be found, and it must come
        // before attachRoot, which needs mLlContainer to be non-null.
        ButterKnife.bind(this);
        setTitle(getIntent().getStringExtra("title"));
        mBusViewController = new BusqueryViewController(this);
        mBusViewController.attachRoot(mLlContainer);
        mBusViewController.setVisible();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBusViewController.refreshData();
        // Both cached objects are needed; if either lookup returns null, no cached location
        // reaches the controller on this resume.
        PositionEntity info = (PositionEntity) mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class);
        LatLng latLng = (LatLng) mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class);

        if (null != info && null != latLng) {
            // info1 refers to the same object as info, so the coordinates overwrite fields of the
            // freshly read entity rather than a copy of it.
            PositionEntity info1 = info;
            info1.latitue = latLng.latitude;
            info1.longitude = latLng.longitude;
            mBusViewController.getLocationResult(info1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped, and any request code other than 1001, 1002 or 1003 is
        // ignored, even when it succeeds.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1001:
                    mBusViewController.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1002:
                    mBusViewController.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1003:
                    mBusViewController.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Set only by onLocationGet from the latest report; nothing else in this class reads it.
     */
    private LatLng myLocation;

    @Override
    public void onLocationGet(PositionEntity info) {
        super.onLocationGet(info);
        myLocation = new LatLng(info.latitue, info.longitude);
        // A new entity is built, so only latitude, longitude and city from the report are passed
        // on; every other field of info stays behind.
        PositionEntity locationInfo = new PositionEntity();
        locationInfo.latitue = myLocation.latitude;
        locationInfo.longitude = myLocation.longitude;
        locationInfo.setCity(info.getCity());
        mBusViewController.getLocationResult(locationInfo);
    }
}
