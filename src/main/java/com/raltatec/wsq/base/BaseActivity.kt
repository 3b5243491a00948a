/*
 * Base activity that styles the status bar, sets the content view for every screen, registers the
 * screen with AppHolder, and checks the clipboard for a share phrase each time the screen resumes.
 * onResume reads the clipboard through readClipboardFrom, which also wipes it, and hands any
 * matching text to showKl. showKl posts the phrase to the server, choosing the endpoint by login
 * state. It then turns the returned ShareIntoEntity into navigation: the login screen when logged
 * out, otherwise a screen chosen from the entity's type and, for type "7", from its appCode.
 * Subclasses supply content through the hooks onCreate calls in a fixed order: getContentView,
 * getLayoutId, onSetup and initData.
 */
package com.raltatec.wsq.base

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.gyf.immersionbar.ktx.immersionBar
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.integral.IntegralRecordActivity
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.my.TaskRecordActivity
import com.raltatec.wsq.my.userdata.BasicActivity
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.shop.ShopActivity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.ifNotNullElse
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.showLoadingText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import app.launch.launch
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import com.raltatec.wsq.utils.ResponseParser

/**
 * 所有 Activity 的抽象基类
 *
 * 继承结构： AppCompatActivity → BaseActivity → 子类
 */
abstract class BaseActivity : AppCompatActivity(), ViewSetup {

