/*
 * Starts one of two sign-in flows when a login button is clicked, chosen by code. Code 0 starts
 * Google sign-in through the fragment's loginLauncher. Any other code starts Facebook login for
 * the email and public_profile read permissions, with results delivered to an FbLoginCallback
 * bound to the fragment. Both paths first record a "btn_login" event through
 * BaseFragment.trackEvent.
 */
package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.login.FbLoginCallback
import com.lanlator.mangoai.page.login.LoginFragment

class LoginClickListener(val fragment : LoginFragment, val code : Int)  : View.OnClickListener{
    override fun onClick(v: View?) {
        when(this.code){
            0 -> {
                BaseFragment.trackEvent(fragment, "btn_login");
                // The ID token is requested for the client ID held in the gcp_id string resource,
                // along with email, id and profile.
                val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(AppContextHolder.getString(R.string.gcp_id))
                    .requestId()
                    .requestProfile()
                .build();
            
                val client: GoogleSignInClient = GoogleSignIn.getClient(fragment.requireActivity(), signInOptions);
                val signInIntent = client.signInIntent;
                // The sign-in result comes back through the launcher the fragment registered, not
                // through this listener.
                fragment.loginLauncher.launch(signInIntent);
            }
            else -> {
                BaseFragment.trackEvent(fragment, "btn_login");
                val permissions: Collection<String> = listOf("email", "public_profile");
            
                // Each click builds a new callback manager. The Login request code selects the
                // slot, so results for that code reach the wrapped fbLoginCallback.
                val callbackManager = CallbackManagerImpl();
                val loginManager = LoginManager.getInstance();
                val loginCallback = FbLoginCallback(fragment);
                val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
                callbackManager.registerCallback(
                    requestCode,
                    LoginResultCallback(loginManager, loginCallback),
                )
                
                val requestManager = LoginManager.getInstance();
                // A detached fragment has no activity, so the flow stops here with a
                // FacebookException instead of calling logIn.
                val activity: FragmentActivity = fragment.activity ?: throw FacebookException("Cannot obtain activity context on the fragment $fragment")
                
                // Any permission that LoginManager classes as publish or manage aborts the whole
                // request before logIn, because this path only asks for read authorization.
                for (p in permissions) {
                    if (LoginManager.isPublishPermission(p)) {
                        throw FacebookException("Cannot pass a publish or manage permission ($p) to a request for read authorization");
                    }
                }
                requestManager.logIn(activity, callbackManager, permissions)
            }
        }
    }
}
