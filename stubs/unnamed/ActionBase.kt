// Stand-in: the unidentified library base class of ActionSessionBase (an empty R8 leftover).
package unnamed

abstract class ActionBase
