/*
 * Converts dp values to pixels using the system display metrics; the Int form truncates, so 3 dp
 * at density 1.5 gives 4.5, returned as 4.
 */
package com.zero.flutter_gromore_ads.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * 转为像素大小
 */
val Float.dp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
val Double.dp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
val Int.dp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
