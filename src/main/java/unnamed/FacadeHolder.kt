/*
 * Holds no state; its marker constructor ignores the argument and delegates to the private one.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class FacadeHolder private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()
}
