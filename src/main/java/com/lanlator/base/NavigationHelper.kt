package com.lanlator.base

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object NavigationHelper {
    /**
     * The fragment's NavController while [destinationId] is the current destination, else null,
     * so a second tap during a navigation does nothing.
     */
    fun findNavController(fragment: Fragment, @IdRes destinationId: Int): NavController? {
        val navController = NavHostFragment.findNavController(fragment)
        return if (navController.currentDestination?.id == destinationId) navController else null
    }

    fun getNavController(fragment: Fragment, @IdRes id: Int): NavController? = findNavController(fragment, id)

    fun findNavControllerSafely(fragment: Fragment, @IdRes destinationId: Int): NavController? =
        findNavController(fragment, destinationId)
}
