/*
 * Uses Glide to back the ad image loader: one suspend call turns a URL into a bitmap, and another
 * shows an already loaded bitmap in a view.
 */
package com.ralterix.android.ad.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GlideImageLoader : AdImageLoader {
    override suspend fun loadAdBitmap(context: Context, url: String?): Bitmap? {
        if (url.isNullOrEmpty())
            return null
        // Bridges Glide's callback into the coroutine. A failed load resumes with null instead of
        // throwing, so callers must handle a null bitmap.
        return suspendCoroutine { continuation ->
            Glide.with(context).asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    // A load that ended may still be cleared later; the continuation is resumed once.
                    private var resumed = false

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Setting the flag stops a later onLoadCleared from resuming again, which
                        // suspendCoroutine would reject with an exception.
                        resumed = true
                        continuation.resume(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        resumed = true
                        // A failed load is reported as a null bitmap, the same as a missing URL.
                        continuation.resume(null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // A clear that comes before any result still resumes the caller with null,
                        // so it does not stay suspended.
                        if (!resumed) continuation.resume(null)
                    }
                })
        }
    }

    override fun displayImage(bitmap: Bitmap?, imageView: ImageView, isGif: Boolean) {
        // A null bitmap leaves the view as it was, with no request started.
        if (bitmap == null) return

        // The request is bound to this view, so Glide manages it against the view's lifecycle.
        val request = Glide.with(imageView)
        // A GIF arrives here as its decoded first frame, so it shows as a still image.
        if (isGif)
            request.asBitmap()
                .load(bitmap)
                .into(imageView)
        else
            request
                .load(bitmap)
                .into(imageView)
    }
}
