/*
 * Models the decoded weather reply with nullable fields throughout, so any key missing from the
 * answer stays null. Temperatures, codes and dates come as strings, and condition texts and wind
 * directions come as lists of one-field TextEntity objects.
 */
package com.bratalia.perpetual.calendar.bean

/*
 * 天气查询结果: weather[0].now is the current weather, weather[0].future the daily entries from
 * yesterday on.
 */
class ResponseWeather {
    var weather: List<WeatherEntity>? = null

    class WeatherEntity {
        var now: NowEntity? = null
        var future: List<FutureEntity>? = null

        class NowEntity {
            var temperature: String? = null
            var text: List<TextEntity>? = null
            var code: String? = null
            var wind_direction: List<TextEntity>? = null
            var wind_scale: String? = null
        }

        class TextEntity {
            var text: String? = null
        }

        class FutureEntity {
            var date: String? = null
            var low: String? = null
            var high: String? = null
            var code1: String? = null
        }
    }
}
