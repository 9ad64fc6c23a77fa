/*
 * Creatable only through the marker constructor; serializer() always returns
 * ModelSerializer.INSTANCE.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class SerializableCompanion private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun serializer(): TypeSerializer<*> = ModelSerializer.INSTANCE
}
