/*
 * Configures RxHttp with an OkHttp client, a default base URL and a shared response parser. It
 * then registers a hook that stamps every outgoing request with a method header, a timestamp, the
 * stored token, a signature over those values and the app version. initRxHttp must therefore run
 * before any request.
 */
package com.raltatec.wsq.utils

import com.raltatec.wsq.base.ApiConfig
import com.raltatec.wsq.base.AppHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

object RxHttpManager {
    //Rxhttp 没设置缓存
    fun initRxHttp() {
        // Connect, read and write timeouts are each 600 seconds, that is ten minutes.
        val rxHttp = RxHttpPlugins.init(OkHttpClient.Builder()
            .connectTimeout(600L, TimeUnit.SECONDS)
            .readTimeout(600L, TimeUnit.SECONDS)
            .writeTimeout(600L, TimeUnit.SECONDS).build())
            .setDebug(false, true, 0)
            .setDefaultDomain { ApiConfig.baseUrl }
            .setResponseParser { ResponseParser<Any>(it) }

        // 为每个请求附加公共字段和签名
        rxHttp.setOnParamAssembly { p ->
            val method = p.method
            // Only GET and POST get a method header; other verbs are sent without one.
            if (method.isGet()) {
                p.addHeader("method", "get")
            } else if (method.isPost()) {
                p.addHeader("method", "post")
            }

            // Local time in the device's default locale, to the second. This same string is both
            // signed and sent as token_time.
            val tokenTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(Calendar.getInstance().time)
            val token = PrefsHelper.getString2("token", "")
            val sign = AnswerChecker.instance.check(
                "api_secret=YOUR_API_SECRET" + "&token=" + token + "&token_time=" + tokenTime
            )
            p.add("app_key", "YOUR_APP_KEY")
                .add("sign", sign)
                .add("token_time", tokenTime)
                .add(
                    "app_version",
                    AppHolder.instance.packageManager.getPackageInfo(
                        AppHolder.instance.packageName,
                        0
                    ).versionName
                )
                .add("token", token)
        }
    }
}
