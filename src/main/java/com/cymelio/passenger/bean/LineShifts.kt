package com.cymelio.passenger.bean

/**
 * All fields are read-only and start as empty strings; Kotlin code cannot reassign them.
 */
class LineShifts {

    val SendDate = ""
    val SendMinTime = ""
    val SendMaxTime = ""
}
