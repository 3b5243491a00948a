/*
 * Waits for Glide to deliver a bitmap, turns it into compressed thumbnail bytes on the WeChat
 * message it was given, and only then sends that message to a friend chat through AppHolder.api.
 */
package com.raltatec.wsq.base

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.raltatec.wsq.utils.MediaFileUtils

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShareThumbTarget(private val message: WXMediaMessage) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The bitmap is encoded to bytes first, then compressed with 32000 passed as the limit to
        // compressImageBytes.
        val imageData =
            MediaFileUtils.compressImageBytes(MediaFileUtils.bitmapToBytes(resource, false), 32000)
        message.thumbData = imageData
        val req = SendMessageToWX.Req()
        req.transaction = "url"
        req.message = message
        req.scene = SendMessageToWX.Req.WXSceneSession //微信好友
        AppHolder.api.sendReq(req)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
