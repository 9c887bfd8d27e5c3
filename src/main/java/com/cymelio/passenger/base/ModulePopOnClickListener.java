/*
 * Delivers the tapped module popup item's list index to one method.
 */
package com.cymelio.passenger.base;

/**
 * 业务模块弹窗（ModulePopWindows）的选项点击回调：position 是所选业务在模块列表中的下标。
 */
public interface ModulePopOnClickListener {
    void onPopItemClick(int position);
}
