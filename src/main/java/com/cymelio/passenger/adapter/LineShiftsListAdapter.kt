/*
 * Shows each shift as its earliest and latest departure times joined by a hyphen.
 */
package com.cymelio.passenger.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cymelio.passenger.R
import com.cymelio.passenger.bean.LineShifts

class LineShiftsListAdapter (mContext: Context): BaseQuickAdapter<LineShifts, BaseViewHolder>(R.layout.item_line_shifts_detail_list) {
    override fun convert(helper: BaseViewHolder, item: LineShifts?) {
        // Because of the safe calls, a null item is shown as "null-null".
        helper.setText(R.id.tv_item_line_shifts_detail_list_date,item?.sendMinTime.toString()+"-"+ item?.sendMaxTime.toString())
    }
}
