package com.ralterix.android.ad.core.config

interface ChannelInfoProvider {
    /** 渠道 处理后 */
    val channel: String

    /** 渠道 原始 */
    val realChannel: String
}
