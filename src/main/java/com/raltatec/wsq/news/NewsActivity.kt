/*
 * Shows a message center: a paged, swipeable list of messages of one category chosen by three
 * tabs, unread badges for each category, and a prompt to turn on notifications. onSetup wires
 * everything, and the page component's refresh handler calls requestNewsList, which reads
 * messageType at request time, so each tab sets that field before starting a refresh. Tapping a
 * row logs an analytics event and opens a detail screen picked by the row's type. For unread rows
 * it also marks the message read on the server and redraws only that row. Swiping reveals a delete
 * action that removes the row once the server confirms, and refreshUnreadBadges runs on every
 * resume and after mark-all-read.
 */
package com.raltatec.wsq.news

import com.raltatec.wsq.utils.ResponseParser
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcNewsBinding
import com.raltatec.wsq.databinding.ItemNewsNotifyBinding
import com.raltatec.wsq.entity.NewsContent
import com.raltatec.wsq.entity.NewsEntity
import com.raltatec.wsq.entity.messagesUnreadNumEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

/**
 * The opt-in is needed because typeOf<T>().javaType, used to hand the response type to
 * ResponseParser, is marked experimental in the standard library.
 */
@OptIn(ExperimentalStdlibApi::class)
class NewsActivity : BaseVmVbActivity<AcNewsBinding>() {

    /** 消息类型 */
    private var messageType: Int = 1

