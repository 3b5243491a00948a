/*
 * Converts dp to pixels and reads the phone's identifiers. The object's many same-result functions
 * and the helper, densityHelper and instance properties all lead back to dp2px, getDeviceModel and
 * getDeviceId, so callers may use any of these names. The top-level functions and the dp property
 * hand off to Number.dpToPx, which takes no context.
 */
package com.raltatec.wsq.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/** dp to pixels for a given context, and the phone's model, brand and id. */
object DensityUtils {
    /**
     * Returns the object itself, so helper.dp2px(...) and DensityUtils.dp2px(...) are the same
     * call.
     */
    val helper: DensityUtils get() = this
    val densityHelper: DensityUtils get() = this
    val instance: DensityUtils get() = this

    /** Rounds to the nearest pixel, e.g. 4dp at density 2.75 gives 11. */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun dpToPx(context: Context, dp: Float): Int = dp2px(context, dp)

    fun dpTopx(context: Context, dp: Float): Int = dp2px(context, dp)

    fun dip2px(context: Context, dp: Float): Int = dp2px(context, dp)

    /**
     * Empty text stands in when the field is null, so callers never receive null.
     */
    fun getDeviceModel(): String = Build.MODEL ?: ""

    fun deviceModel(): String = getDeviceModel()

    fun model(): String = getDeviceModel()

    fun getModel(): String = getDeviceModel()

    fun getMobileModel(): String = getDeviceModel()

    fun getPhoneModel(): String = getDeviceModel()

    fun getDeviceBrand(): String = Build.BRAND ?: ""

    /** The ANDROID_ID of this phone, or "" when the system has none. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun deviceId(context: Context): String = getDeviceId(context)
}

/** The free-call form of [Number.dpToPx]: `dpToPx(12)`. */
fun dpToPx(value: Number): Int = value.dpToPx()

fun dpToPxInt(value: Int): Int = value.dpToPx()

val Number.dp: Int
    get() = dpToPx()
