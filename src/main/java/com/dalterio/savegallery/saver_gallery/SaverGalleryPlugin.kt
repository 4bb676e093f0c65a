/*
 * Reports whether an image with the given display name already sits under a relative path, asking
 * MediaStore on Android 10 and later and checking the file system directly on older versions. A
 * failed query is treated as not found.
 */
package com.dalterio.savegallery.saver_gallery

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

fun Context.exist(relativePath: String, fileName: String): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The path is wrapped in % wildcards, so any RELATIVE_PATH containing the given text
        // matches, while the display name must match exactly.
        val filter = MediaStore.Images.Media.RELATIVE_PATH + " LIKE ? AND " +
                MediaStore.Images.ImageColumns.DISPLAY_NAME + " = ?"

        val projection = arrayOf(
            MediaStore.Images.Media._ID
        )
        val selectionArgs = arrayOf("%$relativePath%", fileName)
        val sortOrder = MediaStore.Images.ImageColumns.DISPLAY_NAME + " ASC"

        val count = try {
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                filter,
                selectionArgs,
                sortOrder
            )
            val cursorCount = cursor?.count ?: 0
            cursor?.close()
            cursorCount
        } catch (e: Exception) {
            0
        }

        return count > 0
    } else {
        val directory = File(
            Environment.getExternalStorageDirectory().absolutePath,
            relativePath
        )
        val file = File(directory, fileName)
        return file.exists()
    }
}
