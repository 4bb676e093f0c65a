package com.ralterix.android.ad.core.splash

/**
 * 标记广告类是冷启动广告
 */
internal interface IColdSplash
