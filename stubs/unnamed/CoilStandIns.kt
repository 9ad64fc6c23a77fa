// Stand-in: Coil's Precision, Parameters, Tags and OkHttp's Headers as ImageOptions (Coil's own Options) names
// them; only the members that code reads.
package unnamed

enum class ImagePrecision { EXACT, INEXACT, AUTOMATIC }

/** Request parameters, as a flat key/value array. */
class ImageParameters(@JvmField val values: Array<Any?>)

/** Request headers, as alternating names and values. */
class ImageHeaders(@JvmField val values: List<String>)

/** Extra tags of a request. */
class ImageExtras(@JvmField val entries: Map<String, Any?>)
