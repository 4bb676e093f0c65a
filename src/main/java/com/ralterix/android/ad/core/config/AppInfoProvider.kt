/*
 * Exposes the app name, version, client and project id that AdConfig.toString prints.
 */
package com.ralterix.android.ad.core.config

interface AppInfoProvider {
    val appName: String
    val version: String
    val appClient: String
    /**
     * 友盟项目id
     */
    val projectId: String
}
