package com.cymelio.passenger.activity;

import android.os.Bundle;

/**
 * 评价城际拼车订单（InterCityPassMapActivity 以 "oId" 打开未评价的订单）：选星级、写内容、提交，
 * 成功后以 RESULT_OK 返回。顺风车界面以 "bistype" 4 用它评价顺风车订单。
 */
public class InterCityEvaluateActivity extends ShareCarGetEvaluateActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        submit = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int defaultBisType() {
        return 18;
    }
}
