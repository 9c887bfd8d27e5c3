package com.cymelio.passenger.bean.resultbean

import com.cymelio.passenger.bean.LineShifts

/**
 * @Description 排序后的班次
 */
class LineShiftsSort(
    var sendDate:String = "",
    var list:List<LineShifts> = ArrayList()
)
