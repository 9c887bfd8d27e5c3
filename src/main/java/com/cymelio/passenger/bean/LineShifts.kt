package com.cymelio.passenger.bean

import com.google.gson.annotations.SerializedName

/**
 * All fields are read-only and start as empty strings; Kotlin code cannot reassign them.
 * The JSON spells them SendDate, SendMinTime, SendMaxTime.
 */
class LineShifts {

    @SerializedName("SendDate")
    val sendDate = ""
    @SerializedName("SendMinTime")
    val sendMinTime = ""
    @SerializedName("SendMaxTime")
    val sendMaxTime = ""
}
