/*
 * Plain mutable holder: Normal is a list of entries, each with four nullable string fields.
 */
package com.bratalia.perpetual.calendar.bean

class RequestWeather {

    var Normal: List<NormalEntity>? = null

    class NormalEntity {

        var unit: String? = null
        var futureCount: String? = null
        var showAlarm: String? = null
        var cityId: String? = null
    }

}
