/*
 * Builds a new QR code bitmap of size 600 for a fixed share link on every call.
 */
package com.raltatec.wsq.main.m

import android.graphics.Bitmap
import qrcode.QrCodeGenerator

object ShareQrBitmap : () -> Bitmap {
    override fun invoke(): Bitmap {
        return QrCodeGenerator.createQrCode("https://www.app.example/download/share/app.html", 600)
    }
}
