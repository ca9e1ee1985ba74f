package com.bratalia.perpetual.calendar

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.bratalia.perpetual.calendar.ganzhi.WeatherClient
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weatherserver.WeatherServer
import java.io.File
import java.net.InetAddress
import java.time.LocalDate

/** The weather key that the app decrypts with. */
const val APP_WEATHER_KEY = "YOUR_AES_KEY"

/**
 * Writes the weather server's data: 北京 and 上海, each with its current weather and daily entries
 * from two days ago to four days on; the highs run 10, 11, 12 ... from yesterday.
 */
fun weatherData(dir: File): File {
    fun city(key: String, name: String, latitude: Double, longitude: Double, text: String): String {
        val daily = (-2..4).joinToString(",") {
            """{"date":"${LocalDate.now().plusDays(it.toLong())}","low":"${it - 5}","high":"${it + 11}","code1":"${it + 2}"}"""
        }
        return """{"key":"$key","name":"$name","latitude":$latitude,"longitude":$longitude,
            "now":{"temperature":"7","text":[{"text":"$text"}],"code":"4","wind_direction":[{"text":"东北风"}],"wind_scale":"3"},
            "daily":[$daily]}"""
    }
    return File(dir, "weather-data.json").apply {
        writeText("""{"cities":[${city("101010100", "北京", 39.9, 116.4, "晴")},${city("101020100", "上海", 31.23, 121.47, "多云")}]}""")
    }
}

/** Starts the weather stand-in on this machine and points the app's client at it. */
fun startWeatherServer(dir: File, key: String = APP_WEATHER_KEY): WeatherServer {
    val server = WeatherServer(weatherData(dir), key)
    WeatherClient.client = OkHttpClient.Builder()
        .dns { host -> if (host == "service.example") listOf(InetAddress.getLoopbackAddress()) else Dns.SYSTEM.lookup(host) }
        .build()
    return server
}

/** Gives the device a GPS fix. */
fun setDeviceLocation(latitude: Double, longitude: Double) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
    })
}

/** Runs the main thread, while the weather requests go on in the background, until the condition holds. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.nanoTime() + 15_000_000_000L
    while (!condition() && System.nanoTime() < end) {
        idleFor(50)
        Thread.sleep(50)
    }
}
