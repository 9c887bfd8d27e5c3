/*
 * Adds city selection for renting on top of RentCarViewController. A tap on the pick-up city does
 * not open a picker here. Instead it asks the host listener for change 47. The controller
 * registers with EventBus once the parent has built its views. Each City posted later sets both
 * the pick-up and return city, then reloads for the current business type.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.view.View;

import com.mitavia.maplibrary.base.task.bean.City;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 租车模块（叫车页选了租车业务 10 / 12 时显示）：与地图控制器里的租车栏相同，只是城市由
 * SetChangeCityActivity 设定（事件 47），选定的城市（粘性 City 事件）同时作取车和还车城市。
 */
public class RentViewController extends RentCarViewController {

    public RentViewController(Context context) {
        super(context);
    }

    @Override
    protected void onCreatedView(View view) {
        super.onCreatedView(view);
        // Registration comes after the parent has set up its views, because onCityChanged writes
        // into them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onGetCarCityClick() {
        if (getOnViewControllerChangeListener() != null) {
            // With no listener attached, the tap does nothing.
            getOnViewControllerChangeListener().onViewControllerChangeListener(47, "");
        }
    }

    /** SetChangeCityActivity 选定的租车城市 */
    @Subscribe
    public void onCityChanged(City city) {
        setGetCarCity(city);
        setReturnCarCity(city);
        // Reloads with the business type that is already selected, so the new city takes effect at
        // once.
        refreshData(mBisType);
    }

    public void clearCarCity() {
        clearGetCarCity();
    }

    /** 清空备注 */
    public void clearEtView() {
        mEtRentRemark.setText("");
    }
}
