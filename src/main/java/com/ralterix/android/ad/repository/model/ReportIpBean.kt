package com.ralterix.android.ad.repository.model

/**
 * ip 上报结果
 */
class ReportIpBean
