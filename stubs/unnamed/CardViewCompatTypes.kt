// Stand-ins: the types of the libraries whose classes R8 merged into CardViewCompatDelegate (CardView's
// RoundRectDrawable and CardViewImpl, AppCompat's menus and cascading popup, CoordinatorLayout's insets listener,
// CameraX's config options, quirks and futures, ContentInfoCompat, the photo picker's request, transitions);
// only the members the first commit's library code calls.
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import androidx.core.widget.NestedScrollView
import java.util.WeakHashMap

/** CardView's rounded background with its shadow sizes. */
class RoundRectDrawable(
    resources: Resources,
    @JvmField var colors: ColorStateList?,
    @JvmField var radius: Float,
    @JvmField var elevation: Float,
    @JvmField var maxElevation: Float,
) : android.graphics.drawable.Drawable() {
    @JvmField
    var preventCornerOverlap = false

    @JvmField
    var dirty = true

    @JvmField
    val inset = resources.displayMetrics.density

    @JvmField
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = colors?.defaultColor ?: 0 }

    fun setShadowSizes(shadowSize: Float, maxShadowSize: Float) {
        require(shadowSize >= 0 && maxShadowSize >= 0) { "invalid shadow size" }
        elevation = shadowSize
        maxElevation = maxOf(shadowSize, maxShadowSize)
        dirty = true
        invalidateSelf()
    }

    override fun getPadding(padding: Rect): Boolean {
        val h = Math.ceil((maxElevation + inset).toDouble()).toInt()
        val v = Math.ceil((maxElevation * 1.5f + inset).toDouble()).toInt()
        padding.set(h, v, h, v)
        return true
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

/** CardView's CardViewImpl, acting on a card given as CardViewDelegate. */
interface CardViewBackend {
    fun initialize(cardView: androidx.cardview.widget.a, context: Context, backgroundColor: ColorStateList?, radius: Float, elevation: Float, maxElevation: Float)
    fun refreshPadding(card: CardViewDelegate)
    fun setBackgroundColor(card: CardViewDelegate, backgroundColor: ColorStateList?)
    fun updateLayout(card: CardViewDelegate)
    fun getBackgroundColor(card: CardViewDelegate): ColorStateList?
    fun getMaxElevation(card: CardViewDelegate): Float
    fun getElevation(card: CardViewDelegate): Float
    fun setElevation(card: CardViewDelegate, elevation: Float)
    fun setRadius(card: CardViewDelegate, radius: Float)
    fun setMaxElevation(card: CardViewDelegate, maxElevation: Float)
    fun updatePadding(card: CardViewDelegate)
    fun getMinWidth(card: CardViewDelegate): Float
    fun getMinHeight(card: CardViewDelegate): Float
    fun getRadius(card: CardViewDelegate): Float
}

/** AppCompat's MenuBuilder and SubMenuBuilder (restricted in the served library) under their own names. */
open class MenuBuilder {
    var closed = false
        private set

    open fun getRootMenu(): MenuBuilder = this

    fun close(closeAllMenus: Boolean) {
        closed = true
    }
}

class SubMenuItem(@JvmField val itemId: Int)

class SubMenuBuilder(private val parent: MenuBuilder, @JvmField val item: SubMenuItem) : MenuBuilder() {
    override fun getRootMenu() = parent.getRootMenu()
}

interface MenuPresenter

interface MenuPresenterCallback {
    fun onCloseMenu(menuBuilder: MenuBuilder, allMenusAreClosing: Boolean)
    fun onSubMenuSelected(menuBuilder: MenuBuilder): Boolean
}

interface MenuCallback {
    fun onMenuItemSelected(menuBuilder: MenuBuilder, menuItem: MenuItem): Boolean
    fun onMenuModeChange(menuBuilder: MenuBuilder)
}

interface MenuHoverCallback {
    fun onMenuItemHover(menuBuilder: MenuBuilder, menuItem: MenuItem)
    fun scheduleDismiss(menuBuilder: MenuBuilder, menuPresenter: MenuPresenter)
}

/** AppCompat's CascadingMenuPopup: its handler and showing menus. */
class CascadingMenu {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val showingMenus = ArrayList<ShowingMenu>()
}

class ShowingMenu(@JvmField val menu: MenuBuilder)

/** The delayed submenu dismissal of the cascading popup: closes the next menu. */
class HoverRunnable(val owner: Any, val nextMenu: ShowingMenu?, val presenter: MenuPresenter, val menu: MenuBuilder, val kind: Int) : Runnable {
    override fun run() {
        nextMenu?.menu?.close(false)
    }
}

/** AppCompat's ActionMenuView with the listeners R8 named x (menu callback) and C (item listener). */
class ActionMenuView(context: Context) : androidx.appcompat.widget.ActionMenuView(context) {
    @JvmField
    var x: MenuCallback? = null

    @JvmField
    var C: Any? = null
}

/** AppCompat's ActionMenuPresenter (R8 name androidx.appcompat.widget.b) with its menu (e), the open submenu's item
 *  id (A) and its presenter callback (g). */
class ActionMenuPresenter {
    @JvmField
    var e: MenuBuilder? = null

    @JvmField
    var A = 0

    @JvmField
    var g: MenuPresenterCallback? = null
}

/** A Toolbar's item listener: the host whose menu helper handles the item. */
class ToolbarItemListener(@JvmField val host: ToolbarHost)

class ToolbarHost(@JvmField val menuHelper: MenuItemHandler)

fun interface MenuItemHandler {
    fun onMenuItemSelected(item: MenuItem): Boolean
}

/** CoordinatorLayout with its last insets (p) and status-bar drawing flag (q). */
class CoordinatorLayout(context: Context) : androidx.coordinatorlayout.widget.CoordinatorLayout(context) {
    @JvmField
    var p: WindowInsetsWrapper? = null

    @JvmField
    var q = false
}

/** WindowInsetsCompat and its Impl under other names. */
class WindowInsetsWrapper(private val top: Int, @JvmField val impl: InsetsImpl) {
    fun getTopInset() = top
}

class InsetsImpl(private val consumed: Boolean) {
    fun isConsumed() = consumed
}

fun interface InsetsListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper
}

