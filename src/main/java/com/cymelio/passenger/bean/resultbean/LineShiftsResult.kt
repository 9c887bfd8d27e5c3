package com.cymelio.passenger.bean.resultbean

import com.cymelio.passenger.bean.LineShifts

class LineShiftsResult : Result() {
    /**
     * Shifts starts as an empty list, never null, unlike the nullable Lines in
     * GetOpenedLineRoadResult.
     */
    var Shifts: List<LineShifts> = ArrayList()
}
