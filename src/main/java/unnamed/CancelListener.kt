/*
 * Forwards a dialog cancellation to the owning ManagedDialog by calling its cancel().
 */
package unnamed

import android.content.DialogInterface

class CancelListener(val owner: ManagedDialog) :
        DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface) {
            owner.cancel()
        }
    }
