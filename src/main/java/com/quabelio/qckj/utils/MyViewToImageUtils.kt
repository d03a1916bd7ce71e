/*
 * Turns a view into a PNG in the shared image collection, through one lazily created instance.
 * viewToLocal draws the view at its current size, inserts a MediaStore entry named after the
 * current time in milliseconds, writes the compressed image into that entry's stream, and shows a
 * toast. Any exception along the way is only logged.
 */
package com.quabelio.qckj.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.common.ext.showToast
import com.common.utils.LogUtil

/**
 * 把 View 画成图片, 保存到系统相册
 */
class MyViewToImageUtils private constructor() {

    companion object {
        private val sInstance by lazy { MyViewToImageUtils() }

        @JvmStatic
        fun getInstance() = sInstance
    }

    fun viewToLocal(context: Context, view: View) {
        runCatching {
            // The view must already be laid out, because a width or height of 0 makes createBitmap
            // throw, which lands in onFailure.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "img_${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // RELATIVE_PATH is a column from Android Q onward, so it is set only there.
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }
            // A null Uri or stream throws at !! and is logged like any other failure; no toast
            // appears.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            context.contentResolver.openOutputStream(uri)!!.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            "图片已保存到相册".showToast()
        }.onFailure {
            LogUtil.e("viewToLocal>>${it.message}")
        }
    }
}
