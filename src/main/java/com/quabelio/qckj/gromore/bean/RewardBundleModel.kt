/*
 * Reads the error message and code from a reward's extra bundle. With no bundle both are null;
 * with a bundle but no code key, the code reads as 0.
 */
package com.quabelio.qckj.gromore.bean

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * The server-side verification result carried in a reward's extra bundle.
 */
class RewardBundleModel(bundle: Bundle?) {
    val serverErrorMsg: String? = bundle?.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG)
    val serverErrorCode: Int? = bundle?.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE)
}
