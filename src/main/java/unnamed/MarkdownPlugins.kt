package unnamed

import android.content.Context
import android.text.Spanned
import android.widget.TextView
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.movement.MovementMethodPlugin

/** Markwon (Markdown with LaTeX) under the names the pages give it. */
fun MarkdownBuilder(context: Context): Markwon.Builder = Markwon.builder(context)

fun Markwon.Builder.addPlugin(plugin: MarkwonPlugin): Markwon.Builder = usePlugin(plugin)

fun Markwon.toSpannable(markdown: String): Spanned = toMarkdown(markdown)

fun Markwon.setSpannable(view: TextView, markdown: Spanned) = setParsedMarkdown(view, markdown)

fun MarkdownParserFactory(): MarkwonPlugin = SoftBreakAddsNewLinePlugin.create()

/** The inline parser; create gives the LaTeX plugin, whose inline formulas need that parser. */
object MarkdownImageLoaderCallback {
    operator fun invoke(): MarkwonPlugin = MarkwonInlineParserPlugin.create()

    fun create(textSize: Float, configure: JLatexMathPlugin.BuilderConfigure): MarkwonPlugin =
        JLatexMathPlugin.create(textSize, configure)
}

fun MarkdownExtensionPlugin(): MarkwonPlugin = HtmlPlugin.create()

/** The plugin built from a Context (an image loader): the answers carry no images, so it adds nothing. */
object PlaceholderProvider {
    fun create(context: Context): MarkwonPlugin = EmptyHandler()
}

object Markdown {
    fun create(): MarkwonPlugin = MovementMethodPlugin.create()
}

/** A plugin that changes nothing. */
class EmptyHandler : AbstractMarkwonPlugin()
