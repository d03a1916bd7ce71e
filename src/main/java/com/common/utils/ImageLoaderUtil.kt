/*
 * Glide loads bound to each ImageView: a drawable resource as it is, or a url cropped to a circle.
 */
package com.common.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoaderUtil {

    fun loadImage(resId: Int, iv: ImageView) {
        Glide.with(iv).load(resId).into(iv)
    }

    /**
     * 圆形头像
     */
    fun loadAvatar(iv: ImageView, url: String?) {
        Glide.with(iv).load(url).circleCrop().into(iv)
    }
}
