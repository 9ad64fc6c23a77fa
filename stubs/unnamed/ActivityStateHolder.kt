// Stand-in for an unidentified state holder that only the compiled lambda
// com.lanlator.base.utils.OnActivityStoppedResetAction writes (nothing reads it).
package unnamed

object ActivityStateHolder {
    var state = 0
}
