/*
 * Lists opened lines. Each row shows the line name, a button that opens LinesRoadDetailActivity,
 * and a collapsible panel containing the line's ways in a nested WayListAdapter list. Every bind
 * resets the panel to collapsed and clears the arrow animation, so recycled rows always start
 * closed. Tapping the header rotates the arrow and toggles the panel together.
 */
package com.cymelio.passenger.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cymelio.passenger.R
import com.cymelio.passenger.activity.LinesRoadDetailActivity
import com.cymelio.passenger.bean.resultbean.OpenedLineRoad
import com.cymelio.passenger.widget.ExpandableLayout

class OpenedLineRoadAdapter(mContext: Context) : BaseQuickAdapter<OpenedLineRoad, BaseViewHolder>(R.layout.item_opened_line_road) {
    override fun convert(helper: BaseViewHolder, item: OpenedLineRoad ) {

        helper.setText(R.id.tvStartAndEnd,item.lineName)
        helper.getView<TextView>(R.id.tvQueryFrequency).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               // The id and name of the line bound to this row are passed under the keys "lineId"
               // and "lineName".
               var intent =  Intent(mContext, LinesRoadDetailActivity::class.java)
                intent.putExtra("lineId",item.lineId)
                intent.putExtra("lineName",item.lineName)
                mContext.startActivity(intent)
            }

        })
        val expandableLayout = helper.getView<ExpandableLayout>(R.id.expandableLayout)
        //默认折叠
        expandableLayout.collapse(false)
        helper.getView<ImageView>(R.id.ivUpIcon).clearAnimation()
        val list = item.ways
        //子布局
        val adapter = WayListAdapter(mContext,list)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerViewWay)
        //创建布局管理
        val layoutManager = object : LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        //点击展开或收回
        helper.getView<RelativeLayout>(R.id.rl_line_head).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                //判断是伸展还是隐藏 把图标转向相反的方向
                var animation: Animation? = null
                // The state is read before toggle runs. An expanded panel turns the arrow from
                // -180° back to 0°; a collapsed one turns it from 0° to -180°. Both rotate around
                // the icon's centre.
                if (helper.getView<ExpandableLayout>(R.id.expandableLayout).isExpanded) {
                     animation = RotateAnimation(-180f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                } else {
                     animation = RotateAnimation(0f, -180f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                }
                // fillAfter keeps the final angle after the 150 ms rotation, so the arrow stays
                // pointing the new way until the next bind clears it.
                animation.setFillAfter(true)
                animation.setDuration(150)
                animation.setInterpolator(AccelerateInterpolator())
                helper.getView<ImageView>(R.id.ivUpIcon).startAnimation(animation)
                helper.getView<ExpandableLayout>(R.id.expandableLayout).toggle(true) //设置是否显示动画
            }

        })
    }
}
