package app.launch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Builds and starts an `Intent` for any host type.
 *
 * Behavior depends on host:
 * - [PendingResultHost] — see [startFromHost]
 * - [Fragment] — starts from the fragment's Activity
 * - [Activity] / [Context] — starts directly (adds `FLAG_ACTIVITY_NEW_TASK` when called on [Application])
 */
@Suppress("unused")
internal fun startFromAny(
    view: Any,
    viewClass: Class<*>,
    appendData: IntentConfigurator?,
    withFolderId: PendingResult?,
    vararg additional: Pair<String, Any?>
) {
    // Order matters: a host that is also a Fragment or Activity takes the host path. A view
    // matching no branch is ignored silently.
    when (view) {
        is PendingResultHost -> {
            startFromHost(view, viewClass, appendData, withFolderId, *additional)
        }

        is Fragment -> startFromFragment(view, viewClass, appendData, *additional)

        is Activity -> startActivity(view, viewClass, appendData, *additional)

        is Context -> startFromContext(view, viewClass, appendData, *additional)
    }
}

internal fun startActivity(
    view: Activity,
    viewClass: Class<*>,
    appendData: IntentConfigurator?,
    vararg additional: Pair<String, Any?>
) {
    val intent = Intent(view, viewClass)
    // Extras are added before the configurator runs, so the configurator can overwrite them.
    intent.putAllExtras(*additional)
    appendData?.invoke(intent)
    view.startActivity(intent)
}

private fun startFromContext(
    view: Context,
    viewClass: Class<*>,
    appendData: IntentConfigurator?,
    vararg additional: Pair<String, Any?>
) {
    val intent = Intent(view, viewClass)
    intent.putAllExtras(*additional)
    // An Application has no task of its own to start into. This assignment replaces any earlier
    // flags, but the configurator can still change them afterwards.
    if (view is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    appendData?.invoke(intent)
    view.startActivity(intent)
}

private fun startFromFragment(
    view: Fragment,
    viewClass: Class<*>,
    appendData: IntentConfigurator?,
    vararg additional: Pair<String, Any?>
) {
    val activity = view.requireActivity()
    startActivity(activity, viewClass, appendData, *additional)
}

/**
 * @param withFolderId When non-null: pushed to the front of the host's queue and the Activity is
 * launched through the host's launcher. When null: the Activity is started from the host's context.
 */
internal fun startFromHost(
    view: PendingResultHost,
    viewClass: Class<*>,
    appendData: IntentConfigurator?,
    withFolderId: PendingResult?,
    vararg additional: Pair<String, Any?>
) {
    if (withFolderId != null) {
        // The entry is queued before the launch and ahead of any older entries.
        view.pendingQueue.offerFirst(withFolderId)
        // With no context nothing is launched, but the entry stays queued.
        view.context?.let { context ->
            val dispatcher = view.launcher
            val data = Intent(context, viewClass)
            data.putAllExtras(*additional)
            appendData?.invoke(data)
            dispatcher.launch(data)
        }
    } else {
        // With no context this does nothing.
        view.context?.let { context -> startFromContext(context, viewClass, appendData, *additional) }
    }
}

internal fun Intent.putAllExtras(vararg extras: Pair<String, Any?>): Intent {
    extras.forEach {
        putExtra(it.first, it.second)
    }
    return this
}

// ---------------------------------------------------------------------------------------------
// Public launch API
// ---------------------------------------------------------------------------------------------
@Suppress("unused")
fun launch(javaClass: Class<*>, any: Any, callback: LaunchCallback?, vararg parameter: Pair<String, Any?>) {
    LaunchGate.callback
    // No gate state is available, so the gated path is not taken.
    val gated: Boolean? = null
    gated == true
    val allowed = LaunchGate.isLaunchAllowed()

    if (gated == true) {
        if (allowed) {
            startFromAny(any, javaClass, null, null, *parameter)
        } else {
            // Build the target intent lazily, then let the interceptor decide whether to proceed.
            val activityForGate = when (any) {
                is Activity -> any
                is Fragment -> any.requireActivity()
                is PendingResultHost -> any.context!!
                is Context -> any
                else -> null
            }
            // The step runs the ungated launch, so proceeding never checks the gate again.
            val continuation = LaunchStep { startFromAny(any, javaClass, null, null, *parameter) }
            if (activityForGate != null) {
                LaunchGate.intercept(activityForGate, continuation)
            } else {
                // A view of no known type has no context for the interceptor, so it launches at
                // once.
                continuation.proceed()
            }
        }
    } else {
        startFromAny(any, javaClass, null, null, *parameter)
    }
}

/** Starts [T] from [host] (an Activity, Fragment, Context or [PendingResultHost]). */
inline fun <reified T : Activity> launch(host: Any, callback: LaunchCallback? = null, vararg params: Pair<String, Any?>) {
    launch(T::class.java, host, callback, *params)
}

/** Starts [T] from [host] with the given extras. */
inline fun <reified T : Activity> launch(host: Any, vararg params: Pair<String, Any?>) {
    launch(T::class.java, host, null, *params)
}

/** Starts [T] from this context. */
inline fun <reified T : Activity> Context.launch(vararg parameterArray: Pair<String, Any?>) {
    launch(T::class.java, this, null, *parameterArray)
}

/** Starts [javaClass] from this context. */
fun Context.launch(javaClass: Class<out Activity>, vararg parameterArray: Pair<String, Any?>) {
    launch(javaClass, this, null, *parameterArray)
}

/** Starts [T] from this fragment's activity. */
inline fun <reified T : Activity> Fragment.launch(vararg parameterArray: Pair<String, Any?>) {
    launch(T::class.java, this, null, *parameterArray)
}

/** Starts this activity class from [host]. */
@JvmName("launchClass")
fun Class<out Activity>.launch(host: Any, callback: LaunchCallback?, vararg extras: Pair<String, Any?>) {
    launch(this, host, callback, *extras)
}

fun Class<out Activity>.launch(host: Any, vararg extras: Pair<String, Any?>) {
    launch(this, host, null, *extras)
}
