/*
 * Turns a Boolean into "1" for true and "0" for false.
 */
package com.ralterix.android.ad.utils

fun Boolean.toNumberString(): String {
    return if (this) "1" else "0"
}
