package unnamed

/** BaseFragment2 under the names some pages use. */
typealias BaseFragment<VB> = BaseFragment2<VB>

typealias BaseSolveFragment<VB> = BaseFragment2<VB>
