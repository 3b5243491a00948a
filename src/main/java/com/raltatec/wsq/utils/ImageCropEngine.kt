/*
 * Hooks uCrop into PictureSelector's crop step. onStartCrop builds a uCrop request from the
 * source, the destination and the data source list, and applies the fixed options from
 * createCropOptions. It then gives uCrop a Glide-based image loader and launches the request from
 * the fragment's activity, so the result comes back to that fragment under requestCode.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.ArrayList

class ImageCropEngine : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String?>,
        requestCode: Int
    ) {
        val cropOptions = createCropOptions()
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        uCrop.withOptions(cropOptions)
        uCrop.setImageEngine(GlideUCropImageEngine())
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }

    /**
     * 配置UCrop
     *
     * @return UCrop.Options
     */
    private fun createCropOptions(): UCrop.Options {
        val options = UCrop.Options()
        // 隐藏底部容器
        options.setHideBottomControls(true)
        options.setShowCropFrame(true)
        // 显示裁剪网格
        options.setShowCropGrid(true)
        // A 100:100 ratio locks the crop frame to a square.
        options.withAspectRatio(100f, 100f)
        // 是否拖到中心
        options.isCropDragSmoothToCenter(false)
        // 是否禁止多图裁剪跳过
        options.isForbidSkipMultipleCrop(false)
        // 设置图片最大缩放比例
        options.setMaxScaleMultiplier(100f)
        // The status bar and the toolbar share one grey, with white toolbar widgets.
        options.setStatusBarColor(Color.parseColor("#aaaaaa"))
        options.setToolbarColor(Color.parseColor("#aaaaaa"))
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"))
        return options
    }

    /**
     * 为UCrop加载图片
     */
    private class GlideUCropImageEngine : UCropImageEngine {
        /**
         * A thumbnail is skipped when the context is no longer alive; otherwise it is decoded at
         * 180 by 180 pixels to keep it small.
         */
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            if (!ContextUtils.isContextAlive(context)) {
                return
            }
            Glide.with(context).load(url).override(180, 180).into(imageView)
        }

        /**
         * Loads the image to crop as a Bitmap no larger than the given bounds and hands it to
         * uCrop through call.
         */
        override fun loadImage(
            context: Context,
            url: Uri,
            maxWidth: Int,
            maxHeight: Int,
            call: UCropImageEngine.OnCallbackListener<Bitmap>
        ) {
            Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(object :
                CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?) {
                    call.onCall(resource)
                }

                // Clearing the target reports null to uCrop rather than the earlier bitmap.
                override fun onLoadCleared(placeholder: Drawable?) {
                    call.onCall(null)
                }
            })
        }
    }
}
