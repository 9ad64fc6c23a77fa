// Stand-in: the one compiled name (ResultCallback) that the first commit's library code gives two library callback
// interfaces: Facebook's CallbackManagerImpl.Callback (onActivityResult) and Guava's FutureCallback (onSuccess,
// onFailure). Each implementer overrides its own; only the members that code calls.
package unnamed;

import android.content.Intent;

public interface ResultCallback {
    default boolean onActivityResult(int resultCode, Intent data) {
        return false;
    }

    default void onSuccess(Object result) {
    }

    default void onFailure(Throwable t) {
    }
}
