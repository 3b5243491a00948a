/*
 * Builds a settings screen whose onSetup wires click handlers that open other activities, show and
 * clear the cache size, toggle a stored "personality" flag and confirm logout. Logout runs as a
 * coroutine in lifecycleScope and posts to "auth/logout". Only when that request succeeds does it
 * start MainActivity with type "logout" and blank the stored prefs values. onResume sends an
 * "enter_page" tracking event every time the screen becomes visible.
 */
package com.raltatec.wsq.my

import com.raltatec.wsq.utils.ResponseParser
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcSettingBinding
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.CacheManager
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class SettingActivity : BaseVmVbActivity<AcSettingBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {

        binding.about.setOnClickListener { v: View ->
            startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
        }
        // The size is read once at setup and afterwards changes only through the clear button
        // below.
        binding.cacheSize.text = CacheManager.getTotalCacheSize(this@SettingActivity)
        binding.clearCache.setOnClickListener { v: View ->
            CacheManager.clearAllCache(this@SettingActivity)
            // The label is set to the literal "0M" rather than measured again, so cache written
            // after clearing is not reflected until the screen is reopened.
            binding.cacheSize.text = "0M"
        }
        binding.deleteAccount.setOnClickListener { v: View ->
            startActivity(Intent(this@SettingActivity, DeleteAccountTipActivity::class.java))
        }
        binding.logout.setOnClickListener { v: View ->
            com.lxj.xpopup.XPopup.Builder(this@SettingActivity)
                .asConfirm(
                    "", "是否退出登录?", "取消", "确定", {
                        // The confirm callback cannot suspend, so logout is launched in
                        // lifecycleScope. Destroying the activity cancels it, which is why
                        // onFailure filters out CancellationException.
                        lifecycleScope.launch { logout() }
                    }, {

                    }, false
                )
                .show()
        }
        // These four rows all open WebViewActivity and differ only in the title string passed as
        // the "hd" extra.
        binding.userAgreement.setOnClickListener { v: View ->
            startActivity(
                Intent(this@SettingActivity, WebViewActivity::class.java)
                    .putExtra("hd", "用户协议")
            )
        }
        binding.privacyPolicy.setOnClickListener { v: View ->
            startActivity(
                Intent(this@SettingActivity, WebViewActivity::class.java)
                    .putExtra("hd", "隐私协议")
            )
        }
        binding.permissionInfo.setOnClickListener { v: View ->
            startActivity(
                Intent(this@SettingActivity, WebViewActivity::class.java)
                    .putExtra("hd", "应用权限说明")
            )
        }
        binding.sdkInfo.setOnClickListener { v: View ->
            startActivity(
                Intent(this@SettingActivity, WebViewActivity::class.java)
                    .putExtra("hd", "第三方SDK说明")
            )
        }

        binding.back.setOnClickListener { v: View? -> finish() }

        // The switch defaults to on when "personality" has never been stored. The listener is
        // attached after setChecked, so setting the initial state does not write it back.
        binding.personalitySwitch.setChecked(
            PrefsHelper.getBoolean2(
                "personality", true
            )
        )
        binding.personalitySwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            PrefsHelper.putBoolean2("personality", isChecked)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun logout() {
        // Any failure of the logout request is caught here and only a short message is shown,
        // so the stored token and other values stay as they were.
        runCatching {
            // The parsed String body is discarded; only whether await returns or throws decides
            // which branch runs.
            RxHttp.postJson("auth/logout")
                .toAwait(ResponseParser<String>(typeOf<String>().javaType)).await()
        }
            .onSuccess {
                // A single ("type", "logout") pair is spread as vararg extras for MainActivity.
                app.launch.launch(
                    MainActivity::class.java, this, null, *arrayOf(
                        Pair("type", "logout")
                    )
                )
                // Stored values are overwritten with empty strings rather than removed, so later
                // reads of these keys get "".
                PrefsHelper.putString2("token", "")
                PrefsHelper.putString2("jpush", "")
                PrefsHelper.putString2("DailyCollectionTime1", "")
                PrefsHelper.putString2("DailyCollectionTime", "")
                // Other activities are finished and the key is blanked only when
                // "GetSubscribeCommunity" holds a non-empty value; an empty or absent value skips
                // both.
                if (!TextUtils.isEmpty(
                        PrefsHelper.getString2(
                            "GetSubscribeCommunity",
                            ""
                        )
                    )
                ) {
                    //清除隐藏社群缓存
                    AppHolder.getInstance().finishOtherActivities()
                    PrefsHelper.putString2("GetSubscribeCommunity", "")
                }
            }
            .onFailure {
                // The toast appears only for non-cancellation failures for which
                // ToastUtils.errorCode returns -1; any other code shows nothing here.
                if (it !is CancellationException && ToastUtils.errorCode(it) == -1) {
                    Toast.makeText(this@SettingActivity, "退出登录失败，请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // JSONObject.put declares JSONException, so building the event payload is wrapped.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P20013")
            AppUtils.trackEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
