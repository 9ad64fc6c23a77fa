/*
 * Hands out the shared Serializer object typed as DataSerializer.
 */
package unnamed

public class SerializationSupport private constructor() {
	/**
	 * Returns the serializer.
	 */
	public fun serializer(): DataSerializer = Serializer
}
