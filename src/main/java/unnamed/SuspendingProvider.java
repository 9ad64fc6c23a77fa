/*
 * Contract that exposes a state source and a suspending collect call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface SuspendingProvider {
	StateSource getStateFlow();

	Object collectWith(final Function2 collector, final CoroutineContinuation continuation);
}
