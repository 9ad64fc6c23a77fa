// Stand-in: DataStore's internal State base class (FinalExceptionHolder is its Final state).
package unnamed

abstract class ResultState
