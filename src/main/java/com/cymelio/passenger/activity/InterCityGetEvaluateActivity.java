/*
 * Reuses ShareCarGetEvaluateActivity unchanged except for making 18 the default business type.
 */
package com.cymelio.passenger.activity;

/**
 * 查看城际拼车订单的评价（InterCityPassMapActivity 以 "oId" 打开已评价的订单）。
 */
public class InterCityGetEvaluateActivity extends ShareCarGetEvaluateActivity {
    @Override
    protected int defaultBisType() {
        return 18;
    }
}
