/*
 * Gson fills the shift list from the "Shifts" key; it starts empty rather than null.
 */
package com.cymelio.passenger.bean.resultbean

import com.cymelio.passenger.bean.LineShifts
import com.google.gson.annotations.SerializedName

class LineShiftsResult : Result() {
    @SerializedName("Shifts")
    var shifts: List<LineShifts> = ArrayList()
}
