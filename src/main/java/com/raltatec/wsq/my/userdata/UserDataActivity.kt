/*
 * Lets the signed-in user view and edit their profile. It mirrors SharedLiveData.userInfo into the
 * header views and sends each row tap either to an in-place editor or to another activity. Name
 * and avatar edits post to the account endpoints inside lifecycleScope. On success the new value
 * is written into the shared user object, which is then republished through
 * SharedLiveData.setUserInfo. The avatar flow runs in a fixed order: a rationale popup, a
 * storage-and-camera permission request, a single-image gallery pick with crop and compression,
 * then the upload.
 */
package com.raltatec.wsq.my.userdata

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionX
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcUserDataBinding
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.FileUtils
import com.raltatec.wsq.utils.ImageCompressEngine
import com.raltatec.wsq.utils.ImageCropEngine
import com.raltatec.wsq.utils.ImageEngineProvider
import com.raltatec.wsq.utils.QXPopup
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import app.launch.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class UserDataActivity : BaseVmVbActivity<AcUserDataBinding>(){
    override fun onSetup(savedInstanceState: Bundle?) {
        // Observing with this activity as owner rebinds the views each time a user object is
        // published, so edits made here reappear once they are republished.
        SharedLiveData.userInfo.observe(this){
            bindUserInfo(it)
        }
        bindClickListeners()
    }
    /**
     * Sends the field's text as userName. On success it changes the field on the existing shared
     * object and passes that same object to setUserInfo instead of building a copy. Failures only
     * show an error toast.
     */
    fun updateName(et_value: EditText){
        lifecycleScope.launch {
            runCatching { RxHttp.postJson("business/account/update-username")
                .add("userName", et_value.text.toString()).toAwait<String>().await()}
                .onSuccess {
                    ToastUtils.show("修改成功")
                    // The text is read again here, after the dialog has already closed, so it is
                    // whatever the field held when save was tapped.
                    SharedLiveData.userInfo.value!!.userName = et_value.text.toString()
                    SharedLiveData.setUserInfo(SharedLiveData.userInfo.value!!)

                }
                .onFailure {
                    ToastUtils.showError(it)
                }
        }
    }
    //修改用户名
    fun showNameDialog(){
        var view= View.inflate(this,R.layout.dialog_update_name,null)
        // show() both builds and displays the dialog, returning the instance that the cancel and
        // save handlers dismiss.
        var dialog= AlertDialog.Builder(this).setView(view).show()
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        var et_value=view.findViewById<EditText>(R.id.et_value)
        // Prefills the field from the label that bindUserInfo last filled.
        et_value.setText(binding.userName.text.toString())
        view.findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // An empty field does nothing and the dialog stays open. Any non-empty text, even only
            // spaces, is sent.
            if(et_value.text.isNotEmpty()){
                updateName(et_value)
                // The dialog closes at once while the request continues in lifecycleScope, still
                // holding the EditText it reads on success.
                dialog.dismiss()
            }
        }

    }


    private fun bindUserInfo(userInfo: UserInfoEntity) {
        Glide.with(this)
            .load(userInfo.avatar)
            .signature(ObjectKey(System.currentTimeMillis()))
            .into(binding.hdImage)
        binding.userName.text = userInfo.userName
        binding.userLoginName.text = userInfo.loginName
        binding.userPhone.text = userInfo.phonenumber
    }
    fun bindClickListeners() {
        binding.rlAvatar.setOnClickListener{

            // The explanation popup stays visible during the permission request and is dismissed
            // in the request callback whatever the outcome.
            var popupView= XPopup.Builder(this).animationDuration(0).asCustom(QXPopup(this,
                "存储权限、拍摄权限",
                "存储权限:允许App读取存储中的图片、文件等内容，主要用于帮助您上传头像等图片、文件、音频、视频等功能\n拍摄权限:用于帮助您拍摄上传音视频、录音、完成扫描二维码等需要使用该权限的相关功能"
            )).show()
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "需要您同意本地存储权限才能正常使用",
                        "同意", "取消"
                    )
                }.request{allGranted, grantedList, deniedList ->
                    popupView.dismiss()
                    // The gallery opens only when both permissions are granted. A partial denial
                    // ends with no message.
                    if (allGranted) {
                        PictureSelector
                            .create(this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(ImageEngineProvider.create())
                            .setCropEngine(ImageCropEngine())
                            .setCompressEngine(ImageCompressEngine())
                            .setSelectionMode(SelectModeConfig.SINGLE)
                            .isDirectReturnSingle(true)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                // With single selection and direct return, result[0] is the one
                                // chosen image, and compressPath is the file produced by
                                // ImageCompressEngine.
                                override fun onResult(result: ArrayList<LocalMedia>) {
                                    // 结果回调
                                    var imgPath=result[0].compressPath
                                    // The encoded form is what gets uploaded as avatar, while the
                                    // raw local imgPath is what is stored into the shared object
                                    // on success.
                                    var filePath=FileUtils.encode(imgPath)
                                    lifecycleScope.launch {
                                        var loadingView = AppUtils.showLoading(this@UserDataActivity)
                                        runCatching { RxHttp.postJson("business/account/update-avatar")
                                            .add("avatar", filePath).toAwait<String>().await()}
                                            .onSuccess {
                                                ToastUtils.show("修改成功")
                                                SharedLiveData.userInfo.value!!.avatar = imgPath
                                                SharedLiveData.setUserInfo(SharedLiveData.userInfo.value!!)

                                            }
                                        // runCatching absorbs upload errors, so the loading view
                                        // is dismissed after both success and failure.
                                        loadingView.smartDismiss()
                                    }
                                }
                                override fun onCancel() {
                                }
                            })
                    }
                }
        }

        binding.rlName.setOnClickListener{
            showNameDialog()
        }
        binding.ivBack.setOnClickListener{
            finish()
        }
        binding.rlPhone.setOnClickListener {
            // The phone and account screens both receive the displayed phone number under the key
            // phone.
            launch(PhoneBindingActivity::class.java, this, null,
                "phone" to binding.userPhone.text.toString())
        }

        binding.rlAccount.setOnClickListener {
            launch(AccountBindingActivity::class.java, this, null,
                "phone" to binding.userPhone.text.toString())
        }
        binding.rlBasic.setOnClickListener {
            launch(BasicActivity::class.java, this, null)
        }
        binding.rlAddress.setOnClickListener {
            launch(AddressListActivity::class.java, this, null)
        }
        binding.rlLabel.setOnClickListener {
            launch(LabelActivity::class.java, this, null)
        }
    }
}
