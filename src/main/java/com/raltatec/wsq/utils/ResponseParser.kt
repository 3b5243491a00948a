/*
 * Turns each RxHttp response into the app's Response wrapper and either returns its data or
 * throws. On failure it picks a toast by error code, and for codes 40002 to 40004 it also clears
 * stored state and restarts MainActivity with a logout extra. Every failure then ends by throwing
 * a ParseException that carries the code and the message.
 */
package com.raltatec.wsq.utils

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.entity.Response
import java.io.IOException
import java.lang.reflect.Type
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo

open class ResponseParser<T> constructor(type: Type) : TypeParser<T>(type) {
    @Throws(IOException::class)
    override fun onParse(response: okhttp3.Response): T? {
        val data = response.convertTo<Response<T>>(
            Response::class,
            *types
        )
        var t=data.data
        // When data is null and the requested type is String, msg becomes the result, so calls
        // typed as String still get text back.
        if (t==null &&  (types[0]==String::class.java)){
            t=if (data.msg==null){
                null
            }else{
                data.msg as T
            }
        }
        if (data.success == false) {
            if (data.code == 40002 || data.code == 40003
                || data.code == 40004) {
                ToastUtils.show(data.msg)
                val appHolder= AppHolder.instance
                // Parsing runs on an IO thread, so screens are started and closed on the main one.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    appHolder.startActivity(Intent(appHolder,MainActivity::class.java).apply {
                        putExtra("type","logout")
                        flags= Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
                // The saved token is emptied right away, while the screen change runs later on the
                // main thread. Other activities are closed only if GetSubscribeCommunity held a
                // value.
                PrefsHelper.putString2("token","")
                if (!TextUtils.isEmpty(PrefsHelper.getString2("GetSubscribeCommunity",""))){
                    mainHandler.post { appHolder.finishOtherActivities() }
                    PrefsHelper.putString2("GetSubscribeCommunity","")
                }
            } else if (data.code == 500){
                ToastUtils.show("系统错误")
            }else if(data.code == 20014||data.code == 20091){
                // 这两种错误码不提示

            }else{
                // Any other code shows a toast only when it has five digits and starts with 1, 2,
                // 4, 5 or 7. For example, 40010 shows msg, while 30010 and 4001 stay silent.
                val get = data.code.toString().substring(0,1)
                if (data.code.toString().length==5){
                    if (get=="1"||get=="2"||get=="4"||get=="5"||get=="7"){
                        ToastUtils.show(data.msg)
                    }
                }
            }
            //通知请求错误
            throw ParseException(data.code.toString(), data.msg, response)
        } else {
            return t as T?
        }
    }
}
