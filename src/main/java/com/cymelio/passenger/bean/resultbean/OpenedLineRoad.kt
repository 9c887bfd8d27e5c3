package com.cymelio.passenger.bean.resultbean

class OpenedLineRoad {
    var Ways: List<Ways>? = null
    /**
     * LineId is nullable but starts at 0, so callers may see either value.
     */
    var LineId: Int? = 0
    var LineName: String? = ""
}
