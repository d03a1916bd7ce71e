/*
 * Keeps the agreement flag in SPUtils and the latest location result in memory. LocationUtils
 * writes it through setLocation or setLocationError, and pages read it through the getters.
 */
package com.common.utils

/**
 * 本地公共信息: 协议同意状态(SPUtils), 最近一次定位结果(LocationUtils 写入)
 */
object LocalCommonInfo {
    private const val KEY_AGREEMENT = "KEY_AGREEMENT"

    var isAgreement: Boolean
        get() = SPUtils.getBoolean(KEY_AGREEMENT)
        set(value) = SPUtils.putBoolean(KEY_AGREEMENT, value)

    /**
     * Coordinates stay 0.0 until the first successful fix.
     */
    private var longitude = 0.0
    private var latitude = 0.0
    private var address: String? = null
    private var locationErrorCode = 0
    private var locationErrorInfo: String? = null

    fun getLongitude() = longitude

    fun getLatitude() = latitude

    fun getAddress() = address

    fun getLocationErrorCode() = locationErrorCode

    fun setLocation(longitude: Double, latitude: Double, address: String?) {
        this.longitude = longitude
        this.latitude = latitude
        this.address = address
        // A success clears any earlier error, so a stored code goes back to 0.
        locationErrorCode = 0
        locationErrorInfo = null
    }

    /**
     * An error leaves the previous coordinates and address in place, so the getters may still
     * return an older fix.
     */
    fun setLocationError(code: Int, info: String?) {
        locationErrorCode = code
        locationErrorInfo = info
    }

    // getDeviceposcallback 的 error 为 "错误码,$LocalCommonInfo"
    override fun toString() = locationErrorInfo ?: ""
}
