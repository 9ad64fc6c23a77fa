/*
 * Backs a property with a SharedPreferences entry keyed by the property name, in a private file
 * named after the holder's class. The default's type picks the getter and the written value's type
 * picks the setter.
 */
package com.lanlator.mangoai.storage.sp

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import unnamed.AppActivityHolder
import unnamed.PreferenceHolder

/** One stored value of [holder], under the property's name; [default] until written. */
class PreferenceDelegate<T>(private val holder: PreferenceHolder, private val default: T) : ReadWriteProperty<Any, T> {
    private val preferences
        get() = AppActivityHolder.getContext().getSharedPreferences(holder.javaClass.simpleName, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T = with(preferences) {
        // A default of 0L reads with getLong; a null or String default reads as a string, which is
        // null when the key is absent.
        when (default) {
            is Boolean -> getBoolean(property.name, default)
            is Long -> getLong(property.name, default)
            is Int -> getInt(property.name, default)
            else -> getString(property.name, default as String?)
        } as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // apply() writes to disk in the background, but a read right after sees the new value from
        // memory.
        preferences.edit().apply {
            when (value) {
                is Boolean -> putBoolean(property.name, value)
                is Long -> putLong(property.name, value)
                is Int -> putInt(property.name, value)
                else -> putString(property.name, value as String?)
            }
        }.apply()
    }
}
