package com.quabelio.qckj.gromore.bean

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * The shown ad's ecpm info, turned into JSON by Gson for the page.
 */
data class RewardEcpmInfo(
    val sdkName: String?,
    val customSdkName: String?,
    val slotId: String?,
    val ecpm: String?,
    val reqBiddingType: Int,
    val errorMsg: String?,
    val requestId: String?,
    val ritType: String?,
    val abTestId: String?,
    val scenarioId: String?,
    val segmentId: String?,
    val channel: String?,
    val subChannel: String?,
    val transId: String?,
    val customData: Map<String, String>?
) {
    /** The shown ad's mediation ecpm info, with the reward's transId. */
    constructor(it: MediationAdEcpmInfo, transId: String?) : this(
        it.sdkName, it.customSdkName, it.slotId, it.ecpm, it.reqBiddingType, it.errorMsg, it.requestId,
        it.ritType, it.abTestId, it.scenarioId, it.segmentId, it.channel, it.subChannel, transId, it.customData
    )
}
