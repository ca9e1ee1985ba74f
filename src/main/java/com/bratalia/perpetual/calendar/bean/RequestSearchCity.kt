/*
 * Holds a city search reply: a nullable Normal list whose entries carry longitude and latitude as
 * strings.
 */
package com.bratalia.perpetual.calendar.bean

class RequestSearchCity {

    var Normal: List<NormalEntity>? = null

    class NormalEntity {
        var longitude: String? = null
        var latitude: String? = null
    }
}
