/*
 * Opens the given HomeFragment's image picker when invoked with true, and does nothing on false.
 */
package com.lanlator.mangoai.page.home

class PickImageCallback(private val homeFragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            homeFragment.run {
                pickImage()
            }
        }
    }
}
