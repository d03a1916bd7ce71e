/*
 * Encodes content as a 400-pixel square QR matrix with a one-module margin and maps each cell to a
 * black or white pixel. The finished bitmap reaches ivQrCode through dialog.post, which runs on
 * the main thread.
 */
package com.quabelio.qckj.pop

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.quabelio.qckj.R

/**
 * 生成二维码(可在子线程调用), 在主线程显示到分享弹窗里
 */
fun generateQrCode(content: String, dialog: PopCommonShareDialog) {
    val size = 400
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
    // Pixels are laid out row by row, the order createBitmap expects. For example, index 401 maps
    // to x = 401 % 400 = 1 and y = 401 / 400 = 1.
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
    val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    dialog.post {
        dialog.findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(bitmap)
    }
}
