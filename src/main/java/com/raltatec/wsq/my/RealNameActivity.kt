/*
 * Collects an identity number and two name fields, checks them with a remote verification request,
 * and on success marks the shared user profile as verified and returns to the caller. On start it
 * shows a consent dialog that outside taps cannot dismiss, and the back key closes the whole
 * screen instead. All three field watchers lead into updateSubmitButton, which gates the submit
 * view. The submit click runs verifyIdentity and then a profile refresh in the lifecycle coroutine
 * scope. Shared state is SharedLiveData's userInfo, which is read for the phone number and written
 * after success.
 */
package com.raltatec.wsq.my

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import com.drake.spannable.movement.ClickableMovementMethod
import com.drake.spannable.replaceSpan
import com.drake.spannable.span.ColorSpan
import com.drake.spannable.span.HighlightSpan
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcRealNameBinding
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class RealNameActivity :BaseVmVbActivity<AcRealNameBinding>(){


    override fun onSetup(savedInstanceState: Bundle?) {
        // Tick state of the dialog's checkbox image, shared by both click listeners; it starts
        // unticked.
        var isImg = false

        // Returning true consumes the back key after finishing the activity, so back leaves the
        // screen rather than only hiding the popup.
        val popupView = XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(object : SimpleCallback(){
            override fun onBackPressed(popupView: BasePopupView?): Boolean {
                finish()
                return true
            }
        }).asConfirm(null,null,
            "","",{

            },{
                // Unlike the empty first callback, this one closes the activity.
                finish()
            },false,R.layout.dialog_qssr).show()

        val tv = popupView.popupContentView.findViewById<TextView>(R.id.tvXx1)
        val tv1 = popupView.popupContentView.findViewById<TextView>(R.id.tvXx2)

        val cancle = popupView.popupContentView.findViewById<TextView>(R.id.btn_cancle)

        val xz = popupView.popupContentView.findViewById<ImageView>(R.id.imgXz)

        // the dialog can only be closed once the checkbox image has been ticked
        cancle.setOnClickListener{
            if (isImg){
                popupView.dismiss()
            }
        }

        // The image and alpha are chosen from the state before the flip: ticking shows ssr1_dui at
        // full alpha, while unticking shows ssr_dui at half alpha, which dims cancel while it does
        // nothing.
        xz.setOnClickListener{
            if (isImg){
                xz.setBackgroundResource(R.mipmap.ssr_dui)
                cancle.alpha = 0.5f

            }else{
                xz.setBackgroundResource(R.mipmap.ssr1_dui)
                cancle.alpha = 1f
            }

            isImg=!isImg
        }

        // Without this movement method, the HighlightSpan click handlers would not receive taps.
        tv.movementMethod = ClickableMovementMethod.getInstance()

        // replaceSpan matches literal text already in the layout string: the first phrase turns
        // red, and the bracketed phrase becomes a link opening WebViewActivity with key "hd". A
        // phrase that is absent stays unstyled.
        tv.text = tv.text.replaceSpan("您的信息只用于校验。 \n玩数圈不会对您的实名信息进行存储，") {
            ColorSpan("#FFFF2424")
        }.replaceSpan("《隐私政策》") {
            HighlightSpan("#FF2A74FE") {
                launch(WebViewActivity::class.java, this@RealNameActivity, null, Pair("hd", "隐私协议"))
            }
        }


        tv1.movementMethod = ClickableMovementMethod.getInstance()

        tv1.text = tv1.text.replaceSpan("《隐私政策》") {
            HighlightSpan("#FF2A74FE") {
                launch(WebViewActivity::class.java, this@RealNameActivity, null, Pair("hd", "隐私协议"))
            }
        }

        binding.imageOne.setOnClickListener {
            finish()
        }

        // Each of the three watchers re-evaluates the whole form after every edit, so the order of
        // typing does not matter.
        binding.editTwo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        binding.editThree.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        binding.editOne.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        binding.textOne.setOnClickListener {

            lifecycleScope.launch {
                val LoadView = AppUtils.showLoading(this@RealNameActivity)
                // verifyIdentity yields null on a request failure, which also fails this check, so
                // errors and non-SUCCESS replies both just dismiss the loader and leave the form
                // open.
                val statu = verifyIdentity()
                if (statu != "SUCCESS"){
                    LoadView.smartDismiss()
                    return@launch
                }
                ToastUtils.show("实名认证成功")
                 // The cached profile is flagged and re-set first, so observers see the verified
                 // state even if the refresh below fails.
                 SharedLiveData.instance.userInfo.value?.userAuth?.isShiming = "Y"
                 SharedLiveData.instance.setUserInfo(SharedLiveData.instance.userInfo.value!!)

                // runCatching swallows refresh failures; only a successful response replaces the
                // cached profile.
                RxHttp.get("business/account/get-user")
                    .toAwait<UserInfoEntity>()
                    .runCatching {
                        await()
                    }.onSuccess {
                        SharedLiveData.instance.setUserInfo(it)

                    }
                // Result code 1001 lets the launching screen recognise a completed verification.
                setResult(1001)
                finish()
                LoadView.smartDismiss()
            }

        }

    }

    /**
     * For example, names "a" and "b" with a 17-character ID keep submit disabled on bg_x, and one
     * more character enables it on bg_g. Whitespace-only names count as empty because of trim.
     */
    private fun updateSubmitButton() {
        val areFieldsNotEmpty = binding.editTwo.text.toString().trim().isNotEmpty() &&
                binding.editThree.text.toString().trim().isNotEmpty() &&
                binding.editOne.text.toString().trim().length == 18

        if (areFieldsNotEmpty) {
            binding.textOne.setBackgroundResource(R.drawable.bg_g)
            binding.textOne.isEnabled = true
        } else {
            binding.textOne.setBackgroundResource(R.drawable.bg_x)
            binding.textOne.isEnabled = false
        }
    }


    /**
     * Sends the three fields plus the cached phone number as query parameters and returns the raw
     * body, which the caller compares to "SUCCESS"; the ID goes as typed while both names are
     * trimmed.
     */
    private suspend fun verifyIdentity(): String? {
        return RxHttp.get("edge/esign/check-individual")
            .add("idNo", "${binding.editOne.text}")
            .add("lastname", "${binding.editTwo.text.trim()}")
            .add("mobileNo", SharedLiveData.instance.userInfo.value?.phonenumber)
            .add("name", "${binding.editThree.text.trim()}")
            .toAwait<String>()
            .tryAwait()
    }

}
