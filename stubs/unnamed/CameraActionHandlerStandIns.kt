// Stand-ins: the library internals that CameraActionHandler's merged roles name (CameraX/camera2's metering
// session, zoom and surface types; AppCompat's action-mode and menu wrappers; CoordinatorLayout's graph pools;
// the ConstraintLayout solver cache; emoji2's metadata; a Room DAO of WorkManager; an unidentified SDK's
// handlers and module registry); only the members that code calls.
package unnamed

import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Log
import android.util.Size
import android.util.SparseArray
import android.view.MenuItem
import android.view.Surface
import androidx.appcompat.view.SupportActionModeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.SimpleArrayMap
import androidx.concurrent.futures.ResolvableFuture
import androidx.core.internal.view.SupportMenuItem
import java.util.concurrent.Executor

/** AppCompat's ActionMode.Callback, as the handler's type 1 forwards it. */
interface ActionModeCallback2 {
    fun onCreateActionMode2(mode: CameraActionMode, menu: MenuModel): Boolean
    fun onPrepareActionMode2(mode: CameraActionMode, menu: MenuModel): Boolean
    fun onActionItemClicked2(mode: CameraActionMode, item: MenuItem): Boolean
    fun onDestroyActionMode2(mode: CameraActionMode)
}

abstract class CameraActionMode : androidx.appcompat.view.ActionMode()

class MenuModel(context: Context) : MenuBuilder(context)

interface MenuEntry : SupportMenuItem

class ActionModeWrapper(context: Context, @JvmField val actionMode: CameraActionMode) : SupportActionModeWrapper(context, actionMode)

class MenuWrapper(context: Context, menu: MenuModel) : MenuWrapperICS(context, menu)

class MenuItemWrapper(context: Context, item: MenuEntry) : MenuItemWrapperICS(context, item)

/** camera2's zoom control and capture-request option. */
interface ZoomProvider {
    fun getMinZoom(): Float
    fun getMaxZoom(): Float
    fun onCaptureCompleted(totalCaptureResult: TotalCaptureResult)
    fun resetSession()
}

interface CaptureConfigurator {
    fun applyTo(captureRequestBuilder: CaptureRequestBuilder)
}

class CaptureRequestBuilder(private val builder: CaptureRequest.Builder) {
    fun <T> set(key: CaptureRequest.Key<T>, value: T) = builder.set(key, value)
}

class CharacteristicsProvider(private val characteristics: CameraCharacteristics) {
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}

fun interface PreviewSizeProvider {
    fun getPreviewSize(): Size
}

object CameraLogger {
    @JvmStatic fun warn(tag: String, message: String) = Log.w(tag, message)
    @JvmStatic fun debug(tag: String, message: String) = Log.d(tag, message)
}

/** The repeating-surface size quirk of the metering session (no quirk is registered here). */
class AspectRatioHelper {
    @JvmField val quirk: Any? = null

    companion object {
        @JvmField val MINIMUM_SIZE = Size(320, 240)
        @JvmField val SIZE_COMPARATOR: Comparator<Size> = compareBy { it.width.toLong() * it.height }
    }
}

object DeviceCheck {
    @JvmStatic fun verifyDevice() = "Huawei".equals(Build.MANUFACTURER, ignoreCase = true)
}

/** The metering session's use-case config, its session builder and the surfaces it holds. */
class MeteringConfig

class SessionBuilder {
    class CaptureBuilder {
        @JvmField var templateType = -1
    }

    @JvmField val captureBuilder = CaptureBuilder()
    private val surfaces = ArrayList<SessionSurface>()

    fun addSurface(surface: SessionSurface) {
        surfaces.add(surface)
    }

    fun build() = Session(surfaces.toList(), captureBuilder.templateType)

    class Session(val surfaces: List<SessionSurface>, val templateType: Int)

