/*
 * Shows each saved plan as its start and end addresses joined by a hyphen.
 */
package com.cymelio.passenger.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cymelio.passenger.R
import com.cymelio.passenger.bean.QueryPlanRecord

class PlanListAdapter : BaseQuickAdapter<QueryPlanRecord, BaseViewHolder>(R.layout.item_plan_list) {
    override fun convert(holder: BaseViewHolder, item: QueryPlanRecord?) {
        // A missing start, end, or address appears as "null" on that side of the hyphen.
        holder.setText(R.id.tv_item_plan_title,item?.start?.address+"-"+item?.end?.address)

    }
}
