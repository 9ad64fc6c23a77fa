/*
 * Loads the native image-compress-lib on first use and declares its compressBitmap function.
 */
package com.lanlator.imagecompress

import android.graphics.Bitmap

object JpegUtils {
    init {
        System.loadLibrary("image-compress-lib")
    }

    external fun compressBitmap(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        destPath: String,
        quality: Int,
    ): Boolean
}
