package com.cymelio.passenger.bean.resultbean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable yet starts non-null, so readers must handle null and the defaults.
 * The JSON spells the keys in PascalCase (Type, Price, ...).
 */
class Ways {
    @SerializedName("Type")
    var type: Int? = 0
    @SerializedName("Price")
    var price: Double? = 0.0
    @SerializedName("Remark")
    var remark: String? = ""
    @SerializedName("SadCode")
    var sadCode: String? = ""
    @SerializedName("SLat")
    var sLat: Double? = 0.0
    @SerializedName("SLng")
    var sLng: Double? = 0.0
    @SerializedName("Srcadr")
    var srcadr: String? = ""
    @SerializedName("CityName")
    var cityName: String? = ""
    @SerializedName("DadCode")
    var dadCode: String? = ""
    @SerializedName("DLat")
    var dLat: Double? = 0.0
    @SerializedName("DLng")
    var dLng: Double? = 0.0
    @SerializedName("Destadr")
    var destadr: String? = ""
    @SerializedName("DCityName")
    var dCityName: String? = ""
}
