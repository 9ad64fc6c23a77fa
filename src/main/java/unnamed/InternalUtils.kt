/*
 * Holds helpers used across the app: attribute-id tables that XML vector and animator parsers
 * index by position, an app-event bundle builder and private-file storage for events, image-type
 * detection that runs header parsers over one marked stream, log helpers, a US-English date format
 * builder, component casting and channel-flow creation. saveEventsToDisk and readAndClearStore
 * share one file, so events saved by the first are returned once by the next call to the second,
 * which then deletes the file. Every loader from createLoader shares the single defaultFactory.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.bumptech.glide.load.ImageHeaderParser
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Reader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import org.json.JSONArray

object InternalUtils {

	/**
	 * The XML arguments attributes for vector drawable.
	 */
	@JvmField
	public val vectorAttrs = intArrayOf(
		android.R.attr.name, /* index = 0 */
		android.R.attr.tint, /* index = 1 */
		android.R.attr.height, /* index = 2 */
		android.R.attr.width, /* index = 3 */
		android.R.attr.alpha, /* index = 4 */
		android.R.attr.autoMirrored, /* index = 5 */
		android.R.attr.tintMode, /* index = 6 */
		android.R.attr.viewportWidth, /* index = 7 */
		android.R.attr.viewportHeight, /* index = 8 */
	)

	/**
	 * The XML arguments attributes for groups within vector drawable.
	 */
	@JvmField
	public val groupAttrs = intArrayOf(
		android.R.attr.name, /* index = 0 */
		android.R.attr.pivotX, /* index = 1 */
		android.R.attr.pivotY, /* index = 2 */
		android.R.attr.scaleX, /* index = 3 */
		android.R.attr.scaleY, /* index = 4 */
		android.R.attr.rotation, /* index = 5 */
		android.R.attr.translateX, /* index = 6 */
		android.R.attr.translateY, /* index = 7 */
	)

	/**
	 * The XML arguments attributes for paths within vector drawable.
	 */
	@JvmField
	public val pathAttrs = intArrayOf(
		android.R.attr.name, /* index = 0 */
		android.R.attr.fillColor, /* index = 1 */
		android.R.attr.pathData, /* index = 2 */
		android.R.attr.strokeColor, /* index = 3 */
		android.R.attr.strokeWidth, /* index = 4 */
		android.R.attr.trimPathStart, /* index = 5 */
		android.R.attr.trimPathEnd, /* index = 6 */
		android.R.attr.trimPathOffset, /* index = 7 */
		android.R.attr.strokeLineCap, /* index = 8 */
		android.R.attr.strokeLineJoin, /* index = 9 */
		android.R.attr.strokeMiterLimit, /* index = 10 */
		android.R.attr.strokeAlpha, /* index = 11 */
		android.R.attr.fillAlpha, /* index = 12 */
		android.R.attr.fillType, /* index = 13 */
	)

	/**
	 * The XML arguments attributes for clip paths within vector drawable.
	 */
	@JvmField
	public val clipPathAttrs = intArrayOf(
		android.R.attr.name, /* index = 0 */
		android.R.attr.pathData, /* index = 1 */
		android.R.attr.fillType, /* index = 2 */
	)

	/**
	 * The XML argument attribute for drawables.
	 */
	@JvmField
	public val drawableAttrs = intArrayOf(android.R.attr.drawable)

	/**
	 * The XML arguments attributes for targets within AnimatedVector.
	 */
	@JvmField
	public val targetAttrs = intArrayOf(
		android.R.attr.name, /* index = 0 */
		android.R.attr.animation, /* index = 1 */
	)

	/**
	 * The XML arguments attributes used by Animations and Animators.
	 */
	@JvmField
	public val animatorAttrs = intArrayOf(
		android.R.attr.interpolator, /* 0 */
		android.R.attr.duration, /* 1 */
		android.R.attr.startOffset, /* 2 */
		android.R.attr.repeatCount, /* 3 */
		android.R.attr.repeatMode, /* 4 */
		android.R.attr.valueFrom, /* 5 */
		android.R.attr.valueTo, /* 6 */
		android.R.attr.valueType, /* 7 */
	)

	/**
	 * The XML arguments attribute for AnimatorSet.
	 */
	@JvmField
	public val orderingAttrs = intArrayOf(android.R.attr.ordering /* 0 */)

	/**
	 * The XML arguments attributes used in PropertyValuesHolder.
	 */
	@JvmField
	public val propertyValuesAttrs = intArrayOf(
		android.R.attr.valueFrom, /* 0 */
		android.R.attr.valueTo, /* 1 */
		android.R.attr.valueType, /* 2 */
		android.R.attr.propertyName, /* 3 */
	)

	/**
	 * The XML arguments attributes used in Keyframe.
	 */
	@JvmField
	public val keyframeAttrs = intArrayOf(
		android.R.attr.value, /* 0 */
		android.R.attr.interpolator, /* 1 */
		android.R.attr.valueType, /* 2 */
		android.R.attr.fraction, /* 3 */
	)

	/**
	 * The XML arguments attributes used by property animators.
	 */
	@JvmField
	public val pathMotionAttrs = intArrayOf(
		android.R.attr.propertyName, /* 0 */
		android.R.attr.pathData, /* 1 */
		android.R.attr.propertyXName, /* 2 */
		android.R.attr.propertyYName, /* 3 */
	)

	/**
	 * Masks the index with size - 1, which equals index modulo size only when the size is a power
	 * of two; for size 8 and index 13, 13 and 7 gives slot 5. The Long is cut to Int before
	 * masking.
	 */
	@JvmStatic
	public fun <T> setAtMasked(os: Array<T?>, index: Long, o: T) {
		os[(os.size - 1) and index.toInt()] = o
	}

	// Builds the bundle for sending events of the given type
	@JvmStatic
	public fun buildEventBundle(
		eventType: RemoteServiceWrapper.EventType,
		applicationId: String,
		appEvents: List<AppEvent>
	): Bundle? {
		// The bundle always carries event and app_id. Other event types return it with only those
		// keys, while custom app events either add custom_events or yield null.
		val eventBundle = Bundle()
		eventBundle.putString("event", eventType.toString())
		eventBundle.putString("app_id", applicationId)
		if (RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS == eventType) {
			val jsonArray = JSONArray()
			// processEvents gets a new ArrayList copy, not the caller's appEvents list.
			val events = ArrayList(
				appEvents
			)
			EventProcessor.processEvents(events)
			// Stays false when no settings are found, so implicit events are then dropped.
			var implicitEventsOnly = false
			AppSettingsManager.getAppSettings(applicationId, false)?.run{
				implicitEventsOnly = implicitLoggingEnabled
			}
			for (event in events) {
				if (event.isChecksumValid) {
					val isExplicitEvent =
						!event.isImplicit
					// Explicit events always pass, and implicit ones pass only when the flag is
					// true. With three valid events, one of them implicit, and the flag false, two
					// reach the array.
					if (isExplicitEvent || event.isImplicit && implicitEventsOnly) {
						jsonArray.put(event.jsonObject)
					}
				} else {
					// events with an invalid checksum are left out
					"Event with invalid checksum: $event"
					SdkContext.enabledBehaviors
				}
			}
			// Returns null rather than an empty array when nothing passed, e.g. every checksum
			// failed or every event was implicit with the flag off.
			if (jsonArray.length() == 0) {
				return null
			}
			eventBundle.putString("custom_events", jsonArray.toString())
		}
		return eventBundle
	}

	@JvmStatic
	public fun toHexString(bytes: ByteArray): String {
		// %02x formats a Byte as unsigned two-digit lowercase hex, so bytes 0x0A and -1 give
		// "0aff", and an empty array gives "".
		val buff = StringBuffer()
		for (b in bytes) {
			buff.append(String.format("%02x", b))
		}
		return buff.toString()
	}

	@JvmStatic
	public fun checkState(condition: Boolean, template: String, vararg args: Any?) {
		// The message is formatted only when the check fails.
		if (!condition) {
			throw IllegalStateException(String.format(template, *args))
		}
	}

	@JvmStatic
	public fun closeQuietly(reader: Reader?) {
		try {
			// A null reader does nothing. Only IOException is swallowed, and other exceptions
			// still propagate.
			reader?.close()
		} catch (ignored: IOException) { }
	}

	@JvmStatic
	public fun logDebug(tag: String, format: String, arg: Any?) {
		val logTag = getLogTag(tag)
		if (Log.isLoggable(logTag, Log.DEBUG)) {
			Log.d(logTag, String.format(format, arg))
		}
	}

	@JvmStatic
	public fun logError(tag: String, message: String, e: Exception?) {
		val logTag = getLogTag(tag)
		if (Log.isLoggable(logTag, Log.ERROR)) {
			Log.e(logTag, message, e)
		}
	}

	@JvmStatic
	public fun getLogTag(tag: String): String =
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			val str = "TRuntime.$tag"
			if (str.length > 23) str.substring(0, 23) else str
		} else {
			"TRuntime.$tag"
		}

	@JvmStatic
	@Throws(IOException::class)
	public fun getImageType(
		options: BytePool,
		inputStream: InputStream?,
		parsers: List<HeaderParser>
	): ImageHeaderParser.ImageType {
		if (inputStream == null) {
			return ImageHeaderParser.ImageType.UNKNOWN
		}
		var `is`: InputStream = inputStream
		if (!`is`.markSupported()) {
			`is` = com.bumptech.glide.load.resource.bitmap.a(`is`, options)
		}

		// 5mb.
		`is`.mark(5 * 1024 * 1024)
		// Every parser starts at the marked position. The finally block rewinds even when a parser
		// throws, so the next parser sees the same bytes. The first result other than UNKNOWN
		// wins, so list order sets priority. By InputStream's contract, reset may fail if a parser
		// reads past the 5 MB mark limit.
		for (parser in parsers) {
			val type = try {
				parser.getType(`is`)
			} finally {
				`is`.reset()
			}
			if (type != ImageHeaderParser.ImageType.UNKNOWN) {
				return type
			}
		}
		return ImageHeaderParser.ImageType.UNKNOWN
	}

	@JvmStatic
	@Throws(IOException::class)
	public fun getImageTypeIndex(
		options: BytePool,
		inputStream: InputStream?,
		parsers: List<HeaderParser>
	): Int {
		// Here a null stream or no match is reported as -1 instead of UNKNOWN.
		if (inputStream == null) {
			return -1
		}
		var `is`: InputStream = inputStream
		if (!`is`.markSupported()) {
			`is` = com.bumptech.glide.load.resource.bitmap.a(`is`, options)
		}

		// 5mb.
		`is`.mark(5 * 1024 * 1024)
		val orderedReader: ParserReader = ParserReader(29, `is`, options)
		for (i in parsers.indices) {
			val parser = parsers[i]
			// One ParserReader serves every parser in turn. The first read that returns something
			// other than -1 ends the loop with that value.
			val type = orderedReader.read(parser)
			if (type != -1) {
				return type
			}
		}
		return -1
	}

	/**
	 * Create a DateFormat with the given date and time styles.
	 * The returned formatter uses the US locale.
	 *
	 * @param dateStyle date format style.
	 * @param timeStyle time format style.
	 * @return A SimpleDateFormat object.
	 */
	@JvmStatic
	public fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
		// The patterns are fixed US-English strings whatever the device locale, e.g. a MEDIUM date
		// with a SHORT time gives "MMM d, yyyy h:mm a". FULL and LONG time share the zoned
		// pattern. DateFormat.DEFAULT equals MEDIUM and is accepted, while any other unknown style
		// throws IllegalArgumentException.
		val formatBuilder = StringBuilder()
		formatBuilder.append(
			when (dateStyle) {
				DateFormat.FULL -> "EEEE, MMMM d, yyyy"
				DateFormat.LONG -> "MMMM d, yyyy"
				DateFormat.MEDIUM -> "MMM d, yyyy"
				DateFormat.SHORT -> "M/d/yy"
				else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
			}
		).append(" ")
		formatBuilder.append(when (timeStyle) {
			DateFormat.FULL, DateFormat.LONG -> "h:mm:ss a z"
			DateFormat.MEDIUM -> "h:mm:ss a"
			DateFormat.SHORT -> "h:mm a"
			else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
		})
		return SimpleDateFormat(formatBuilder.toString(), Locale.US)
	}

	/**
	 * Determine whether a double is finite.
	 * @param d a double to test
	 * @return `true` iff `d` is neither infinite nor Not-a-Number
	 */
	@JvmStatic
	public fun isFinite(d: Double): Boolean = Math.getExponent(d) <= java.lang.Double.MAX_EXPONENT

	// Reads the stored events and deletes the file afterwards
	@JvmStatic
	@Synchronized
	public fun readAndClearStore(): PersistedEvents {
		// @Synchronized locks InternalUtils, so two callers can't both read the file before it is
		// deleted.
		val context = SdkContext.getApplicationContext()
		var events: PersistedEvents? = null
		var stream: ObjectInputStream? = null
		try {
			val fileStream = context.openFileInput("AppEventsLogger.persistedevents")
			stream = EventObjectInputStream(BufferedInputStream(fileStream))
			events = stream.readObject() as PersistedEvents
		} catch (e: FileNotFoundException) {
			// nothing was stored
		} catch (e: Exception) {
			Log.w("vg", "Got unexpected exception while reading events: ", e)
		} finally {
			// The file is deleted whether or not the read succeeded, so events are handed out at
			// most once and a file that can't be read is dropped, not retried.
			IoUtils.closeQuietly(stream)
			try {
				context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
			} catch (e: Exception) {
				Log.w("vg", "Got unexpected exception when removing events file: ", e)
			}
		}
		// Never null: a missing or unreadable file gives a fresh PersistedEvents.
		return events ?: PersistedEvents()
	}

	@JvmStatic
	public fun saveEventsToDisk(events: PersistedEvents?) {
		val context = SdkContext.getApplicationContext()
		var stream: ObjectOutputStream? = null
		try {
			// MODE_PRIVATE replaces any earlier file, so each save overwrites rather than appends.
			stream = ObjectOutputStream(
				BufferedOutputStream(
					context.openFileOutput("AppEventsLogger.persistedevents", Context.MODE_PRIVATE)
				)
			)
			stream.writeObject(events)
		} catch (e: Throwable) {
			// Any Throwable, errors included, deletes the file so a half-written stream is never
			// read back.
			Log.w("vg", "Got unexpected exception while persisting events: ", e)
			try {
				context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
			} catch (ignored: Exception) { }
		} finally {
			IoUtils.closeQuietly(stream)
		}
	}

	/**
	 * Each call wraps i in a new LoaderKey but reuses defaultFactory.
	 */
	@JvmStatic
	public fun createLoader(i: Int, creator: Creator): Loader =
		Loader(LoaderKey(i), 26, creator, defaultFactory)

	@JvmField
	public val defaultFactory = LoaderFactory(14)

	@JvmStatic
	public fun castComponent(type: Class<*>, o: Any?): Any? {
		// Suppliers are unwrapped recursively until a ComponentMarker is reached, and type.cast
		// throws ClassCastException if it is the wrong type. A holder of neither kind gets the
		// IllegalStateException naming its class, while a null holder fails at o!! with
		// NullPointerException.
		if (o is ComponentMarker) {
			return type.cast(o)
		} else if (o is ComponentSupplier) {
			return castComponent(type, (o as ComponentSupplier).supplyComponent())
		}
		throw IllegalStateException(
			String.format(
				"Given component holder %s does not implement %s or %s",
				o!!.javaClass, ComponentMarker::class.java, ComponentSupplier::class.java
			)
		)
	}

	@JvmField
	val noValue = NamedMarker("NO_VALUE", 9, 0)

	@JvmField
	public var sharedString: String? = null

	@JvmStatic
	public fun getRootView2(activity: Activity?): View? {
		// Returns null for a null activity, a missing window, or any exception on the way.
		activity?: return null
		try {
			val decorView = activity.window?.decorView ?: return null
			return decorView.rootView
		} catch (_: Exception) {
			return null
		}
	}

	@JvmStatic
	public fun createChannelFlow(
		source: ChannelSource,
		context: CoroutineContext,
		capacity: Int,
		onBufferOverflow: BufferOverflow
	): FlowSource {
		// Capacity 0 or -3 with SUSPEND returns the source itself. Any other pairing, such as 0
		// with DROP_OLDEST, is wrapped in ChannelFlowWrapper.
		if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND)
			return source
		return ChannelFlowWrapper(source, context, capacity, onBufferOverflow)
	}
}
