/*
 * Lets the user bind or unbind an email address and a WeChat account, and keeps the screen in step
 * with the shared user-info LiveData. onSetup stores the phone extra, observes
 * SharedLiveData.userInfo so every update redraws the checked states and text, and wires the click
 * handlers. Unbinding posts to the server and, on success, edits the cached entity in place and
 * republishes it. Binding WeChat first sends an SDK auth request; the resulting code arrives later
 * through onNewIntent, which starts getAccessToken's chain of token exchange, profile fetch,
 * public-key fetch and bind post.
 */
package com.raltatec.wsq.my.userdata

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcAccountBinding
import com.raltatec.wsq.entity.TokenEntity
import com.raltatec.wsq.entity.WxUser
import com.raltatec.wsq.utils.AnswerChecker
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import org.json.JSONObject
import rxhttp.await
import rxhttp.toAwaitString
import rxhttp.wrapper.param.RxHttp

class AccountBindingActivity : BaseVmVbActivity<AcAccountBinding>()  {

    /**
     * Filled from the "phone" extra in onSetup and sent as phonenumber in the bind request.
     */
    private var phoneNumber = ""



    fun onBackClick(view: View) {
        finish()
    }

    // email
    fun onEmailSwitchClick(view: View) {
        // An empty h means no email is bound, so the check the tap just set is reverted before
        // MailboxActivity opens; the observer checks f again once user info carries an email.
        // Otherwise the tap unbinds.
        if (binding.h.text == "") {
            binding.f.isChecked = false
            startActivity(Intent(this, MailboxActivity::class.java))
        } else {
            unbindEmail()
        }
    }

    // 微信
    fun onWxSwitchClick(view: View) {
        // The tap has already flipped g, so checked means the user asked to bind. It is reset at
        // once because binding finishes later in getAccessToken, whose republished user info makes
        // the observer check it again.
        if (binding.g.isChecked) {
            sendWxAuthRequest()
            binding.g.isChecked = false
        } else {
            unbindWx()
        }
    }

    fun initClickListeners() {
        binding.b.setOnClickListener { onBackClick(it) }
        binding.f.setOnClickListener { onEmailSwitchClick(it) }
        binding.g.setOnClickListener { onWxSwitchClick(it) }

    }

    fun sendWxAuthRequest() {

        val api = AppHolder.api
        if (!api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端！")
            return
        }
        val req = SendAuth.Req()
        // snsapi_userinfo grants the profile access that the later sns/userinfo call relies on.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api.sendReq(req)
    }

    fun unbindEmail() {
        lifecycleScope.launch {
            runCatching {
                RxHttp.postForm("business/account/remove-email")
                    .add("close", "true")
                    .await<String>()
            }.onSuccess {
                ToastUtils.show("解除成功")
                val entity = SharedLiveData.userInfo
                // The entity is changed in place and then republished, so the observer redraws
                // this screen with f unchecked and h empty.
                entity.value!!.email = ""

                SharedLiveData.setUserInfo(entity.value!!)
            }.onFailure {
                ToastUtils.showError(it)
            }
        }
    }

    fun unbindWx() {
        lifecycleScope.launch {
            runCatching {
                RxHttp.postForm("business/account/remove-wx")
                    .add("close", "true")
                    .await<String>()
            }.onSuccess {
                ToastUtils.show("解绑微信成功")
                val entity = SharedLiveData.userInfo

                entity.value!!.userAuth.isWeixin = "N"

                SharedLiveData.setUserInfo(entity.value!!)
            }
        }
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // toString() turns a missing extra into the text "null" rather than leaving it empty.
        phoneNumber = intent.getStringExtra("phone").toString()
        val dataStoreManager = SharedLiveData.userInfo

        // Fires with the current value once started and again on every setUserInfo call, so all
        // bind and unbind results reach the views only through here.
        dataStoreManager.observe(this) { mentity ->
            if (mentity.userAuth.isWeixin == "Y") {
                binding.g.isChecked = true
                binding.j.text = mentity.wxUser.nickname
            } else {
                binding.g.isChecked = false
                binding.j.text = ""
            }

            // e only mirrors the isApple flag; no click handler is attached to it.
            binding.f.isChecked = mentity.email != ""
            binding.h.text = mentity.email
            binding.e.isChecked = mentity.userAuth.isApple == "Y"
        }

        initClickListeners()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest intent; only a non-empty code starts
        // the token exchange, and any other intent is ignored.
        setIntent(intent)
        val code = intent?.getStringExtra("code")
        if (code != null && code != "") {
            getAccessToken(code)
        }
    }



