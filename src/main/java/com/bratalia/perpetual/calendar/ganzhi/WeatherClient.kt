/*
 * Builds JSON bodies for a search by coordinates and for a weather query, and posts them on
 * BackgroundExecutor's single thread. Each public call wraps one entry in a Normal list,
 * serialises it with Gson and queues a RequestTask, which reports either the body text or an error
 * text through the given Callback. Callbacks run on the executor thread, not the caller's, and
 * requests run in the order they were submitted because that executor has one thread.
 */
package com.bratalia.perpetual.calendar.ganzhi

import com.bratalia.perpetual.calendar.bean.RequestSearchCity
import com.bratalia.perpetual.calendar.bean.RequestWeather
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

/**
 * 可定位的天气网络请求
 */
object WeatherClient {

    /**
     * Built by the first task on the executor thread and reused by later ones; being a public var,
     * a client set from outside is used as is.
     */
    var client: OkHttpClient? = null

    private const val searchUrl = "http://service.example:61001/searchLocationByCoordinate2?abc=abc"

    private const val baseUrl = "http://service.example:61001/"

    private val gson = Gson()

    /**
     * 根据经纬度搜索区域城市id
     */
    fun searchCityByCoordinate(longitude: String, latitude: String, callback: Callback) {
        val requestSearchCity = RequestSearchCity()
        val list = ArrayList<RequestSearchCity.NormalEntity>()
        requestSearchCity.Normal = list
        val requestCity = RequestSearchCity.NormalEntity()
        requestCity.longitude = longitude
        requestCity.latitude = latitude
        list.add(requestCity)
        BackgroundExecutor.execute(RequestTask(searchUrl, gson.toJson(requestSearchCity), callback))
    }

    /**
     * 根据城市id得到天气信息
     */
    fun queryWeather(cityId: String, callback: Callback) {
        val requestWeather = RequestWeather()
        val list = ArrayList<RequestWeather.NormalEntity>()
        requestWeather.Normal = list
        val normalEntity = RequestWeather.NormalEntity()
        normalEntity.cityId = cityId
        // Every weather query sends the same fixed values for futureCount, showAlarm and unit, all
        // as strings.
        normalEntity.futureCount = "2"
        normalEntity.showAlarm = "0"
        normalEntity.unit = "0"
        list.add(normalEntity)
        // The weather query posts to baseUrl itself, while the search uses its own searchUrl.
        BackgroundExecutor.execute(RequestTask(baseUrl, gson.toJson(requestWeather), callback))
    }

    private class RequestTask constructor(
        private val url: String,
        private val json: String,
        private val callback: Callback
    ) : Runnable {
        override fun run() {
            try {
                if (client == null) {
                    client = OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build()
                }
                val request = Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .build()

                val response = client!!.newCall(request).execute()
                // Only exactly 200 counts as success; any other code, such as 204, goes to onError
                // as its decimal text, "204".
                if (response.code() == 200) {
                    val responseBody = response.body()
                    // string() reads the whole body into memory and closes it.
                    val string = responseBody!!.string()
                    callback.onSuccess(string)
                } else {
                    // The body is left unread, so the response is closed to free its connection.
                    response.close()
                    callback.onError(response.code().toString())
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by onSuccess, ends here, and onError gets
                // the message or, when there is none, the exception's toString.
                e.printStackTrace()
                callback.onError(e.message ?: e.toString())
            }
        }
    }

    interface Callback {
        fun onSuccess(response: String)
        fun onError(error: String)
    }
}
