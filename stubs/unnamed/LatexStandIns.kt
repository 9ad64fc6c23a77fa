// Stand-in: Markwon ext-latex's JLatexMathPlugin internals (its loader, theme, pending drawable, the JLatexMath
// drawable builder) as TaskRunnable's latex branch names them; only the members that code calls.
package unnamed

import android.os.Handler
import android.os.Looper

/** A formula waiting for its drawable. */
open class PendingDrawable(@JvmField val source: String)

/** A latex formula, block or inline, waiting for its drawable. */
class LatexPendingDrawable(source: String, @JvmField val isBlock: Boolean) : PendingDrawable(source)

/** Padding of a formula. */
class LatexPadding(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)

/** The plugin theme: shared values and their block and inline overrides (0 or null = unset). */
class LatexTheme(@JvmField val textSize: Float) {
    @JvmField var padding: LatexPadding? = null
    @JvmField var blockPadding: LatexPadding? = null
    @JvmField var inlinePadding: LatexPadding? = null
    @JvmField var textColor = 0
    @JvmField var blockTextColor = 0
    @JvmField var inlineTextColor = 0
    @JvmField var blockTextSize = 0f
    @JvmField var inlineTextSize = 0f
    @JvmField var blockFitCanvas = true
}

class LatexConfig(@JvmField val theme: LatexTheme)

/** Renders formulas off the main thread and posts the drawables to [handler]. */
class LatexLoader(@JvmField val config: LatexConfig) {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val drawables = HashMap<PendingDrawable, LatexDrawable>()
}

/** Insets in JLatexMath's order: top, left, bottom, right. */
class PaddingInsets(@JvmField val top: Int, @JvmField val left: Int, @JvmField val bottom: Int, @JvmField val right: Int)

/** JLatexMathDrawable.Builder. */
class LatexDrawableBuilder(@JvmField val latex: String) {
    @JvmField var textSize = 0f
    @JvmField var fitCanvas = false
    @JvmField var padding: PaddingInsets? = null
    @JvmField var color = 0xff000000.toInt()
}

/** JLatexMathDrawable: the formula with the builder's settings. */
class LatexDrawable(builder: LatexDrawableBuilder) {
    @JvmField val latex = builder.latex
    @JvmField val textSize = builder.textSize
    @JvmField val fitCanvas = builder.fitCanvas
    @JvmField val padding = builder.padding
    @JvmField val color = builder.color

    companion object {
        @JvmField val defaultStyle = 0
    }
}

/** Hands a rendered drawable to its pending formula on the loader's thread. */
class HandlerTask(val loader: Any, val kind: Int, val pending: Any, val drawable: Any) : Runnable {
    override fun run() {
        (loader as LatexLoader).drawables[pending as PendingDrawable] = drawable as LatexDrawable
    }
}

/** The target of a task that only checks it is there. */
class StubTarget
