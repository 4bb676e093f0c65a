/*
 * Helpers the templates share to set text and colours while ignoring null, empty or unparseable
 * values.
 */
package com.ralterix.android.ad.core.template

import android.graphics.Color
import android.widget.TextView
import com.allen.library.data.AttributeSetData
import com.allen.library.shape.ShapeButton

fun TextView.setContentText(text: String?) {
    if (text.isNullOrEmpty()) {
        return
    }
    this.text = text
}

fun ShapeButton.setContentTextColor(color: String?) {
    color.parseColorInt()?.let {
        setTextColor(it)
    }
}

/**
 * Lets the caller change the button's attribute data, then re-initialises shapeBuilder so the
 * changes are drawn; when shapeBuilder is null, nothing is reapplied.
 */
fun ShapeButton.customStyle(custom: ((AttributeSetData) -> Unit)) {
    val data = attributeSetData
    custom.invoke(data)
    shapeBuilder?.init(this, data)
}

/**
 * Adds a missing '#', so "FF0000" becomes "#FF0000"; if parsing fails, it prints the stack trace
 * and returns null.
 */
fun String?.parseColorInt(): Int? {
    if (isNullOrEmpty()) {
        return null
    }
    val color = if (!startsWith("#")) {
        "#${this}"
    } else {
        this
    }
    var result: Int? = null
    try {
        result = Color.parseColor(color)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return result
}
