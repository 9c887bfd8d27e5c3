package com.cymelio.passenger.bean.resultbean

/**
 * Every field is nullable yet starts non-null, so readers must handle null and the defaults.
 */
class Ways {
    var Type: Int? = 0
    var Price: Double? = 0.0
    var Remark: String? = ""
    var SadCode: String? = ""
    var SLat: Double? = 0.0
    var SLng: Double? = 0.0
    var Srcadr: String? = ""
    var CityName: String? = ""
    var DadCode: String? = ""
    var DLat: Double? = 0.0
    var DLng: Double? = 0.0
    var Destadr: String? = ""
    var DCityName: String? = ""
}
