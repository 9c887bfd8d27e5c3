/*
 * Gson fills the lines and remark from the "Lines" and "Remark" keys; either stays null if absent.
 */
package com.cymelio.passenger.bean.resultbean

import com.google.gson.annotations.SerializedName

class GetOpenedLineRoadResult : Result() {
    @SerializedName("Lines")
    var lines: List<OpenedLineRoad>? = null
    @SerializedName("Remark")
    var remark: String? = null
}
