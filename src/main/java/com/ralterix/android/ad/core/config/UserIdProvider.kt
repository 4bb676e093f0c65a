/*
 * Supplies a nullable user id; Empty returns an empty string, never null.
 */
package com.ralterix.android.ad.core.config

interface UserIdProvider {
    val userId: String?

    companion object {
        val Empty = object : UserIdProvider {
            override val userId: String?
                get() = ""

        }
    }
}
