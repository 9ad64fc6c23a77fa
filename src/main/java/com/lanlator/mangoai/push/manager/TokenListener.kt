/*
 * Handles the result of an FCM token request. A failed task or an empty token is ignored.
 * Otherwise the token is reported to the listener's service and then passed to the listener's
 * callback.
 */
package com.lanlator.mangoai.push.manager

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlinx.coroutines.launch

import unnamed.PushTokenListener

class TokenListener(val listener: PushTokenListener) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val token: String? = task.result
            Log.d("tag_push", "PushManager, getToken: $token")
            if (!token.isNullOrEmpty()) {
                val callback = listener.callback
                val service = listener.service
                // The callback runs after reportToken returns, but the token write that
                // reportToken launches may not have finished yet.
                service.launch {
                    service.reportToken(token)
                    callback(token)
                }
            }
        }
    }
}