    companion object {
        // Ignores the config and returns a blank builder; CameraX's createFrom unpacks the
        // config's session options and throws IllegalStateException when the config has no option
        // unpacker.
        @JvmStatic fun createFrom(config: MeteringConfig) = SessionBuilder()
    }
}

open class SessionSurface {
    @JvmField val terminationFuture: ResolvableFuture<Void?> = ResolvableFuture.create()

    open fun close() {
        // Completes the termination future at once; CameraX's DeferrableSurface completes it only
        // after close, once its use count is zero.
        terminationFuture.set(null)
    }
}

class SurfaceRequest3(@JvmField val surface: Surface) : SessionSurface()

class SurfaceGroup(val surface: SessionSurface, val sharedSurfaces: List<*>, val physicalCameraId: String?, val surfaceGroupId: Int)

object Executors2 {
    @JvmStatic fun defaultExecutor() = Executor { it.run() }
}

/** Kind 4: once the metering surface is terminated, its surface and texture are released. */
class SurfaceCallback(owner: Any, kind: Int, private val surface: Surface, private val texture: android.graphics.SurfaceTexture) : ResultCallback {
    override fun onSuccess(result: Any?) {
        surface.release()
        texture.release()
    }

    override fun onFailure(t: Throwable) = throw IllegalStateException("Future should never fail. Did it get completed by GC?", t)
}

class PendingSurfaceRequest(@JvmField val completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>)

class SurfaceResult

interface SurfaceProvider

object TextUtil {
    @JvmStatic fun concat(a: String, b: String) = a + b
    @JvmStatic fun verify(value: Any?): Any = requireNotNull(value)
}

object SharedPrefsUtils {
    @JvmStatic fun checkArgument(condition: Boolean, message: String) = require(condition) { message }
}

/** An unidentified SDK's settings and the four handlers its singleton holds. */
class CameraSettings

open class SettingsHandler(val context: Context, val settings: CameraSettings)
class Camera2Handler(context: Context, settings: CameraSettings) : SettingsHandler(context, settings)
class CameraXHandler(context: Context, settings: CameraSettings) : SettingsHandler(context, settings)
class ImageHandler(context: Context, settings: CameraSettings) : SettingsHandler(context, settings)
class PreviewHandler(context: Context, settings: CameraSettings) : SettingsHandler(context, settings)

interface SessionSource
interface SessionSource2
interface SessionSource3

/** SimpleArrayMap with its size as a field. */
class ArrayMapCompat : SimpleArrayMap<Any?, Any?>() {
    @JvmField var count = 0

    override fun put(key: Any?, value: Any?): Any? = super.put(key, value).also { count = size() }

    override fun clear() {
        super.clear()
        count = 0
    }
}

/** A pool of objects (androidx.core Pools.SimplePool); FixedBuffer is one of [size] slots. */
interface RingPool {
    fun acquire(): Any?
    fun release(instance: Any?): Boolean
}

/**
 * A size of zero gives a pool that refuses every release, and a negative size throws
 * NegativeArraySizeException; androidx's SimplePool throws IllegalArgumentException for any size
 * of zero or less.
 */
class FixedBuffer(size: Int, kind: Int) : RingPool {
    private val slots = arrayOfNulls<Any>(size)
    private var count = 0

    override fun acquire(): Any? = if (count == 0) null else slots[--count].also { slots[count] = null }

    /**
     * Accepts an instance that is already pooled, so it can later be handed out twice; SimplePool
     * throws IllegalStateException in that case.
     */
    override fun release(instance: Any?): Boolean {
        if (count == slots.size) return false
        slots[count++] = instance
        return true
    }
}

/** A solver variable of the ConstraintLayout cache. */
class IndexedVariable

class ObjectCache

class ListStore

/** The animator listener of a state-list animator (kind 5: the handler's animation ended). */
class DelegatingCallback(private val owner: Any, private val kind: Int) : AnimatorListenerAdapter()

class DefaultMessage

