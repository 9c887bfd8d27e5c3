/*
 * One opened line with its ways, filled by Gson from the "Ways", "LineId" and "LineName" keys.
 */
package com.cymelio.passenger.bean.resultbean

import com.google.gson.annotations.SerializedName

class OpenedLineRoad {
    @SerializedName("Ways")
    var ways: List<Ways>? = null
    @SerializedName("LineId")
    var lineId: Int? = 0
    @SerializedName("LineName")
    var lineName: String? = ""
}
