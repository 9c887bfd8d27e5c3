package com.cymelio.passenger.base;

/**
 * 宿主界面把事件（选点结果、城市、界面状态等）交给视图控制器：eventType 是事件编号，
 * data 是 JSON 或文本，可为 null。
 */
public interface OnActivityInteracteViewListener {
    void onActivityInteracteViewListener(int eventType, String data);
}
