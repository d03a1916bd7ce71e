/*
 * A nullable two-part record: andior carries the version, download link and force flag, and update
 * carries the text.
 */
package com.quabelio.qckj.bean

/**
 * 版本更新: andior.key 为新版本号, isForceUpdate 为 "1" 时强制更新
 */
data class UpdateBean(
    var andior: Andior? = null,
    var update: Update? = null
) {
    data class Andior(
        var key: String? = null,
        var downUrl: String? = null,
        var isForceUpdate: String? = null
    )

    data class Update(
        var updatetext: String? = null
    )
}
