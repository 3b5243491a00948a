/*
 * Shows short toasts on the application context and turns failed requests into an error code. The
 * many extra names lead to show or errorCode. show displays the toast directly on the main thread,
 * posts it there from any other thread, and ignores null or empty text.
 */
package com.raltatec.wsq.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.raltatec.wsq.base.AppHolder
import rxhttp.wrapper.exception.ParseException

/** Short toasts from any thread, and the server's error code of a failed request. */
object ToastUtils {
    /**
     * Bound to the main looper, so posts from worker threads run on the thread that shows toasts.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppHolder.instance, msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(AppHolder.instance, msg, Toast.LENGTH_SHORT).show() }
        }
    }

    fun showToast(msg: CharSequence?) = show(msg)

    fun toast(msg: CharSequence?) = show(msg)

    /**
     * A throwable without a message shows nothing.
     */
    fun showError(t: Throwable) = show(t.message)

    /**
     * The code the server answered a failed request with (the envelope parser throws it in a
     * [ParseException]); -1 for a failure without one, such as a network error.
     */
    fun errorCode(t: Throwable): Int = (t as? ParseException)?.errorCode?.toIntOrNull() ?: -1

    /**
     * For example, a ParseException carrying "401" gives 401, one carrying non-numeric text gives
     * -1, and so does any other throwable.
     */
    fun getErrorCode(t: Throwable): Int = errorCode(t)

    fun errorCodeOf(t: Throwable): Int = errorCode(t)

    fun handleError(t: Throwable): Int = errorCode(t)

    fun code(t: Throwable): Int = errorCode(t)
}

fun showToast(msg: CharSequence?) = ToastUtils.show(msg)

/**
 * Without this JvmName, the extension would compile to the same JVM signature as showToast(msg)
 * above.
 */
@JvmName("showToastOf")
fun CharSequence.showToast() = ToastUtils.show(this)

fun toast(msg: CharSequence?) = ToastUtils.show(msg)

@JvmName("toastOf")
fun CharSequence.toast() = ToastUtils.show(this)

fun toastError(t: Throwable) = ToastUtils.showError(t)

fun getErrorCode(t: Throwable): Int = ToastUtils.errorCode(t)

fun errorCode(t: Throwable): Int = ToastUtils.errorCode(t)

/**
 * The JvmNames keep this extension from clashing with errorCode(t), and the property getter below
 * from clashing with getErrorCode(t), on the JVM.
 */
@JvmName("throwableErrorCode")
fun Throwable.errorCode(): Int = ToastUtils.errorCode(this)

fun Throwable.errorCodeOf(): Int = ToastUtils.errorCode(this)

val Throwable.errorCode: Int
    @JvmName("errorCodeValue") get() = ToastUtils.errorCode(this)

val Throwable.errCode: Int
    get() = ToastUtils.errorCode(this)

val Throwable.apiCode: Int
    get() = ToastUtils.errorCode(this)
