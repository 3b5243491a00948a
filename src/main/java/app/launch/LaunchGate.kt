package app.launch

import android.content.Context

/**
 * Launch control: a checker consulted before a gated launch, plus an interceptor invoked instead
 * of launching when the check fails.
 */
object LaunchGate {

    /** Synchronous gate predicate — `true` to allow the launch. Null (default) allows everything. */
    var beforeLaunchCheck: (() -> Boolean)? = null

    /**
     * Called instead of launching when [beforeLaunchCheck] returns `false`. Null means a gated
     * launch is simply dropped.
     */
    var interceptor: ((Context, LaunchStep) -> Unit)? = null

    /** Launch callback; none is provided. */
    val callback: LaunchCallback?
        get() = null

    /** Evaluates the gate predicate. True when no predicate is registered. */
    fun isLaunchAllowed(): Boolean = beforeLaunchCheck?.invoke() ?: true

    /** Invokes the interceptor if one is registered; otherwise the gated launch is dropped. */
    fun intercept(ac: Context, next: LaunchStep) {
        // With no interceptor the step is never run, so the launch is dropped. A registered
        // interceptor decides whether and when to call proceed.
        interceptor?.invoke(ac, next)
    }
}
