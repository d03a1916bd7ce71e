/*
 * Reads total and available bytes of the data partition through StatFs and pairs them with
 * SysUtils.getGalleryCount() in one StorageInfo.
 */
package com.common.utils

import android.os.Environment
import android.os.StatFs

object StorageQueryUtil {

    /**
     * storage / unuse_storage: 内部存储总量 / 可用量(字节); images_counts: 相册图片数
     */
    class StorageInfo(val storage: Long, val unuse_storage: Long, val images_counts: Int)

    fun queryStorage(): StorageInfo {
        val stat = StatFs(Environment.getDataDirectory().path)
        return StorageInfo(stat.totalBytes, stat.availableBytes, SysUtils.getGalleryCount())
    }
}
