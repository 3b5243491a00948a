/*
 * Every loading helper here ends in one XPopup loading call, whether it lives in the object or is
 * a top-level or Activity extension function. Every tracking alias ends in one of two trackEvent
 * functions: JSON properties go to SensorsData, and a bare event id goes to UMeng. The extra names
 * only forward, so changing a target function changes all of its aliases. The JvmName annotations
 * stop the extension functions from clashing on the JVM with top-level functions that have the
 * same name and parameters.
 */
package com.raltatec.wsq.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.raltatec.wsq.base.AppHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Loading popups, event tracking, dates and small phone helpers the screens share. */
object AppUtils {

    /** Shows XPopup's loading popup over [activity]; the caller dismisses it. */
    fun showLoading(activity: Activity): BasePopupView = XPopup.Builder(activity).asLoading().show()

    /**
     * Gives the same popup as showLoading.
     */
    fun showLoadingPopup(activity: Activity): BasePopupView = showLoading(activity)

    /**
     * Shows the same loading popup with text passed to asLoading.
     */
    fun showLoadingText(activity: Activity, text: String): BasePopupView =
        XPopup.Builder(activity).asLoading(text).show()

    /** Sends an event with its properties to SensorsData. */
    fun trackEvent(json: JSONObject, event: String) {
        // SensorsData takes the event name first and the properties second.
        SensorsDataAPI.sharedInstance().track(event, json)
    }

    /** Counts a UMeng event by its id. */
    fun trackEvent(context: Context, eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }

    /** A button click on a page: `btn_id` and `page_id` go with the event. */
    fun trackEvent(event: String, btnId: String, pageId: String) {
        // For example, trackEvent("click", "b1", "p1") sends {"btn_id":"b1","page_id":"p1"} with
        // the event "click".
        trackEvent(JSONObject().put("btn_id", btnId).put("page_id", pageId), event)
    }

    /**
     * This and the JSON aliases below all forward to trackEvent unchanged.
     */
    fun trackClick(event: String, btnId: String, pageId: String) = trackEvent(event, btnId, pageId)

    fun track(json: JSONObject, event: String) = trackEvent(json, event)

    fun trackJson(json: JSONObject, event: String) = trackEvent(json, event)

    fun report(json: JSONObject, event: String) = trackEvent(json, event)

    /**
     * method is used as the event name.
     */
    fun reportEvent(json: JSONObject, method: String) = trackEvent(json, method)

    /**
     * These context forms all count a UMeng event by its id; none of them sends properties.
     */
    fun reportEvent(context: Context, eventId: String) = trackEvent(context, eventId)

    fun onEvent(context: Context, eventId: String) = trackEvent(context, eventId)

    fun reportPageEvent(context: Context, eventId: String) = trackEvent(context, eventId)

    fun recordPosition(context: Context, eventId: String) = trackEvent(context, eventId)

    fun trackActivityEvent(context: Context, eventId: String) = trackEvent(context, eventId)

    fun recordPage(context: Context, eventId: String) = trackEvent(context, eventId)

    /** A millisecond time as [pattern]; text that is not a number is shown as it is. */
    fun formatDate(ts: String, pattern: String = DATE_TIME): String =
        ts.toLongOrNull()?.let { formatDate(it, pattern) } ?: ts

    /**
     * Formats in the device's default locale and time zone. A new SimpleDateFormat is built per
     * call because that class is not thread-safe.
     */
    fun formatDate(ts: Long, pattern: String = DATE_TIME): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ts))

    /**
     * Same as formatDate with an explicit pattern. The aliases below use DATE_TIME, which gives
     * minute resolution.
     */
    fun getDateStr(ts: String, pattern: String): String = formatDate(ts, pattern)

    fun formatTime(ts: String): String = formatDate(ts)

    fun formatTime(ts: Long): String = formatDate(ts)

    fun formatDateTime(ts: Long): String = formatDate(ts)

    /**
     * Takes the device id from DensityUtils using AppHolder.instance as the context.
     */
    fun androidId(): String = DensityUtils.getDeviceId(AppHolder.instance)

    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is only the clip's label; the clipboard holds text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    fun copyToClipboard(context: Context, text: String) = copyText(context, text)

    /**
     * getPackageInfo throws NameNotFoundException when the package cannot be found, and that case
     * becomes false.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private const val DATE_TIME = "yyyy-MM-dd HH:mm"
}

/**
 * The top-level and extension loading functions below all show the same XPopup loading popup.
 */
fun showLoading(activity: Activity): BasePopupView = AppUtils.showLoading(activity)

@JvmName("showLoadingOn")
fun Activity.showLoading(): BasePopupView = AppUtils.showLoading(this)

fun showLoadingPopup(activity: Activity): BasePopupView = AppUtils.showLoading(activity)

@JvmName("showLoadingPopupOn")
fun Activity.showLoadingPopup(): BasePopupView = AppUtils.showLoading(this)

fun showLoadingDialog(activity: Activity): BasePopupView = AppUtils.showLoading(activity)

/**
 * The only top-level loading form that passes a message.
 */
fun showLoadingText(activity: Activity, text: String): BasePopupView = AppUtils.showLoadingText(activity, text)

/**
 * Shows the same plain loading popup despite its name.
 */
fun Activity.showPriceProcess(): BasePopupView = AppUtils.showLoading(this)

fun Activity.loading(): BasePopupView = AppUtils.showLoading(this)

/**
 * The top-level tracking functions below all forward to AppUtils.trackEvent.
 */
fun trackEvent(json: JSONObject, event: String) = AppUtils.trackEvent(json, event)

fun trackEvent(event: String, btnId: String, pageId: String) = AppUtils.trackEvent(event, btnId, pageId)

@JvmName("trackEventOf")
fun JSONObject.trackEvent(event: String) = AppUtils.trackEvent(this, event)

fun reportEvent(json: JSONObject, event: String) = AppUtils.trackEvent(json, event)

fun trackPage(json: JSONObject, event: String) = AppUtils.trackEvent(json, event)

fun recordClick(json: JSONObject, event: String) = AppUtils.trackEvent(json, event)

fun logc(json: JSONObject, event: String) = AppUtils.trackEvent(json, event)
