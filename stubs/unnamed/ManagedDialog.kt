// Stand-in: the Facebook SDK's dialog (WebDialog) that CancelListener forwards a cancel to; only the members the first commit's library code calls.
package unnamed

import android.app.Dialog
import android.content.Context

open class ManagedDialog(context: Context) : Dialog(context)
