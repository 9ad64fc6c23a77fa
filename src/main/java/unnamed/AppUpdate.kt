package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.lanlator.mangoai.page.main.MainActivity

/** The context the in-app update component works in. */
class ContextFactory(val context: Context, kind: Int)

/** Builds the in-app update component once per process (kept in AdConfig.updateManagerHolder). */
class UpdateManagerHolderBuilder {
    var contextModule: ContextFactory? = null

    fun build(): UpdateManagerHolder {
        val context = contextModule!!.context
        val manager by lazy { AppUpdateManagerFactory.create(context) }
        return UpdateManagerHolder { manager }
    }
}

/** Gives out the process's AppUpdateManager. */
class UpdateManagerHolder(val provider: UpdateManagerProvider)

fun interface UpdateManagerProvider {
    fun provide(): AppUpdateManager
}

/** The result of an update flow: a forced (priority 4) update the user declined closes the app. */
class UpdateResultCallback(private val activity: MainActivity, kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK && activity.updateDownloaded) activity.finish()
    }
}

/** The snackbar's "restart" action: installs the downloaded update. */
class RestartClickListener(private val activity: MainActivity, kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.appUpdateManager?.completeUpdate()
    }
}
