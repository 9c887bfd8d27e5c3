/*
 * Binds one row per date group: the date label plus a nested vertical list of that date's shifts,
 * filled by LineShiftsListAdapter.
 */
package com.cymelio.passenger.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cymelio.passenger.R
import com.cymelio.passenger.bean.resultbean.LineShiftsSort

class LineShiftsAdapter (mContext: Context): BaseQuickAdapter<LineShiftsSort, BaseViewHolder>(R.layout.item_line_shifts_date) {
    override fun convert(helper: BaseViewHolder, item: LineShiftsSort?) {
        helper.setText(R.id.tv_line_shift_date,item!!.sendDate)
        // A fresh inner adapter and layout manager are created on every bind, so a recycled row
        // never keeps the previous group's shifts.
        val adapter = LineShiftsListAdapter(mContext)
        val ry = helper.getView<RecyclerView>(R.id.recyclerView)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.isAutoMeasureEnabled = false
        ry.layoutManager = linearLayoutManager
        ry.adapter = adapter
        adapter.setNewData(item.list)

    }


}
