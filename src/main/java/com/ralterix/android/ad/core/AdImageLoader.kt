/*
 * Ad image hook: suspends to fetch a bitmap from a nullable URL, then shows it.
 */
package com.ralterix.android.ad.core

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

interface AdImageLoader {
    suspend fun loadAdBitmap(context: Context, url: String?): Bitmap?
    fun displayImage(bitmap: Bitmap?, imageView: ImageView, isGif: Boolean)
}
