/*
 * Stateless singleton function; calling it performs no work and returns Unit.
 */
package com.lanlator.base.adapter

internal object MultiTypeListAdapterSubmitListCallback : () -> Unit {

    override fun invoke() {
    }

}
