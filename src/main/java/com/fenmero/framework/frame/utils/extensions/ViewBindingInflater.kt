/*
 * Adapts a binding factory into a no-argument function by feeding it the activity's
 * layoutInflater; each invoke runs the factory again.
 */
package com.fenmero.framework.frame.utils.extensions

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

class ViewBindingInflater(
    private val bindingInflater: (LayoutInflater) -> ViewBinding,
    private val activity: AppCompatActivity,
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        return bindingInflater(activity.layoutInflater)
    }
}
