package com.cymelio.passenger.base;

/**
 * 宿主 Activity 把一个页面结果（请求码和结果文字）交给当前的视图控制器
 */
public interface OnActivityInteracteViewListener {
    void onActivityInteracteViewListener(int requestCode, String data);
}
