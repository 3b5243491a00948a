/*
 * Renders text as a QR code bitmap and can stamp a logo in its centre. The convenience entry
 * points chain down to encodeQrCode, each adding one default: black modules, a logo scale of 0.2,
 * then UTF-8 text, error correction level H and a one-module margin. encodeQrCode runs ZXing's
 * QRCodeWriter, paints the bit matrix into an ARGB bitmap, and hands it to overlayLogo when a logo
 * is given. Any exception is logged through ZxingLogger, and the result is then null.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.FloatRange;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QrCodeGenerator {

    /**
     * 二维码上叠加图案
     * @param bmpQR 原二维码
     * @param bmpLogo 图案
     * @param scale 缩放比例
     * @return 叠加了图案的二维码
     */
    public static Bitmap overlayLogo(Bitmap bmpQR, Bitmap bmpLogo, @FloatRange(from = 0, to = 1) float scale) {
        if (bmpQR == null) {
            return null;
        }
        if (bmpLogo == null) {
            return bmpQR;
        }

        int qrWidth = bmpQR.getWidth();
        int qrHeight = bmpQR.getHeight();
        int logoWidth = bmpLogo.getWidth();
        int logoHeight = bmpLogo.getHeight();
        // An empty QR bitmap gives null, while a missing or empty logo returns the QR bitmap
        // unchanged.
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bmpQR;
        }

        //scale图案大小与二维码大小有关
        float logoScale = qrWidth * scale / logoWidth;
        Bitmap newBmp = null;
        try {
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bmpQR, 0, 0, null);
            // logoScale makes the drawn logo width equal to scale times the QR width, and scaling
            // about the centre keeps the logo centred. Example: a 500 px QR, a 200 px logo and
            // scale 0.2 give a factor of 0.5. The logo is drawn at 150..350 and the scale maps
            // that to 200..300, a 100 px logo. Height uses the same factor, so the aspect ratio is
            // kept.
            canvas.scale(logoScale, logoScale, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(bmpLogo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
            newBmp = bitmap;
        } catch (Exception e) {
            ZxingLogger.warn(e.getMessage());
        }
        return newBmp;
    }

    /**
     * 创建二维码
     * @param inhalt 需要转换为二维码的字符串
     * @param qrSize 要生成的二维码大小
     * @return 创建的二维码对应的Bitmap
     */
    public static Bitmap createQrCode(String inhalt, int qrSize) {
        return createQrCodeWithLogo(inhalt, qrSize, null);
    }

    /**
     * 带Logo的二维码
     * @param content 需要转换为二维码的字符串
     * @param qrSize  创建的二维码的大小
     * @param bmpLogo Logo
     * @return Logo二维码对应的Bitmap
     */
    public static Bitmap createQrCodeWithLogo(String content, int qrSize, Bitmap bmpLogo) {
        return createColoredQrCode(content, qrSize, bmpLogo, Color.BLACK);
    }

    /**
     * 构造二维码
     * @param content 原始字符串
     * @param qrSize 需要生成的二维码大小
     * @param bmpLogo logo包
     * @param logoSize 缩放图标的大小
     * @param qrColor 二维码的颜色
     * @return 生成的二维码Bitmap
     */
    public static Bitmap createQrCodeWithLogoScaled(String content, int qrSize, Bitmap bmpLogo, @FloatRange(from = 0, to = 1) float logoSize, int qrColor) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  //设置字符编码
        // H is the highest ZXing correction level, which leaves the most redundancy for modules
        // hidden under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //设置生成二维码错误等级
        hints.put(EncodeHintType.MARGIN, 1);   //设置外边白色界限的大小
        return encodeQrCode(content, qrSize, bmpLogo, logoSize, hints, qrColor);
    }

    public static Bitmap encodeQrCode(String content, int qrSize, Bitmap bmpLogo, @FloatRange(from = 0, to = 1) float logoSize, Map<EncodeHintType, ?> hints, int qrColor) {
        Bitmap newBpm = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);

            // Pixels are stored row by row at index y*qrSize+x, matching setPixels with stride
            // qrSize. Set bits get qrColor and all other pixels get opaque white.
            int[] temp = new int[qrSize * qrSize];
            for (int y = 0; y < qrSize; y++) {
                for (int x = 0; x < qrSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        temp[y * qrSize + x] = qrColor;
                    } else {
                        temp[y * qrSize + x] = 0xFFFFFFFF;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(temp, 0, qrSize, 0, 0, qrSize, qrSize);
            if (null != bmpLogo) {
                newBpm = overlayLogo(bitmap, bmpLogo, logoSize);
            } else {
                newBpm = bitmap;
            }
        } catch (Exception e) {
            ZxingLogger.warn(e.getMessage());
        }
        return newBpm;
    }

    public static Bitmap createColoredQrCode(String content, int qrSize, Bitmap bmpLogo, int qrColor) {
        return createQrCodeWithLogoScaled(content, qrSize, bmpLogo, 0.2f, qrColor);
    }
}
