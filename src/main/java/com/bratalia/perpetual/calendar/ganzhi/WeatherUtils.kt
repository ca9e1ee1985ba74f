/*
 * Maps weather code numbers to small weather drawables, parses code strings and substitutes
 * defaults for blank text; 99 marks a code that is missing or unusable throughout.
 */
package com.bratalia.perpetual.calendar.ganzhi

import android.content.Context
import android.text.TextUtils

/**
 * 天气代码相关的工具方法
 */
object WeatherUtils {


    /**
     * Indexed by weather code, 0 to 38, each value being the suffix of the drawable name to use.
     */
    private val weatherIconCodes = intArrayOf(
        0, 1, 0, 1, 4, 5, 6, 5, 6, 5, 10, 10, 10, 13, 13,
        13, 16, 16, 16, 13, 20, 21, 21, 21, 24, 24, 26, 26, 26, 26,
        30, 31, 32, 32, 34, 34, 34, 24, 0
    )

    private var defaultIconCode = 99


    /**
     * Code 3 gives table value 1 and the name "main_small_weather_1"; 99 or any code of 39 and
     * above gives "main_small_weather_99". getIdentifier returns 0 when no drawable has that name.
     */
    fun getWeatherIconResId(context: Context, weatherCode: Int): Int {
        var realCode = defaultIconCode
        if (weatherCode != 99 && weatherCode < weatherIconCodes.size) {
            realCode = weatherIconCodes[weatherCode]
        }
        return context.resources.getIdentifier(
            "main_small_weather_$realCode",
            "drawable",
            context.packageName
        )
    }

    fun defaultIfBlank(str: String?, defaultStr: String): String {
        // Characters up to the space, such as tabs, count as blank, so "\t " yields defaultStr;
        // non-blank input is returned untrimmed.
        return if (str == null || TextUtils.isEmpty(str.trim { it <= ' ' })) defaultStr else str
    }

    fun parseWeatherCode(weatherCodeStr: String): Int {
        var weatherCode = 99
        // Anything with a non-digit character, such as "-1" or "1.5", an empty text and a number
        // too large for an Int stay 99.
        if (TextUtils.isDigitsOnly(weatherCodeStr)) {
            weatherCode = weatherCodeStr.toIntOrNull() ?: 99
        }
        return weatherCode
    }


}
