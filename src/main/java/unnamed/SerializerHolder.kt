/*
 * Returns ObjectSerializer; the private constructor prevents outside instantiation.
 */
package unnamed

import kotlinx.serialization.KSerializer

class SerializerHolder private constructor() {
    fun serializer(): KSerializer<*> = ObjectSerializer
}
