// Stand-in: Coil's ImageRequest and ImageResult as unnamed/SuccessImageResult.kt (Coil's SuccessResult) names them;
// only the members it overrides.
package unnamed

import android.graphics.drawable.Drawable

/** Coil's ImageRequest, the served class. */
typealias LoadRequest = coil.request.ImageRequest

/** Coil's ImageResult: the drawable a request gave, if any. */
abstract class LoadResult {
    abstract val drawable: Drawable?
    abstract val request: LoadRequest
}