    /** 读取剪贴板口令 */
    private fun readClipboardFrom(): String {
        // Returns the clipboard text only if it contains the marker phrase, otherwise an empty
        // string, which onResume treats as nothing to handle. A null primary clip ends early with
        // "".
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return ""
        // 只处理没有标签的剪贴板内容
        if (clip.itemCount <= 0 || clip.description.label != null) {
            return ""
        }
        // Only the first item is inspected; later items in a multi-item clip are ignored.
        val item = clip.getItemAt(0)

        if (item?.text == null) {
            return ""
        }

        val text = item.text
        // contains is a plain substring test, so the marker may sit anywhere inside surrounding
        // text.
        if (!text.contains("玩美口令")) {
            return ""
        }

        // The clipboard is emptied before returning so the same phrase is not handled again on the
        // next resume. From API 28 clearPrimaryClip is used. Earlier versions overwrite it with an
        // empty, label-less plain-text clip, which passes the label check on the next read but
        // fails the marker test and yields "".
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip()
            // item was taken from the clip before the clipboard was cleared, so its text is still
            // the phrase that was read.
            item.text.toString()
        } else {
            val empty = ClipData.newPlainText(null, "")
            clipboard.setPrimaryClip(empty)
            item.text.toString()
        }
    }




    /**
     * 传递的口令
     *
     * */
    @OptIn(ExperimentalStdlibApi::class)
    fun showKl(txt: String) {
        // Runs in lifecycleScope, so the request and any follow-up navigation are cancelled if the
        // activity is destroyed first. Logged-in users hit share/into and others hit
        // share/intoNotLogin, both with the phrase sent as the txt field.
        lifecycleScope.launch {
            val request = RxHttp
                .postJson(if (isLoggedIn()) "/business/v2/other/share/into" else "/business/v2/other/share/intoNotLogin")
                .add("txt", txt)
                .toAwait(ResponseParser<ShareIntoEntity>(typeOf<ShareIntoEntity>().javaType))
            // runCatching has no onFailure, so network and parse errors leave the screen
            // unchanged. A response whose isPopUp is anything other than "on" is likewise ignored.
            runCatching { request.await() }.onSuccess { passwordLoginEntity ->
                if (passwordLoginEntity.isPopUp == "on") {
                    // Logged-out users have the phrase passed to AppHolder.setToken before
                    // LoginActivity opens. The logged-in branch passes "" instead, so each phrase
                    // handled after login replaces the stored value with an empty one.
                    if (!isLoggedIn()){
                        AppHolder.setToken(txt)
                        launch(LoginActivity::class.java, this@BaseActivity, null)
                    }else{
                        AppHolder.setToken("")
                        // Navigation happens in the dismissal callback of a loading dialog
                        // dismissed after 800 ms, so the target screen opens only once the dialog
                        // has closed.
                        showLoadingText(this@BaseActivity, "口令处理中").delayDismissWith(800L) {
                            // Types "2" and "9" behave the same. Subscribed users open
                            // WsPasswordActivity with the whole entity as JSON plus the raw
                            // phrase. Others open AddCommunityActivity for entity.community with
                            // type "kl". Any type not listed takes the same WsPasswordActivity
                            // launch without the subscribe check.
                            when(passwordLoginEntity.type) {
                                "2" -> {
                                    if (passwordLoginEntity.subscribe) {
                                        launch(
                                            WsPasswordActivity::class.java,
                                            this@BaseActivity,
                                            null,
                                            Pair("entity", Gson().toJson(passwordLoginEntity)),
                                            Pair("txt", txt),
                                        )
                                    } else {
                                        launch(
                                            AddCommunityActivity::class.java,
                                            this@BaseActivity,
                                            null,
                                            Pair("item", Gson().toJson(passwordLoginEntity.community)),
                                            Pair("type", "kl"),
                                            Pair("communityId", passwordLoginEntity.community.communityId.toString())
                                        )
                                    }
                                }

                                "4" -> {
                                    // Type "4" opens activity.url with the stored login token
                                    // appended, using an empty string if no token is saved. The
                                    // token is joined with "&", so it follows whatever query the
                                    // URL already has.
                                    val activity = passwordLoginEntity.activity
                                    val token = PrefsHelper.getString("token", "")
                                    launch(
                                        WebViewActivity::class.java,
                                        this@BaseActivity,
                                        null,
                                        Pair("hd", "${activity.url}&token=$token")
                                    )
                                }

                                "5" -> {
                                    // Type "5" opens the same kind of web page with communityId
                                    // added when the user is subscribed, and otherwise sends the
                                    // user to join entity.community first.
                                    if (passwordLoginEntity.subscribe) {
                                        val activity = passwordLoginEntity.activity
                                        val token = PrefsHelper.getString("token", "")
                                        launch(
                                            WebViewActivity::class.java,
                                            this@BaseActivity,
                                            null,
                                            Pair("hd", "${activity.url}&token=$token&communityId=${activity.communityId}")
                                        ) } else {
                                        launch(
                                            AddCommunityActivity::class.java,
                                            this@BaseActivity,
                                            null,
                                            Pair("item", Gson().toJson(passwordLoginEntity.community)),
                                            Pair("type", "kl"),
                                            Pair("communityId", passwordLoginEntity.community.communityId.toString())

                                        )
                                    }
                                }

                                "9" -> {    //等于2
                                    if (passwordLoginEntity.subscribe) {
                                        launch(
                                            WsPasswordActivity::class.java,
                                            this@BaseActivity,
                                            null,
                                            Pair("entity", Gson().toJson(passwordLoginEntity)),
                                            Pair("txt", txt)
                                        )

                                    } else {
                                        launch(
                                            AddCommunityActivity::class.java,
                                            this@BaseActivity,
                                            null,
                                            Pair("item", Gson().toJson(passwordLoginEntity.community)),
                                            Pair("type", "kl"),
                                            Pair("communityId", passwordLoginEntity.community.communityId.toString())
                                        )
                                    }

                                }

                                "7" -> {
                                    // 系统编码跳转
                                    val code = passwordLoginEntity.appCode.code
                                    // Dispatches on entity.appCode.code. A code with no branch
                                    // here matches nothing, and the loading dialog simply closes.
                                    when (code) {
                                        "1" -> { // 标签
                                            launch(LabelActivity::class.java, this@BaseActivity, null)
                                        }

                                        "2" -> { // 基本资料
                                            launch(BasicActivity::class.java, this@BaseActivity, null)
                                        }

                                        "3" -> { // 商城
                                            launch(ShopActivity::class.java, this@BaseActivity, null)
                                        }

                                        "4" -> { // 专业认证
                                            // Certification needs a subscription: subscribed users
                                            // go straight to CommunityAuthenticationActivity,
                                            // while others get a confirm dialog that subscribes
                                            // first.
                                            if (passwordLoginEntity.appCode.subscribe) {
                                                launch(
                                                    CommunityAuthenticationActivity::class.java,
                                                    this@BaseActivity,
                                                    null,
                                                    Pair("communityId", passwordLoginEntity.appCode.communityId)
                                                )
                                            } else {
                                                XPopup.Builder(this@BaseActivity)
                                                    .asConfirm("", "订阅圈子后方可进行专业认证，立即订阅？") {
                                                        //订阅->跳转
                                                        lifecycleScope.launch {
                                                            // The confirm callback is not a suspend context, so
                                                            // the subscribe request runs in a fresh coroutine in
                                                            // lifecycleScope behind its own loading dialog.
                                                            val loadingDialog = showLoading(this@BaseActivity)

                                                            val subscribeRequest = RxHttp
                                                                .postJson("/business/community/industry/subscribe")
                                                                .add(
                                                                    "communityId",
                                                                    passwordLoginEntity.appCode.communityId
                                                                )
                                                                .toAwait(ResponseParser<CommunityListRecommendEntityContent>(typeOf<CommunityListRecommendEntityContent>().javaType))
                                                            // On success the certification screen opens with the
                                                            // communityId from the subscribe response rather
                                                            // than the one from appCode. On failure nothing
                                                            // opens and no message is shown.
                                                            runCatching { subscribeRequest.await() }.onSuccess { entity ->
                                                                ToastUtils.show("已订阅")
                                                                launch(
                                                                    CommunityAuthenticationActivity::class.java,
                                                                    this@BaseActivity,
                                                                    null,
                                                                    Pair("communityId", entity.communityId)
                                                                )
                                                            }
                                                            // Placed after runCatching so the loading dialog
                                                            // closes whether the subscribe succeeded or failed.
                                                            loadingDialog.smartDismiss()

                                                        }
                                                    }.show()


                                            }
                                        }

                                        "5" -> { // 行业圈子
                                            launch(
                                                CommunityIndustryActivity::class.java,
                                                this@BaseActivity,
                                                null,
                                                Pair(
                                                    "communityId",
                                                    passwordLoginEntity.appCode.communityId.toString()
                                                )
                                            )
                                        }

                                        "6" -> { // 积分记录
                                            launch(IntegralRecordActivity::class.java, this@BaseActivity, null)
                                        }

                                        "7" -> { // 我的任务
                                            launch(TaskRecordActivity::class.java, this@BaseActivity, null)
                                        }

                                        "8" -> { // 重点推荐
                                            launch(RecommendActivity::class.java, this@BaseActivity, null)
                                        }

                                        "9" -> { // 意见反馈
                                            launch(FeedbackActivity::class.java, this@BaseActivity, null)
                                        }

                                        "10" -> {
                                            //实名
                                            val isShiming = SharedLiveData.instance.getUserInfo().value?.userAuth?.isShiming
                                            // isShiming is null when user info has not been
                                            // loaded, and null is not "N", so that case shows the
                                            // already-verified toast instead of opening
                                            // RealNameActivity.
                                            if (isShiming == "N"){
                                                launch(RealNameActivity::class.java, this@BaseActivity, null)
                                            }else{
                                                ToastUtils.show("已实名")
                                            }
                                        }
                                    }
                                }

                                "8"-> {
                                    //跳转到自定义h5页面的地址
                                    launch(
                                        WebViewActivity::class.java,
                                        this@BaseActivity,
                                        null,
                                        Pair("hd", passwordLoginEntity.h5Url)
                                    )
                                }

                                else    -> {
                                    launch(
                                        WsPasswordActivity::class.java,
                                        this@BaseActivity,
                                        null,
                                        Pair("entity", Gson().toJson(passwordLoginEntity)),
                                        Pair("txt", txt)
                                    )
                                }

                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The order of steps matters. First the status bar is styled, then the content view is set:
     * from getContentView when it returns non-null, otherwise from getLayoutId. Only then do
     * onSetup and initData run, so the layout's views already exist when those hooks look them up.
     * Registration with AppHolder comes last.
     */
    override fun onCreate(outState: Bundle?) {
        super.onCreate(outState)
        // Gives a white status bar with dark icons, and fitsSystemWindows pads the content so it
        // does not sit under the bar.
        immersionBar {
            statusBarColor("#ffffff")
            statusBarDarkFont(true)
            fitsSystemWindows(true)
        }
        getContentView().ifNotNullElse({ setContentView(it) }) { setContentView(getLayoutId()) }

        // onSetup receives the bundle passed to onCreate: null on a fresh start, and the saved
        // state after the activity is recreated.
        onSetup(outState)
        initData()
        AppHolder.instance.addOtherActivity(this)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Runs on every resume, but only when the stored isFirst int is non-zero. An absent
            // key reads as 0 and skips the check through the explicit return@launch.
            if (PrefsHelper.getInt("isFirst", 0) != 0){
                // The wait suspends the coroutine, not the main thread. Example: returning to the
                // app with a copied phrase leads, after 500 ms, to readClipboardFrom returning the
                // phrase and clearing the clipboard, then showKl posting it. A second resume then
                // finds no phrase and does nothing.
                delay(500)
                val txt = readClipboardFrom()
                if (txt.isNotEmpty()) {
                    showKl(txt)
                }
            }else{
                return@launch
            }
        }
    }


}
