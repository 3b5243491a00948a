/*
 * Receives WeChat SDK callbacks as an activity. onCreate and onNewIntent pass the intent to the
 * SDK through AppHolder.api, which then calls onReq or onResp. A successful SendAuth response
 * either goes to an open AccountBindingActivity as the code extra, or starts a coroutine. That
 * coroutine trades the code for an access token and openid, then for the user's profile, and opens
 * FirstLoginActivity with its fields. The screen finishes on every path.
 */
package com.raltatec.wsq.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.login.FirstLoginActivity
import com.raltatec.wsq.my.userdata.AccountBindingActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import kotlinx.coroutines.launch
import org.json.JSONObject
import rxhttp.toAwaitString
import rxhttp.wrapper.param.RxHttp

/**
 * The screen the WeChat SDK calls back with the sign-in result. While the account-binding screen is
 * open, the code goes to it (its onNewIntent binds WeChat to the account); otherwise it is a
 * WeChat login: the code is exchanged for the WeChat profile, and FirstLoginActivity asks for the
 * phone number to sign in with it.
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the SDK cannot handle the intent, no callback will come, so the screen closes at
        // once.
        if (!AppHolder.api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest callback before it is handled.
        setIntent(intent)
        AppHolder.api.handleIntent(intent, this)
    }

    /**
     * Requests from WeChat are not acted on; the screen just closes.
     */
    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // A refused or cancelled sign-in just closes this screen.
        if (resp !is SendAuth.Resp || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish()
            return
        }
        if (AppHolder.instance.isOpen(AccountBindingActivity::class.java)) {
            startActivity(
                Intent(this, AccountBindingActivity::class.java)
                    .putExtra("code", resp.code)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
            finish()
            return
        }
        lifecycleScope.launch {
            // WeChat answers with plain JSON, so the bodies are read as raw strings.
            runCatching {
                // The second request needs both access_token and openid from the first. getString
                // throws when either is missing, and runCatching turns that into a failure.
                val token = JSONObject(
                    RxHttp.get("https://api.weixin.qq.com/sns/oauth2/access_token")
                        .add("appid", "YOUR_WECHAT_APP_ID")
                        .add("secret", "YOUR_WECHAT_APP_SECRET")
                        .add("code", resp.code)
                        .add("grant_type", "authorization_code")
                        .toAwaitString()
                        .await()
                )
                // optString below turns a missing profile field into empty text rather than
                // failing.
                JSONObject(
                    RxHttp.get("https://api.weixin.qq.com/sns/userinfo")
                        .add("access_token", token.getString("access_token"))
                        .add("openid", token.getString("openid"))
                        .toAwaitString()
                        .await()
                )
            }.onSuccess { user ->
                launch(
                    FirstLoginActivity::class.java, this@WXEntryActivity, null,
                    "headImgUrl" to user.optString("headimgurl"),
                    "language" to user.optString("language"),
                    "nickname" to user.optString("nickname"),
                    "openid" to user.optString("openid"),
                    "unionId" to user.optString("unionid"),
                )
            }
            // Runs after success and failure alike; on failure nothing opens and no error is
            // shown.
            finish()
        }
    }
}
