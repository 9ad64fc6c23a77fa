// Stand-in name: androidx.window's WindowLayoutInfo under its R8 name (ActivityLayoutListener); the served class itself.
package unnamed

typealias vf5 = androidx.window.layout.WindowLayoutInfo
