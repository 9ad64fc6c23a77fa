package com.fenmero.framework.frame.utils.extensions

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding as InflatedBinding

class ViewBindingInflater(
    private val bindingInflater: (LayoutInflater) -> InflatedBinding,
    private val activity: AppCompatActivity,
) : () -> InflatedBinding {
    /**
     * Each call inflates a new binding from the activity's inflater. Nothing is cached.
     */
    override fun invoke(): InflatedBinding {
        return bindingInflater(activity.layoutInflater)
    }
}
