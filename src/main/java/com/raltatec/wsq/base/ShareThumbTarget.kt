package com.raltatec.wsq.base

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.raltatec.wsq.utils.MediaFileUtils

import w4.b

class ShareThumbTarget(private val message: WXMediaMessage) : v4.c_2<Bitmap>() {
    override fun e(resource: Bitmap, transition: b<in Bitmap>?) {
        val imageData =
            MediaFileUtils.compressImageBytes(MediaFileUtils.bitmapToBytes(resource, false), 32000)
        message.thumbData = imageData
        val req = SendMessageToWX.Req()
        req.transaction = "url"
        req.message = message
        req.scene = SendMessageToWX.Req.WXSceneSession //微信好友
        AppHolder.api.sendReq(req)
    }

    override fun c(placeholder: Drawable?) {

    }
}