object ObjectUtils {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?) = a == b
}

object ViewCompatHelper {
    @JvmField
    val cache = WeakHashMap<View, Any>()
}

object ViewFitHelper {
    @JvmStatic
    fun getFitsSystemWindows(view: View) = view.fitsSystemWindows
}

interface ScrollViewCallback {
    fun onScrollViewChanged(nestedScrollView: NestedScrollView)
}

interface ViewStateCallback {
    fun setLayoutDirection(n: Int)
    fun setVisibility(n: Int)
}

/** ContentInfoCompat's wrapper and builders. */
interface ContentInfoWrapper {
    fun getContentInfo(): ContentInfo?
    fun getClip2(): ClipData
    fun getFlags(): Int
    fun getSource(): Int
}

class ContentInfoBuilderApi31(val clip: ClipData, val source: Int)

class ContentInfoBuilderCompat(val clip: ClipData, val source: Int)

/** CameraX's Config: option keys, the reader interface and an empty option bundle. */
class OptionKey(val id: String)

fun interface ConfigListener {
    fun onOption(key: OptionKey): Boolean
}

interface OptionConfig {
    fun addListener(listener: ConfigListener)
    fun retrieveOption(key: OptionKey, priority: `Config$OptionPriority`): Any?
    fun containsOption(key: OptionKey): Boolean
    fun getOptionPriority(key: OptionKey): `Config$OptionPriority`
    fun retrieveOptionOrDefault(key: OptionKey, defaultValue: Any?): Any?
    fun getOptionKeys(): Set<*>
    fun retrieveValue(key: OptionKey): Any?
    fun getOptionSet(key: OptionKey): Set<*>
}

interface ConfigReader : OptionConfig {
    fun getDelegateImpl(): OptionConfig
}

/** An option bundle: its options by key with their priorities. */
class OptionBundle(private val options: Map<OptionKey, Pair<Any?, `Config$OptionPriority`>>) : OptionConfig {
    override fun addListener(listener: ConfigListener) {
        options.keys.forEach { if (!listener.onOption(it)) return }
    }

    override fun retrieveOption(key: OptionKey, priority: `Config$OptionPriority`) =
        options[key]?.takeIf { it.second == priority }?.first ?: throw IllegalArgumentException("Option does not exist: ${key.id}")

    override fun containsOption(key: OptionKey) = key in options

    override fun getOptionPriority(key: OptionKey) = options[key]?.second ?: throw IllegalArgumentException("Option does not exist: ${key.id}")

    override fun retrieveOptionOrDefault(key: OptionKey, defaultValue: Any?) = options[key]?.first ?: defaultValue

    override fun getOptionKeys(): Set<*> = options.keys

    override fun retrieveValue(key: OptionKey) = options[key]?.first ?: throw IllegalArgumentException("Option does not exist: ${key.id}")

    override fun getOptionSet(key: OptionKey): Set<*> = options[key]?.let { setOf(it.second) } ?: emptySet<Any>()

    companion object {
        @JvmField
        val EMPTY = OptionBundle(emptyMap())
    }
}

/** CameraX quirks: a registry of quirk objects by class, one holding a value. */
class QuirkRegistry(private val quirks: List<Any>) {
    fun get(type: Class<*>): Any? = quirks.firstOrNull { type.isInstance(it) }
}

class ValueQuirk(@JvmField val value: Any?)

interface TransitionListener

/** Transitions: a target told when they start and end, the context, and the apply step. */
interface TransitionTarget {
    fun onStart(target: TransitionTarget)
    fun onEnd(target: TransitionTarget)
}

class TransitionContext(@JvmField val target: Any?)

object TransitionUtils {
    @JvmStatic
    fun apply(target: Any?, transition: TransitionTarget) {
    }
}

/** CameraX's futures whose completer is attached once. */
fun interface FutureResolver {
    fun setFutureResult(completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>): Any?
}

class ListFuture {
    @JvmField
    var completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>? = null
}

class CameraFuture {
    @JvmField
    var completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>? = null
}

/** The photo picker's "any media type" (PickVisualMedia.ImageAndVideo). */
object MediaTypeAll {
    @JvmField
    val INSTANCE = androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo
}

/** A title provider, a lock holder, and a component looked up in the registry by class. */
interface TitleProvider

class SyncHolder(@JvmField val lock: Any)

class RegisteredComponent

object ComponentRegistry {
    private val components = HashMap<Class<*>, Any>()

    fun get(type: Class<*>): Any? = components[type]
}
