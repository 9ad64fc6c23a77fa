/*
 * a loads a Drawable as a Result: https URLs go to b, which decodes the stream from
 * connectionFactory, other strings are read as file paths, and thrown exceptions become failures.
 */
package com.ironsource.sdk.utils.image

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import com.ironsource.qi
import com.ironsource.w8
import java.io.File
import java.io.IOException
import unnamed.DefaultConnectionFactory

internal class c(private val connectionFactory: w8 = DefaultConnectionFactory) : qi {

    override fun a(url: String): Result<Drawable> {
        return try {
            // Plain http is not accepted here; such a string falls through to the file branch.
            if (URLUtil.isHttpsUrl(url)) {
                b(url)
            } else {
                val file = File(url)
                if (file.exists()) {
                    val drawable = Drawable.createFromPath(file.path)
                    if (drawable != null) {
                        Result.success(drawable)
                    } else {
                        Result.failure(Exception("failed to create a drawable"))
                    }
                } else {
                    Result.failure(Exception("file does not exists"))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    @Throws(IOException::class)
    fun b(source: String): Result<Drawable> {
        connectionFactory.a(source).use {
            val drawable = Drawable.createFromStream(it, File(source).name)
            return if (drawable != null) {
                Result.success(drawable)
            } else {
                Result.failure(Exception("failed to create a drawable"))
            }
        }
    }
}
