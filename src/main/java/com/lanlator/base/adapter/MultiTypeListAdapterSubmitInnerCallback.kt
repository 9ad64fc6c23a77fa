/*
 * Singleton no-argument callback whose invoke does nothing at all.
 */
package com.lanlator.base.adapter

internal object MultiTypeListAdapterSubmitInnerCallback : () -> Unit {

    override fun invoke() {
    }
}
