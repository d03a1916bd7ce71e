/*
 * Saves cv_content to the gallery, then calls skipWxScan. viewToLocal catches and logs its own
 * failures, so the scan step still runs after a failed save.
 */
package com.quabelio.qckj.pop

import com.quabelio.qckj.R
import com.quabelio.qckj.utils.MyViewToImageUtils

/**
 * 存储权限通过后: 把二维码图片存到相册, 再打开微信扫一扫
 */
class StoragePermissionAction(private val dialog: PopCommonShareDialog) : Function0<Unit> {
    override fun invoke() {
        MyViewToImageUtils.getInstance().viewToLocal(dialog.context, dialog.findViewById(R.id.cv_content))
        dialog.skipWxScan()
    }
}
