/*
 * Shows the device's current address from an AMap location request, with a spinning icon while a
 * fix is pending. The location client is created once in onSetup and kept in locationClient so
 * onDestroy can stop and release it. Requests start from setup, from the relocate button and from
 * a granted permission request. A successful callback writes the address and stops the spin; a
 * failed one only logs, so the icon keeps turning. The list below holds three placeholder rows.
 */
package com.raltatec.wsq.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.logcat.LogCat
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcNearbyBinding
import com.permissionx.guolindev.PermissionX
import com.lxj.xpopup.XPopup

class NearbyActivity : BaseVmVbActivity<AcNearbyBinding>() {

    /**
     * Three empty strings give the list three rows; NearbyAdapter binds nothing, so each row shows
     * only the item_nearby layout.
     */
    var items = arrayListOf("", "", "")
    lateinit var adapter: NearbyAdapter
    private var locationClient: AMapLocationClient? = null

    override fun onSetup(savedInstanceState: Bundle?) {

        adapter = NearbyAdapter(R.layout.item_nearby)

        binding.recyclerView.run {

            layoutManager = LinearLayoutManager(this@NearbyActivity)
            adapter = this@NearbyActivity.adapter
        }

        adapter.setList(items)
        binding.back.setOnClickListener {
            finish()
        }
        binding.locationSettings.setOnClickListener {
            // Opens the system location-source settings screen by its raw action string.
            startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        }

        val mLocationOption = AMapLocationClientOption()
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
        val mLocationClient = AMapLocationClient(AppHolder.context())
        locationClient = mLocationClient
        //设置定位回调监听
        //设置定位回调监听
        mLocationClient.setLocationListener { aMapLocation ->
            if (aMapLocation != null) {
                // Error code 0 means a fix was obtained; only then is the address shown and the
                // spin cleared.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    binding.address.text = (aMapLocation.address)
                    binding.locationIcon.clearAnimation()
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    LogCat.d("location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo)

                }
            }
        }
        mLocationClient.stopLocation()
        mLocationClient.startLocation()
        mLocationOption.setOnceLocation(true)

        mLocationClient.setLocationOption(mLocationOption)
        // One full turn about the view's centre (0.5 of its width and height), repeated until
        // clearAnimation runs in the success callback.
        val rotateAnimation = RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 1000 //设置动画持续时间
        rotateAnimation.repeatCount = Animation.INFINITE //设置重复次数
        rotateAnimation.interpolator = LinearInterpolator() //不停顿
        rotateAnimation.fillAfter = true //动画执行完后是否停留在执行完的状态
        // Restarts the spin and asks for a new fix; the listener stops the spin only on success.
        binding.relocate.setOnClickListener {
            binding.locationIcon.startAnimation(rotateAnimation) //开始动画
            mLocationClient.startLocation()
        }
        binding.locationIcon.startAnimation(rotateAnimation) //开始动画
        mLocationClient.startLocation()
        // Asks for coarse and fine location together; grant is true only when every listed
        // permission is granted.
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                )
                .request { grant, all, never ->
                    if (!grant) {
                        // On denial, a confirm dialog's confirm action opens this app's details
                        // page in system settings, where the permission can be turned on.
                        XPopup.Builder(this@NearbyActivity)
                                .asConfirm("定位权限获取失败", "请开启定位权限") {
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    intent.data = Uri.parse("package:$packageName")
                                    startActivity(intent)
                                }
                                .show()
                    } else {
                        // After a grant, restarts the spin and the request so that a fix is taken
                        // with the new permission.
                        binding.locationIcon.startAnimation(rotateAnimation) //开始动画
                        mLocationClient.startLocation()
                    }
                }


    }

    override fun onDestroy() {
        // Stops and releases the client, then drops the reference so no later call reaches it, all
        // before super.onDestroy.
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
        super.onDestroy()
    }

    class NearbyAdapter(layoutResId: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: String) {
        }
    }
}
