// Stand-ins: the callback interfaces of the libraries whose lambdas R8 merged into DispatchHandler (RxJava's
// Consumer/Function/Predicate/BiFunction, Facebook's FeatureManager.Callback and ObjectInputStream provider);
// only the members the first commit's library code calls.
package unnamed

import java.io.InputStream
import java.io.ObjectInputStream

interface ItemConsumer {
    fun accept(value: Any?)
}

interface ItemMapper {
    fun apply(value: Any?): Any?
}

interface ItemFilter {
    fun test(value: Any?): Boolean
}

interface PairMapper {
    fun apply(first: Any?, second: Any?): Any?
}

interface BytesTransformer

interface EnabledCheck {
    fun isEnabled(): Boolean
}

interface ResultMapper

interface StreamFactory

interface ObjectInputStreamProvider {
    fun provideObjectInputStream(stream: InputStream): ObjectInputStream
}

object ObjectStreams {
    @JvmStatic
    fun newObjectInputStream(stream: InputStream) = ObjectInputStream(stream)
}