    fun getAccessToken(code: String) {
        lifecycleScope.launch {
            // Every early return below dismisses this dialog first, so no exit path leaves it
            // showing.
            val loading = AppUtils.showLoading(this@AccountBindingActivity)

            // WeChat answers with plain JSON, so the body is read as a raw string
            val accessTokenResult = runCatching {
                // Any network error becomes null through getOrNull, which ends the flow without a
                // message.
                RxHttp.get("https://api.weixin.qq.com/sns/oauth2/access_token")
                    .add("appid", "YOUR_WECHAT_APP_ID")
                    .add("secret", "YOUR_WECHAT_APP_SECRET")
                    .add("code", code)
                    .add("grant_type", "authorization_code")
                    .toAwaitString()
                    .await()
            }.getOrNull() ?: run { loading.dismiss(); return@launch }
            val accessTokenResponse = JSONObject(accessTokenResult)

            val access_token = accessTokenResponse.optString("access_token")

            val openid = accessTokenResponse.optString("openid")
            // optString returns an empty string for an absent key, so a reply lacking either field
            // stops the flow here.
            if (access_token == "" || openid == "") { loading.dismiss(); return@launch }

            val updateInfoResult = runCatching {
                RxHttp.get("https://api.weixin.qq.com/sns/userinfo")
                    .add("access_token", access_token)
                    .add("openid", openid)
                    .toAwaitString()
                    .await()
            }.getOrNull() ?: run { loading.dismiss(); return@launch }
            val updateInfoResponse = JSONObject(updateInfoResult)

            val headimgurl = updateInfoResponse.optString("headimgurl")

            val language = updateInfoResponse.optString("language")
            val nickname = updateInfoResponse.optString("nickname")

            val unionid = updateInfoResponse.optString("unionid")
            if (unionid == "") { loading.dismiss(); return@launch }

            val mEntity = runCatching {
                // publicKey serves twice: it encrypts unionid and is also sent as is in rsaKey.
                RxHttp.postForm("auth/getpublickey").await<TokenEntity>()
            }.getOrNull() ?: run { loading.dismiss(); return@launch }

            // unionid is sent encrypted with the server's public key
            val unionidResponse = AnswerChecker.encrypt(mEntity.publicKey, unionid)


            val httpCall = RxHttp.postForm("business/account/bind-wx")
            // Optional profile fields are added only when non-empty, so an absent one is left out
            // of the form rather than sent blank.
            if (headimgurl != "") httpCall.add("headimgurl", headimgurl)
            if (language != "") httpCall.add("language", language)
            if (nickname != "") httpCall.add("nickname", nickname)
            httpCall.add("openid", openid)
            httpCall.add("phonenumber", phoneNumber)
            httpCall.add("rsaKey", mEntity.publicKey)
            httpCall.add("unionid", unionidResponse)
            httpCall.add("laiyuan", "Android")



            runCatching {
                httpCall.await<String>()
            }.onSuccess {
                ToastUtils.show("绑定成功")
                val entity = SharedLiveData.userInfo
                // Only the nickname is kept locally; republishing makes the observer check g and
                // show that nickname in j.
                entity.value!!.wxUser = WxUser(nickname)
                entity.value!!.userAuth.isWeixin = "Y"
                SharedLiveData.setUserInfo(entity.value!!)
            }
            // Runs whether the bind post succeeded or failed, since runCatching absorbs the error.
            loading.dismiss()

        }
    }
}
