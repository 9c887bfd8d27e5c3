/*
 * Binds each way option: start and end names, description, a price with two decimals whose unit
 * character is sized separately, and an icon chosen by type.
 */
package com.cymelio.passenger.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnetro.android.widget.adlibrary.utils.DisplayUtil
import com.cymelio.passenger.R
import com.cymelio.passenger.bean.resultbean.Ways

import java.text.DecimalFormat

class WayListAdapter(mContext: Context, list: List<Ways>?) : BaseQuickAdapter<Ways, BaseViewHolder>(R.layout.item_way_style, list) {
    override fun convert(helper: BaseViewHolder, item: Ways) {
        // "#0.00" always gives two decimals and at least one integer digit, e.g. 5 becomes "5.00元"
        // and 0.5 becomes "0.50元".
        val string = DecimalFormat("#0.00").format(item.price)+"元"
        val wordtoSpan:Spannable = SpannableStringBuilder(string)
        //部分设置大小
        wordtoSpan.setSpan(
                AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,14f)),
                string.indexOf("元"), //字的开始位置
                string.indexOf("元") +1, //字的结束位置
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        helper.setText(R.id.tvStartName,item.srcadr)
        helper.setText(R.id.tvEndName,item.destadr)
        helper.setText(R.id.tvPrice,wordtoSpan)
        helper.setText(R.id.tvDesc,item.remark) //线路描述
        // Type 0 shows the bao drawable, type 1 shows the pin drawable, and any other type hides
        // the icon. Visibility is set in every branch, so a recycled row never keeps an earlier
        // row's icon.
        if (item.type == 0){
            helper.getView<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
            Glide.with(mContext).load(R.drawable.bao).into(helper.getView<ImageView>(R.id.ivIcon))
        }else if(item.type == 1){
            helper.getView<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
            Glide.with(mContext).load(R.drawable.pin).into(helper.getView<ImageView>(R.id.ivIcon))
        }else{
            helper.getView<ImageView>(R.id.ivIcon).visibility = View.GONE
        }
    }
}