/** emoji2's metadata: the codepoints of each emoji, and the trie the repo builds from them. */
interface MetadataSource {
    fun count(): Int
    fun codepoints(index: Int): IntArray
}

class CodepointEntry(private val repo: CameraActionHandler, private val index: Int) {
    private val codepoints get() = (repo.first as MetadataSource).codepoints(index)

    fun codepoint() = codepoints[0]

    fun codepointAt(i: Int) = codepoints[i]

    fun length() = codepoints.size
}

class SpanTable(initialSize: Int) {
    private val children = SparseArray<SpanTable>(initialSize)
    var entry: CodepointEntry? = null

    fun put(entry: CodepointEntry, start: Int, end: Int) {
        val codepoint = entry.codepointAt(start)
        val child = children.get(codepoint) ?: SpanTable(1).also { children.put(codepoint, it) }
        if (end > start) child.put(entry, start + 1, end) else child.entry = entry
    }
}

/** The module data a subscription is made from, and the registered module instances. */
class ModuleData(@JvmField val modules: Any?, @JvmField val keys: Any?, @JvmField val reporter: Any?, @JvmField val extras: Any?, @JvmField val items: Any?)

object ModuleRegistry {
    @JvmField val registered = LinkedHashSet<Class<*>>()
    @JvmField val instances = HashMap<Class<*>, Any>()
}

interface DataSubscriber {
    fun createSubscription(k: SubscriptionSource): SubscriptionHandle
}

class DataEvent(val items: List<*>, val extras: Map<*, *>) : SubscriptionSource

/** WorkManager's progress table (a Room DAO): the database, its statements and the insert adapter. */
class AppDatabase(private val db: SQLiteDatabase) {
    /**
     * Empty here; Room's version throws IllegalStateException when a suspending transaction is
     * open on the thread.
     */
    fun assertNotSuspendingTransaction() {}
    fun beginTransaction() = db.beginTransaction()
    fun setTransactionSuccessful() = db.setTransactionSuccessful()
    fun endTransaction() = db.endTransaction()
    fun compile(sql: String): SQLiteStatement = db.compileStatement(sql)
}

class SqlStatement(private val statement: SQLiteStatement) {
    fun bindNull(index: Int) = statement.bindNull(index)
    fun bindString(index: Int, value: String) = statement.bindString(index, value)
    fun bindBlob(index: Int, value: ByteArray) = statement.bindBlob(index, value)
    fun execute() = statement.execute()
}

abstract class StatementCache(private val db: AppDatabase) {
    private var statement: SqlStatement? = null

    abstract fun createQuery(): String

    /**
     * Has no main-thread assertion and no lock, unlike Room's SharedSQLiteStatement. The cached
     * statement is handed out once and cleared, and release keeps whatever statement comes back.
     */
    fun acquire(): SqlStatement = statement?.also { statement = null } ?: SqlStatement(db.compile(createQuery()))

    fun release(released: SqlStatement) {
        statement = released
    }
}

class DaoFactory(owner: CameraActionHandler, db: AppDatabase, private val kind: Int) : StatementCache(db) {
    override fun createQuery() = if (kind == 0) "DELETE from WorkProgress where work_spec_id=?" else "DELETE FROM WorkProgress"
}

class DatabaseEntry(val workSpecId: String, val progress: ByteArray)

abstract class InsertionAdapter(db: AppDatabase) : StatementCache(db) {
    abstract fun bind(statement: SqlStatement, entry: DatabaseEntry)

    fun insert(entry: DatabaseEntry) {
        val statement = acquire()
        try {
            bind(statement, entry)
            statement.execute()
        } finally {
            release(statement)
        }
    }
}

class DaoAdapter(owner: CameraActionHandler, db: AppDatabase, kind: Int) : InsertionAdapter(db) {
    override fun createQuery() = "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)"

    override fun bind(statement: SqlStatement, entry: DatabaseEntry) {
        statement.bindString(1, entry.workSpecId)
        statement.bindBlob(2, entry.progress)
    }
}