    /**
     * Wires every listener and the list adapter; the first list load starts from autoRefresh on
     * the page component once the adapter is set up.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        binding.back.setOnClickListener {
            // onKeyDown sets the same result code, so the caller receives it whether the user
            // leaves by this button or by the hardware back key.
            setResult(1005)
            finish()
        }
        
        binding.readAll.setOnClickListener {
            lifecycleScope.launch {
                val loading = AppUtils.showLoading(this@NewsActivity)
                val rsp = RxHttp.postJson( "/business/other/message/updateAllMessageRead")
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType))
                    .tryAwait()
                // tryAwait gives null on any failure, so the list and badges are reloaded only
                // after the server accepted the call, while the loading dialog is dismissed in
                // both cases.
                if (rsp != null) {
                    binding.page.refresh()
                    refreshUnreadBadges()
                }
                loading.dismiss()
            }
        }
        // Hides the tip only for this screen instance; it is shown again on the next onSetup if
        // notifications are still off.
        binding.closeTip.setOnClickListener {
            binding.notifyTip.visibility = View.GONE
        }

        // Checked only once here; returning from the system settings does not recheck, since
        // onResume only refreshes the badges.
        if (!notificationsEnabled(this)) {
            binding.notifyTip.visibility = View.VISIBLE
        } else {
            binding.notifyTip.visibility = View.GONE
        }

        // Logs the click before opening the system notification settings; a JSONException while
        // building the event is printed and does not stop settings from opening.
        binding.openNotify.setOnClickListener {
            try {
                var jsonObject = JSONObject()
                jsonObject.put("page_id", "P20003")
                jsonObject.put("btn_id", "B40024")
                AppUtils.trackEvent(jsonObject,"click_mescenter_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            openNotificationSettings()
        }

        // Vertical list with a thin divider, 14-unit side margins and a translucent black divider
        // color.
        binding.rv.run {
            linear().divider {
                setDivider(1, true)
                setMargin(14, 14, true)
                setColor(Color.parseColor("#1A000000"))
            }.setup {
                // Only NewsContent is registered, so every row uses item_news_notify and
                // getModel<NewsContent> in the handlers below always gets that type.
                addType<NewsContent>(R.layout.item_news_notify)
                onBind {
                    // Rows are recycled, so every view below is set for both read and unread
                    // states; leaving one unset would show a stale value from an earlier row.
                    val ib = ItemNewsNotifyBinding.bind(itemView)
                    val newsContent = getModel<NewsContent>()
                    // 按消息类型设置图标
                    ib.iv1.setBackgroundResource(
                        when (newsContent.type) {
                            "1" -> 2131624204
                            "2", "4" -> 2131624200
                            else -> 2131624202
                        }
                    )
                    ib.title.text = newsContent.title
                    ib.text.text = newsContent.content
                    ib.time.text = newsContent.createTime
                    // readFlag "0" shows the dot and blocks swiping; only "1" allows swiping in
                    // either direction, so an unread message has to be opened (and marked read)
                    // before it can be deleted. Any other value hides the dot and also blocks
                    // swiping.
                    ib.iv2.visibility = if (newsContent.readFlag == "0") View.VISIBLE else View.GONE
                    ib.rightMenu.setCanRightSwipe(newsContent.readFlag == "1")
                    ib.rightMenu.setCanLeftSwipe(newsContent.readFlag == "1")
                }
                // Type "1" opens the plain detail screen with the whole message as JSON; "2" and
                // "4" open the survey screen with url as surveyId and type 1 or 2; "3" and "5"
                // open the activity screen with activityId and type 1 or 2. Any other type opens
                // nothing but is still marked read below.
                R.id.content.onClick {
                    var newsContent = getModel<NewsContent>()
                    when (newsContent.type) {
                        "1" -> {
                            try {
                                var jsonObject = JSONObject()
                                jsonObject.put("page_id", "P20003")
                                jsonObject.put("message_id", newsContent.messageId.toString())
                                jsonObject.put("message_type", "1")
                                jsonObject.put("content", newsContent.content)
                                AppUtils.trackEvent(jsonObject,"click_mescenter_meslist")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // The model is serialized with Gson so the detail screen receives the
                            // full message as one string extra.
                            launch<NewsDetailsActivity>(parameterArray = arrayOf("entity" to Gson().toJson(newsContent)))
                        }
                        "2" -> {
                            try {
                                var jsonObject = JSONObject()
                                jsonObject.put("page_id", "P20003")
                                jsonObject.put("message_id", newsContent.messageId.toString())
                                jsonObject.put("message_type", "2")
                                jsonObject.put("content", newsContent.content)
                                jsonObject.put("survey_id", newsContent.url)
                                AppUtils.trackEvent(jsonObject,"click_mescenter_meslist")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            launch<NewsDetailsActivity1>(parameterArray = arrayOf("type" to 1,"surveyId" to newsContent.url))
                        }
                        "3" -> {
                            try {
                                var jsonObject = JSONObject()
                                jsonObject.put("page_id", "P20003")
                                jsonObject.put("message_id", newsContent.messageId.toString())
                                jsonObject.put("message_type", "3")
                                jsonObject.put("content", newsContent.content)
                                jsonObject.put("activity_id", newsContent.activityId.toString())
                                AppUtils.trackEvent(jsonObject,"click_mescenter_meslist")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            launch<NewsDetailsActivity2>(parameterArray = arrayOf("type" to 1,"activityId" to newsContent.activityId))
                        }
                        "4" -> {
                            try {
                                var jsonObject = JSONObject()
                                jsonObject.put("page_id", "P20003")
                                jsonObject.put("message_id", newsContent.messageId.toString())
                                jsonObject.put("message_type", "2")
                                jsonObject.put("content", newsContent.content)
                                jsonObject.put("survey_id", newsContent.url)
                                AppUtils.trackEvent(jsonObject,"click_mescenter_meslist")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            launch<NewsDetailsActivity1>(parameterArray = arrayOf("type" to 2,"surveyId" to newsContent.url))
                        }
                        "5" -> {
                            try {
                                var jsonObject = JSONObject()
                                jsonObject.put("page_id", "P20003")
                                jsonObject.put("message_id", newsContent.messageId.toString())
                                jsonObject.put("message_type", "3")
                                jsonObject.put("content", newsContent.content)
                                jsonObject.put("activity_id", newsContent.activityId.toString())
                                AppUtils.trackEvent(jsonObject,"click_mescenter_meslist")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            launch<NewsDetailsActivity2>(parameterArray = arrayOf("type" to 2,"activityId" to newsContent.activityId))
                        }
                    }
                    // Only unread rows are posted; the detail screen is already launched, so if
                    // this request fails the row stays unread and the next tap tries again.
                    if (newsContent.readFlag == "0") {
                        lifecycleScope.launch {
                            // runCatching catches network and parse errors, and on failure nothing
                            // in the list changes.
                            Result.runCatching {
                                RxHttp
                                        .postJson( "/business/other/message/updateMessageRead")
                                        .add("messageId", newsContent.messageId)
                                        .add("messageType", newsContent.messageType)
                                    .toAwait(ResponseParser<String>(typeOf<String>().javaType)
                                ).await()
                            }.onSuccess {
                                // Set only after the server confirmed, so the dot and swipe state
                                // always follow the server's answer.
                                newsContent.readFlag = "1"
                                // The changed model is written back at its current row and only
                                // that row is redrawn, which hides the red dot and enables swiping
                                // without reloading the list.
                                val pos = mutable.indexOfFirst { it === newsContent }
                                // pos is -1 when the list was reloaded while the request ran and
                                // this object is no longer in it; then the list is left alone.
                                if (pos >= 0) {
                                    mutable[pos] = newsContent
                                    notifyItemChanged(pos)
                                }
                            }
                        }
                    }

                }
                // Delete action behind the swipe menu, reachable only on read rows because of the
                // swipe rule in onBind.
                R.id.right.onClick {
                    lifecycleScope.launch{
                        var newsContent = getModel<NewsContent>()
                        Result.runCatching {
                            RxHttp
                                    .postJson( "/business/other/message/deleteMessage")
                                    .add("messageId", newsContent.messageId)
                                    .add("messageType", newsContent.messageType)
                                .toAwait(ResponseParser<String>(typeOf<String>().javaType)
                            ).await()
                        }.onSuccess {
                            ToastUtils.toast("删除成功")
                            // The row is found by identity and removed with notifyItemRemoved so
                            // the rows below move up in place; if a reload replaced the list
                            // meanwhile, pos is -1 and nothing is removed.
                            val pos = mutable.indexOfFirst { it === newsContent }
                            if (pos >= 0) {
                                mutable.removeAt(pos)
                                notifyItemRemoved(pos)
                            }
                        }
                    }

                }
            }

            // The page component supplies index, the page number to load; each result's content is
            // appended, and more pages are offered while index is below totalPages, e.g. index 2
            // with totalPages 3 allows one more load.
            binding.page.onRefresh {
                lifecycleScope.launch {
                    // Copied before suspending so the request uses the page number that was
                    // current when this refresh began.
                    val pageIndex = index
                    val result = requestNewsList(pageIndex)
                    result?.let {
                        addData(it.content) {
                            index < it.totalPages
                        }
                    }
                    // The refresh is always finished, even when the request returns null (then
                    // as failed), so the loading indicator never stays on.
                    this@onRefresh.finish(result != null)
                }
            }.autoRefresh()
        }

        // Each tab sets messageType before autoRefresh because requestNewsList reads the field
        // when it runs; tabs 1, 2 and 3 select types 1, 2 and 3.
        binding.tabNew1.setOnClickListener {
            messageType = 1
            binding.page.autoRefresh()
            try {
                var jsonObject = JSONObject()
                jsonObject.put("page_id", "P20003")
                jsonObject.put("btn_id", "B40025")
                AppUtils.trackEvent(jsonObject,"click_mescenter_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        binding.tabNew2.setOnClickListener {
            messageType = 2
            binding.page.autoRefresh()
            try {
                var jsonObject = JSONObject()
                jsonObject.put("page_id", "P20003")
                jsonObject.put("btn_id", "B40026")
                AppUtils.trackEvent(jsonObject,"click_mescenter_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Switching tabs reloads only the list; the badges are refreshed on resume and after
        // mark-all-read.
        binding.tabNew3.setOnClickListener {
            messageType = 3
            binding.page.autoRefresh()
            try {
                var jsonObject = JSONObject()
                jsonObject.put("page_id", "P20003")
                jsonObject.put("btn_id", "B40027")
                AppUtils.trackEvent(jsonObject,"click_mescenter_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }


    }

    /**
     * Sets the result code for the back key but still delegates, so normal back handling finishes
     * the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1005)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Ends the analytics page timing started in onResume; both calls must use the same page name
     * for the pair to match.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("消息页面")
    }

    /**
     * On every resume, logs the page entry, starts the page timing and reloads the badges, so
     * counts are current again after returning from a detail screen.
     */
    override fun onResume() {
        super.onResume()
        try {
            var jsonObject = JSONObject()
            jsonObject.put("page_id", "P20003")
            AppUtils.trackEvent(jsonObject,"enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        MobclickAgent.onPageStart("消息页面")
        lifecycleScope.launch {
            refreshUnreadBadges()
        }
    }

    /** 刷新3类未读角标 */
    private suspend fun refreshUnreadBadges() {
        // Counts arrive as strings; a failed request leaves the badges as they were.
        Result.runCatching {
            RxHttp
                    .postJson( "/business/other/message/messagesUnreadNum")
                .toAwait(ResponseParser<messagesUnreadNumEntity>(typeOf<messagesUnreadNumEntity>().javaType)
            ).await()
        }.onSuccess {
            with(binding) {
                // Categories map to views by suffix, survey to 11, activity to 22 and plain
                // messages to 33, and "0" hides both a category's dot and its number while any
                // other string shows them.
                iNew11.visibility = if (it.surveyUnreadNum == "0") View.GONE else View.VISIBLE
                iNew22.visibility = if (it.activityUnreadNum == "0") View.GONE else View.VISIBLE
                iNew33.visibility = if (it.messageUnreadNum == "0") View.GONE else View.VISIBLE

                tNew11.visibility = if (it.surveyUnreadNum == "0") View.GONE else View.VISIBLE
                tNew22.visibility = if (it.activityUnreadNum == "0") View.GONE else View.VISIBLE
                tNew33.visibility = if (it.messageUnreadNum == "0") View.GONE else View.VISIBLE
                // A count longer than three characters, such as "1000", is shown as "99+".
                tNew11.text = if (it.surveyUnreadNum.length > 3) "99+" else it.surveyUnreadNum
                tNew22.text = if (it.activityUnreadNum.length > 3) "99+" else it.activityUnreadNum
                tNew33.text = if (it.messageUnreadNum.length > 3) "99+" else it.messageUnreadNum
            }
        }
    }


    /**
     * Requests one page of 10 for the current messageType; tryAwait turns any error into null,
     * which the refresh handler reports as a failed load.
     */
    private suspend fun requestNewsList(pageIndex: Int): NewsEntity? {
        return RxHttp
                .postJson( "/business/other/message/listMessageByType")
                .add("page", pageIndex)
                .add("size", 10)
                .add("type", messageType)
            .toAwait(ResponseParser<NewsEntity>(typeOf<NewsEntity>().javaType)
        ).tryAwait()
    }

    /**
     * Both branches use the same settings action; on API 26 and later the package goes in the
     * platform extra, on older versions in the app_package and app_uid extras.
     */
    private fun openNotificationSettings() {
        val intent = Intent()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            }
            else -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Returns false when the check throws, so the notification tip is shown in that case too.
     */
    private fun notificationsEnabled(context: Context): Boolean {
        val notificationsEnabled: Boolean
        try {
            notificationsEnabled =
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            return notificationsEnabled
        } catch (error: Exception) {
            error.printStackTrace()
        }
        return false
    }
}
