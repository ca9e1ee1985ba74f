/*
 * Mutable holders that a JSON mapper fills with a daily forecast response. The outer class wraps
 * status, error and timestamp fields around a DailyDayWeatherDataBean, which holds one headline
 * and a list of per-day forecasts. Each forecast nests day and night periods, sun, moon,
 * temperature and air-quality beans. Every property starts as null, zero or false, so a key
 * missing from the JSON keeps that default and callers must null-check nested objects before
 * reading them.
 */
package com.bratalia.perpetual.calendar.bean

/**
 * Daily weather forecast response; property names match the JSON keys.
 */
class DailyDayWeatherData {
    var data: DailyDayWeatherDataBean? = null
    /**
     * The private setter blocks assignment from outside this class, and the Any? type fixes no
     * structure for whatever the response puts here.
     */
    var dictionaryArray: Any? = null
        private set
    var errorMsg: String? = null
    /**
     * Held as Long, while the epoch fields in the nested beans are Int.
     */
    var timeStamp: Long = 0
    var statusCode = 0

    class DailyDayWeatherDataBean {
        var Headline: HeadlineBean? = null
        /**
         * Stays null, rather than becoming an empty list, when the key is absent.
         */
        var DailyForecasts: List<DailyForecastsBean>? = null

        class HeadlineBean {
            var Category: String? = null
            var EffectiveDate: String? = null
            var EffectiveEpochDate = 0
            var EndDate: String? = null
            var EndEpochDate = 0
            var Link: String? = null
            var MobileLink: String? = null
            var Severity = 0
            var Text: String? = null
        }

        class DailyForecastsBean {
            var AirAndPollen: List<AirAndPollenBean>? = null
            var Date: String? = null
            var Day: DayBean? = null
            var DegreeDaySummary: DegreeDaySummaryBean? = null
            /**
             * Int holds epoch seconds only up to 2147483647, which is reached in early 2038.
             */
            var EpochDate = 0
            var HoursOfSun = 0.0
            var Link: String? = null
            var MobileLink: String? = null
            var Moon: MoonBean? = null
            /**
             * Night reuses DayBean, so the day and night periods of a forecast share one set of
             * fields.
             */
            var Night: DayBean? = null
            var RealFeelTemperature: RealFeelTemperatureBean? = null
            var RealFeelTemperatureShade: RealFeelTemperatureShadeBean? = null
            var Sun: SunBean? = null
            var Temperature: TemperatureBean? = null
            var Sources: List<String>? = null

            class AirAndPollenBean {
                var Category: String? = null
                var CategoryValue = 0
                var Name: String? = null
                var Type: String? = null
                var Value = 0
            }

            class DailyWindBean {
                var Direction: WindDirectionBean? = null
                var Speed: UnitBean? = null
            }

            class DayBean {
                var CloudCover = 0
                var HoursOfIce = 0
                /**
                 * HoursOfPrecipitation and HoursOfRain are Double, while HoursOfIce and
                 * HoursOfSnow are Int.
                 */
                var HoursOfPrecipitation = 0.0
                var HoursOfRain = 0.0
                var HoursOfSnow = 0
                var Ice: UnitBean? = null
                var IceProbability = 0
                var Icon = 0
                var IconPhrase: String? = null
                var IsHasPrecipitation = false
                var LocalSource: LocalSourceBean? = null
                var LongPhrase: String? = null
                var PrecipitationProbability = 0
                var Rain: UnitBean? = null
                var RainProbability = 0
                var ShortPhrase: String? = null
                var Snow: UnitBean? = null
                var SnowProbability = 0
                var ThunderstormProbability = 0
                var TotalLiquid: UnitBean? = null
                var Wind: DailyWindBean? = null
                /**
                 * Wind uses DailyWindBean, but WindGust is typed as WindBean, so the two need not
                 * have the same shape.
                 */
                var WindGust: WindBean? = null
            }

            class DegreeDaySummaryBean {
                var Cooling: UnitBean? = null
                var Heating: UnitBean? = null
            }

            class MoonBean {
                var Age = 0
                var EpochRise = 0
                var EpochSet = 0
                var Phase: String? = null
                var Rise: String? = null
                var Set: String? = null
            }

            class RealFeelTemperatureBean {
                /**
                 * The real-feel, shade and plain temperature beans all carry the same Maximum and
                 * Minimum pair of UnitBean values.
                 */
                var Maximum: UnitBean? = null
                var Minimum: UnitBean? = null
            }

            class RealFeelTemperatureShadeBean {
                var Maximum: UnitBean? = null
                var Minimum: UnitBean? = null
            }

            class SunBean {
                /**
                 * The epoch fields give the sun times as numbers, and Rise and Set hold the same
                 * moments as strings.
                 */
                var EpochRise = 0
                var EpochSet = 0
                var Rise: String? = null
                var Set: String? = null
            }

            class TemperatureBean {
                var Maximum: UnitBean? = null
                var Minimum: UnitBean? = null
            }
        }
    }
}
