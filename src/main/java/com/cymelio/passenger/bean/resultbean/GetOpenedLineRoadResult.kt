package com.cymelio.passenger.bean.resultbean

class GetOpenedLineRoadResult : Result() {
    /**
     * Lines starts as null, so readers must handle both null and an empty list.
     */
    var Lines: List<OpenedLineRoad>? = null
    var Remark: String? = null
}
