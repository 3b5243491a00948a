/*
 * Decides where the app goes at startup. On the very first run it shows a consent popup that
 * cannot be dismissed by back or outside touch; confirming records consent, initialises the SDK,
 * starts the splash timer and reports a start event, while declining closes the screen. On later
 * runs the timer starts at once, an app-launch request and the start event go out, and a logged-in
 * user's subscribed community id is refreshed. When the timer ends, preferences written here and
 * by earlier runs choose between GuideActivity, MainActivity and MainActivity2.
 */
package com.raltatec.wsq

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcSplashBinding
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.clickIntSpan
import kotlinx.coroutines.launch
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import com.raltatec.wsq.utils.TextRange
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class SplashActivity : AppCompatActivity() {

    companion object {
        /**
         * Int flag: 0 (the default) means consent has not been given yet.
         */
        private const val SP_IS_FIRST = "isFirst"
        /**
         * String flag: empty until the guide has been routed to once.
         */
        private const val SP_IS_NEW_USER = "isOne"
        /**
         * Holds a community id, or an empty string when none should drive routing.
         */
        private const val SP_HOME_CLIENT = "GetSubscribeCommunity"
    }

    private lateinit var binding: AcSplashBinding

    /**
     * Runs 2000 ms with 1000 ms ticks; only onFinish acts.
     */
    private val splashTimer = object : CountDownTimer(2000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {

        }

        // Example: the first timer finish after consent finds the new-user flag empty, stores "1"
        // and opens GuideActivity. Later finishes open MainActivity2 only when a community id is
        // stored and the user is logged in; otherwise they open MainActivity.
        override fun onFinish() {
            if (TextUtils.isEmpty(PrefsHelper.getString2(SP_IS_NEW_USER, ""))) {
                PrefsHelper.putString2(SP_IS_NEW_USER, "1")
                launch<GuideActivity>(this@SplashActivity)
            } else {
                if (TextUtils.isEmpty(PrefsHelper.getString2(SP_HOME_CLIENT, "")) || !isLoggedIn()) {
                    launch<MainActivity>(this@SplashActivity)
                } else {
                    launch<MainActivity2>(this@SplashActivity)
                }
            }
            // Closes the splash screen so back navigation from the next screen does not return
            // here.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AcSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 处理deep link
        intent?.data?.let { data ->
            AppHolder.setDeviceId(data.toString())
        }

        // On the first run the timer starts only inside the confirm callback, so no routing
        // happens until the user agrees.
        if (PrefsHelper.getInt2(SP_IS_FIRST, 0) == 0) {
            //第一次打开APP时，显示用户协议和隐私协议的确认弹窗
            val popup = XPopup.Builder(this@SplashActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm(
                    null, null, "", "",
                    {
                        // 同意后记录状态并继续启动流程
                        PrefsHelper.putInt2(SP_IS_FIRST, 1)
                        AppHolder.getInstance().initSdk()
                        splashTimer.start()
                        try {
                            AppUtils.reportEvent(JSONObject().apply {
                                put("eq_menu", DensityUtils.getDeviceBrand())
                                put("eq_type", DensityUtils.getDeviceModel())
                                put("sys_name", "Android")
                                put("page_id", "P10000")
                                put("device_id", DensityUtils.getDeviceId(this@SplashActivity))
                            }, "start_app")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    },
                    { finish() }, false, R.layout.pw_agree_privacy
                )
                .show()
            // The content view comes from the custom pw_agree_privacy layout and is available once
            // show() has returned.
            popup.popupContentView.findViewById<TextView>(R.id.tvContent).let { tvContent ->
                val colorRes = Color.parseColor("#66acff")
                // Makes characters 38 to 47 of this text clickable in the given colour; a tap
                // opens WebViewActivity with the "hd" extra.
                tvContent.clickIntSpan(
                    rang = TextRange(38, 47), clickColor = colorRes
                ) {
                    launch<WebViewActivity>(
                        this@SplashActivity,
                        null,
                        "hd" to "用户协议"
                    )
                }
            }

            // Same handling for the second text view, using characters 16 to 25.
            popup.popupContentView.findViewById<TextView>(R.id.tvContent2).let { tvContent2 ->
                val colorRes = Color.parseColor("#66acff")
                tvContent2.clickIntSpan(
                    rang = TextRange(16, 25), clickColor = colorRes
                ) {
                    launch<WebViewActivity>(
                        this@SplashActivity,
                        null,
                        "hd" to "隐私协议"
                    )
                }
            }

        } else {
            //非第一次打开，正常加载主页
            splashTimer.start()

            // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed.
            lifecycleScope.launch {
                // 请求app-launch接口
                fetchAppLaunch()
            }
            try {
                // 记录启动日志
                AppUtils.reportEvent(JSONObject().apply {
                    put("eq_menu", DensityUtils.getDeviceBrand())
                    put("eq_type", DensityUtils.getDeviceModel())
                    put("sys_name", "Android")
                    put("page_id", "P10000")
                    put("device_id", DensityUtils.getDeviceId(this@SplashActivity))
                }, "start_app")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            //获取订阅的社区数据
            if (isLoggedIn()) {
                // The timer is already running, so if this reply arrives after it ends, routing
                // uses the id stored on an earlier run.
                lifecycleScope.launch {
                    val bean = fetchSubscribeCommunity()
                    // A null result leaves the stored id unchanged; otherwise the id is kept only
                    // when hide is "yes" and cleared in every other case.
                    bean?.let {
                        PrefsHelper.putString2(
                            SP_HOME_CLIENT,
                            if (bean.hide == "yes") bean.communityId else ""
                        )
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from starting another screen after this one is destroyed
        // within the two seconds.
        splashTimer.cancel()
    }


    /**
     * Sends the platform and the installed versionName taken from the package manager, and returns
     * the raw response body as a string, or null.
     */
    private suspend fun fetchAppLaunch(): String? {
        return RxHttp.get("/edge/app/app-launch")
            .add("platform", "Android")
            .add(
                "version",
                AppHolder.getInstance().packageManager.getPackageInfo(AppHolder.getInstance().packageName, 0).versionName
            )
            .toAwait<String>()
            .tryAwait()
    }

    /**
     * Returns the parsed entity, or null, which the caller treats as "leave the stored value".
     */
    private suspend fun fetchSubscribeCommunity(): GetSubscribeCommunityEntity? {
        return RxHttp.get("/business/other/special/getSubscribeCommunity")
            .toAwait<GetSubscribeCommunityEntity>()
            .tryAwait()
    }

}
