/*
 * Fragment base that inflates a layout, runs setup hooks once the view exists, and on resume
 * schedules a delayed load and a first-start prepare hook; both gates reset whenever a new view is
 * created.
 */
package com.raltatec.wsq.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

abstract class BaseFragment : Fragment(), ActivityHooks, MainHandlerProvider {
    lateinit var mActivity: AppCompatActivity
    var isReady = true
    var startCount = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isReady = true
        startCount = 0
        onInit(savedInstanceState)
        initViews()
        initEvents()
    }

    override fun onResume() {
        super.onResume()
        scheduleLoad()
        onStarted()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearMessages()
    }

    // Loads data once, after the configured delay, while the fragment is started.
    fun scheduleLoad() {
        // Posts only while the state is exactly STARTED; isReady is cleared only when the post
        // runs, after onFinish, so later resumes skip it until a new view resets it.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isReady) {
            getMainHandler().postDelayed({
                onFinish()
                isReady = false
            }, onReady())
        }
    }

    fun onStarted() {
        startCount++
        if (lifecycle.currentState == Lifecycle.State.STARTED) {
            // Example: the first call makes startCount 1 and runs onPrepare; the second resume
            // makes it 2 and skips it.
            if (startCount == 1) {
                onPrepare()
            }
        }
    }
}
