/*
 * Holds one default Gson, built lazily on first use and then shared.
 */
package com.ralterix.android.ad.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory {

    val gson: Gson by lazy {
        GsonBuilder().create()
    }
}
