package com.lanlator.mangoai.page.mine

import com.facebook.login.LoginManager
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.main.MainActivity
import unnamed.UserPreferences
import unnamed.findNavController

/** Logout confirmed: the token is cleared, Google and Facebook sign out, then the login page. */
class LogoutAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        UserPreferences().token = ""
        (fragment.requireActivity() as MainActivity).signOut()
        LoginManager.getInstance().logOut()
        fragment.findNavController(R.id.mineFragment)?.navigate(R.id.action_mineFragment_to_loginFragment)
    }
}
