/*
 * Packs several unrelated roles into one class. Each constructor sets a type code and fills the
 * four untyped slots, and each method casts those slots to the types some constructor stored
 * there. A method therefore works only on an instance built by a matching constructor. The roles
 * shown include a metering capture session with its own surface, a zoom and crop-region tracker,
 * an action-mode callback adapter with cached wrappers, a required-property builder, transactional
 * database insert and delete helpers, a cycle-checking dependency walk, an animator collector, a
 * codepoint table, and a lazily created singleton.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.datastore.preferences.protobuf.WireFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CameraActionHandler
		implements ActionModeCallback2,
		CaptureConfigurator,
		ZoomProvider,
		ResultCallback {
	public static CameraActionHandler instance;
	public static SurfaceProvider surfaceProvider;
	public static Boolean enabled;
	// What these slots hold depends on type.
	public Object first;
	public Object second;
	public Object third;
	public Object fourth;
	public int type;

	/**
	 * Metering setup: picks an output size for a private SurfaceTexture, wraps it in a session
	 * surface, and stores that surface in first and the built session in second.
	 */
	public CameraActionHandler(CharacteristicsProvider characteristicsProvider, PreviewSizeProvider previewSizeProvider) {
		this.type = 3;
		this.fourth = new AspectRatioHelper();
		this.third = new MeteringConfig();
		SurfaceTexture surfaceTexture = new SurfaceTexture(0);
		Size requestedResolution;
		StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) characteristicsProvider.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
		if (streamConfigurationMap == null) {
			CameraLogger.warn("MeteringRepeating", "Can not retrieve SCALER_STREAM_CONFIGURATION_MAP.");
			requestedResolution = new Size(0, 0);
		} else {
			Size[] outputSizeArr;
			if (Build.VERSION.SDK_INT < 23) {
				outputSizeArr = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
			} else {
				outputSizeArr = streamConfigurationMap.getOutputSizes(34);
			}
			if (outputSizeArr != null) {
				if (((AspectRatioHelper) this.fourth).quirk != null && DeviceCheck.verifyDevice()) {
					List arrayList = new ArrayList();
					for (Size size : outputSizeArr) {
						// Only when the aspect-ratio quirk is present and the device check passes
						// are sizes below the helper's minimum dropped.
						if (AspectRatioHelper.SIZE_COMPARATOR.compare(size, AspectRatioHelper.MINIMUM_SIZE) >= 0) {
							arrayList.add(size);
						}
					}
					outputSizeArr = (Size[]) arrayList.toArray(new Size[0]);
				}
				List asList = Arrays.asList(outputSizeArr);
				// Arrays.asList is backed by the array, so this sort also reorders outputSizeArr,
				// and the loop below walks the sorted order.
				Collections.sort(asList, new ComparatorFactory(0));
				Size size2 = previewSizeProvider.getPreviewSize();
				// The target is the preview area, capped at 307200; for example a 1920x1080
				// preview gives 2073600, which is capped to 307200. Areas are multiplied as long
				// so the products cannot overflow int.
				long min = Math.min(((long) size2.getWidth()) * ((long) size2.getHeight()), 307200);
				// Exact match, else the last size below the limit once a larger one follows; otherwise the first sorted size.
				Size size3 = null;
				Size match = null;
				// Trace with areas 76800, 230400, 921600 against 307200: the first two are
				// remembered in turn, then 921600 exceeds the target, so the 230400 size is
				// chosen. If the first size already exceeds the target, match stays null.
				for (Size size4 : outputSizeArr) {
					long width = ((long) size4.getWidth()) * ((long) size4.getHeight());
					if (width == min) {
						match = size4;
						break;
					}
					if (width > min) {
						match = size3;
						break;
					}
					size3 = size4;
				}
				if (match == null) {
					requestedResolution = (Size) asList.get(0);
				} else {
					requestedResolution = match;
				}
			} else {
				CameraLogger.warn("MeteringRepeating", "Can not get output size list.");
				requestedResolution = new Size(0, 0);
			}
		}
		CameraLogger.debug("MeteringRepeating", "MeteringSession SurfaceTexture size: " + requestedResolution);
		surfaceTexture.setDefaultBufferSize(requestedResolution.getWidth(), requestedResolution.getHeight());
		Surface surface = new Surface(surfaceTexture);
		SessionBuilder sessionBuilder = SessionBuilder.createFrom((MeteringConfig) this.third);
		sessionBuilder.captureBuilder.templateType = 1;
		this.first = new SurfaceRequest3(surface);
		// nonCancellationPropagating keeps a cancel of the wrapped future from cancelling the
		// surface's own termination future. The callback receives the surface and texture once
		// that future ends.
		FutureUtils.addCallback(FutureUtils.nonCancellationPropagating(((SessionSurface) this.first).terminationFuture),
				new SurfaceCallback(this, 4, surface, surfaceTexture),
				Executors2.defaultExecutor());
		sessionBuilder.addSurface((SessionSurface) this.first);
		this.second = sessionBuilder.build();
	}

	/**
	 * Synchronized so concurrent first calls create only one instance. Later calls return it and
	 * ignore their arguments.
	 */
	public static synchronized CameraActionHandler getInstance(Context context, CameraSettings cameraSettings) {
		if (instance == null) {
			instance = new CameraActionHandler(context, cameraSettings);
		}
		return instance;
	}

	public CameraActionHandler(Context context, CameraSettings cameraSettings) {
		this.type = 0;
		// Only the application context is stored, so the long-lived singleton does not keep the
		// passed Context, such as an Activity, alive.
		Context applicationContext = context.getApplicationContext();
		this.first = new Camera2Handler(applicationContext, cameraSettings);
		this.second = new CameraXHandler(applicationContext, cameraSettings);
		this.third = new ImageHandler(applicationContext, cameraSettings);
		this.fourth = new PreviewHandler(applicationContext, cameraSettings);
	}

	/**
	 * first, second and fourth are required and third may be null. With first and fourth missing
	 * the message reads "Missing required properties: surface surfaceGroupId".
	 */
	public final SurfaceGroup build() {
		String concat = this.first == null ? " surface" : "";
		if (this.second == null) {
			concat = concat.concat(" sharedSurfaces");
		}
		if (this.fourth == null) {
			concat = TextUtil.concat(concat, " surfaceGroupId");
		}
		if (concat.isEmpty()) {
			return new SurfaceGroup((SessionSurface) this.first, (List) this.second, (String) this.third, (Integer) this.fourth);
		}
		throw new IllegalStateException("Missing required properties:" + concat);
	}

	public final void clear() {
		switch (this.type) {
			case 3:
				CameraLogger.debug("MeteringRepeating", "MeteringRepeating clear!");
				SessionSurface sessionSurface = (SessionSurface) this.first;
				if (sessionSurface != null) {
					sessionSurface.close();
				}
				// Nulling the slot makes a second clear skip the close.
				this.first = null;
				return;
			default:
				// Other types treat second as a map of lists. Each list is emptied before it goes
				// back to the pool, so the pool only gets empty lists, and the map is cleared
				// last.
				int i = ((ArrayMapCompat) this.second).count;
				for (int i2 = 0; i2 < i; i2++) {
					ArrayList list = (ArrayList) ((ArrayMapCompat) this.second).valueAt(i2);
					if (list != null) {
						list.clear();
						((RingPool) this.first).release(list);
					}
				}
				((ArrayMapCompat) this.second).clear();
				return;
		}
	}

	@Override
	public final float getMinZoom() {
		return 1.0f;
	}

	@Override
	public final float getMaxZoom() {
		Float f = (Float) ((CharacteristicsProvider) this.first).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
		if (f == null) {
			return 1.0f;
		}
		// A reported maximum below 1 is raised to 1, so getMaxZoom is never below getMinZoom: 0.5
		// becomes 1.0 and 4.0 stays 4.0.
		return f.floatValue() < 1.0f ? 1.0f : f.floatValue();
	}

	@Override
	public final void applyTo(CaptureRequestBuilder captureRequestBuilder) {
		Rect rect = (Rect) this.second;
		if (rect != null) {
			captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
		}
	}

	@Override
	public final void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
		// third holds a waiting completer and fourth holds the crop region it waits for.
		if (this.third != null) {
			CaptureRequest request = totalCaptureResult.getRequest();
			Rect obj;
			if (request == null) {
				obj = null;
			} else {
				obj = request.get(CaptureRequest.SCALER_CROP_REGION);
			}
			// A result with no request yields null here, which never equals a Rect. Once the
			// regions match, both slots are cleared so the completer is set once.
			if (((Rect) this.fourth) != null && ((Rect) this.fourth).equals(obj)) {
				((CallbackToFutureAdapter.Completer) this.third).set(null);
				this.third = null;
				this.fourth = null;
			}
		}
	}

	@Override
	public final void resetSession() {
		this.fourth = null;
		this.second = null;
		if (this.third != null) {
			((CallbackToFutureAdapter.Completer) this.third).setException(new CameraControl.OperationCanceledException("Camera is not active."));
			this.third = null;
		}
	}

	@Override
	public final boolean onCreateActionMode2(CameraActionMode cameraActionMode, MenuModel menu) {
		return ((ActionMode.Callback) this.first).onCreateActionMode(getActionModeWrapper(cameraActionMode), getMenuWrapper(menu));
	}

	@Override
	public final boolean onPrepareActionMode2(CameraActionMode cameraActionMode, MenuModel menu) {
		return ((ActionMode.Callback) this.first).onPrepareActionMode(getActionModeWrapper(cameraActionMode), getMenuWrapper(menu));
	}

	@Override
	public final boolean onActionItemClicked2(CameraActionMode cameraActionMode, MenuItem menuItem) {
		// A new item wrapper is built on every click, unlike action modes and menus, which are
		// cached.
		return ((ActionMode.Callback) this.first).onActionItemClicked(getActionModeWrapper(cameraActionMode), new MenuItemWrapper((Context) this.second, (MenuEntry) menuItem));
	}

	@Override
	public final void onDestroyActionMode2(CameraActionMode cameraActionMode) {
		((ActionMode.Callback) this.first).onDestroyActionMode(getActionModeWrapper(cameraActionMode));
	}

	/**
	 * Finds an existing wrapper by identity of the action mode with a linear scan; otherwise it
	 * creates one and appends it for later callbacks.
	 */
	public final ActionModeWrapper getActionModeWrapper(CameraActionMode cameraActionMode) {
		int size = ((ArrayList) this.third).size();
		for (int i = 0; i < size; i++) {
			ActionModeWrapper actionModeWrapper = (ActionModeWrapper) ((ArrayList) this.third).get(i);
			if (actionModeWrapper != null && actionModeWrapper.actionMode == cameraActionMode) {
				return actionModeWrapper;
			}
		}
		ActionModeWrapper actionModeWrapper2 = new ActionModeWrapper((Context) this.second, cameraActionMode);
		((ArrayList) this.third).add(actionModeWrapper2);
		return actionModeWrapper2;
	}

	public final Menu getMenuWrapper(MenuModel menuModel) {
		// Menus are cached by their model, so repeated prepare calls reuse one wrapper.
		Menu menu = (Menu) ((ArrayMapCompat) this.fourth).getOrDefault(menuModel, null);
		if (menu != null) {
			return menu;
		}
		menu = new MenuWrapper((Context) this.second, menuModel);
		((ArrayMapCompat) this.fourth).put(menuModel, menu);
		return menu;
	}

	/**
	 * If insert throws, the transaction is never marked successful, so the finally block's
	 * endTransaction leaves it uncommitted.
	 */
	public final void insert(DatabaseEntry entry) {
		((AppDatabase) this.first).assertNotSuspendingTransaction();
		((AppDatabase) this.first).beginTransaction();
		try {
			((InsertionAdapter) this.second).insert(entry);
			((AppDatabase) this.first).setTransactionSuccessful();
		} finally {
			((AppDatabase) this.first).endTransaction();
		}
	}

	@Override
	public final void onFailure(Throwable th) {
		PendingSurfaceRequest surfaceRequest = (PendingSurfaceRequest) this.first;
		DeferrableSurface.SurfaceUnavailableException exception = new DeferrableSurface.SurfaceUnavailableException("Surface request will not complete.");
		surfaceRequest.completer.setException(exception);
	}

	@Override
	public final void onSuccess(Object obj) {
		SurfaceResult result = (SurfaceResult) obj;
		TextUtil.verify(this.fourth);
		throw null;
	}

	public final void deleteByName(String name) {
		((AppDatabase) this.first).assertNotSuspendingTransaction();
		SqlStatement acquire = ((StatementCache) this.third).acquire();
		if (name == null) {
			// Parameter indexes start at 1. A null name is bound as SQL NULL, not as a string.
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, name);
		}
		((AppDatabase) this.first).beginTransaction();
		try {
			acquire.execute();
			((AppDatabase) this.first).setTransactionSuccessful();
		} finally {
			((AppDatabase) this.first).endTransaction();
			((StatementCache) this.third).release(acquire);
		}
	}

	public final void deleteAll() {
		((AppDatabase) this.first).assertNotSuspendingTransaction();
		SqlStatement acquire = ((StatementCache) this.fourth).acquire();
		((AppDatabase) this.first).beginTransaction();
		try {
			acquire.execute();
			((AppDatabase) this.first).setTransactionSuccessful();
		} finally {
			((AppDatabase) this.first).endTransaction();
			((StatementCache) this.fourth).release(acquire);
		}
	}

	public CameraActionHandler(Context context, ActionMode.Callback callback) {
		this.type = 1;
		this.second = context;
		this.first = callback;
		this.third = new ArrayList();
		this.fourth = new ArrayMapCompat();
	}

	/**
	 * Depth-first walk over the dependency map in second. arrayList is the output in
	 * dependency-first order and hashSet holds the nodes on the current path. If A needs B and B
	 * needs C, visit(A) appends C, B, A; if C also needed A, A would still be on the path and the
	 * walk throws.
	 */
	public final void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
		if (!arrayList.contains(obj)) {
			if (hashSet.contains(obj)) {
				throw new RuntimeException("This graph contains cyclic dependencies");
			}
			hashSet.add(obj);
			ArrayList list = (ArrayList) ((ArrayMapCompat) this.second).getOrDefault(obj, null);
			if (list != null) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					visit(list.get(i), arrayList, hashSet);
				}
			}
			// Removing the node after its children means a node reached by two separate paths is
			// not mistaken for a cycle.
			hashSet.remove(obj);
			arrayList.add(obj);
		}
	}

	public final void addAnimator(int[] iArr, ValueAnimator valueAnimator) {
		FacebookCallbacks facebookCallbacks = new FacebookCallbacks(iArr, valueAnimator);
		// Every animator gets the same listener from fourth, while the record of the int array and
		// animator is appended to first.
		valueAnimator.addListener((Animator.AnimatorListener) this.fourth);
		((ArrayList) this.first).add(facebookCallbacks);
	}

	public CameraActionHandler(Activity activity) {
		this.type = 14;
		this.first = new ArrayList();
		this.second = activity;
	}

	public CameraActionHandler(ModuleData moduleData, int i) {
		this(moduleData);
		this.type = 17;
	}

	/**
	 * first becomes the given modules followed by the registered instance for each key class. When
	 * no reporter is supplied, a wrapper around the component subscribes in its place.
	 */
	public CameraActionHandler(ModuleData bindingComponent) {
		this.type = 17;
		List allModules = (List) bindingComponent.modules;
		Set allKeys = (Set) bindingComponent.keys;
		LinkedHashSet linkedHashSet = ModuleRegistry.registered;
		List arrayList = new ArrayList();
		arrayList.addAll(allModules);
		for (Class cls : (Set<Class>) allKeys) {
			arrayList.add(ModuleRegistry.instances.get(cls));
		}
		this.first = arrayList;
		DataSubscriber dataReporter = (DataSubscriber) bindingComponent.reporter;
		DataSubscriber subscriber = dataReporter;
		if (dataReporter == null) {
			subscriber = new ValueWrapper(bindingComponent, 9);
		}
		this.third = subscriber;
		this.fourth = (List) bindingComponent.extras;
		this.second = (List) bindingComponent.items;
		// second must be assigned before this line, because the subscription is created from the
		// item list with an empty map.
		subscriber.createSubscription(new DataEvent((List) this.second, Collections.emptyMap()));
	}

	public CameraActionHandler(Typeface typeface, MetadataSource metadataSource) {
		this.type = 9;
		this.fourth = typeface;
		this.first = metadataSource;
		this.third = new SpanTable(1024);
		// Two chars are reserved per metadata entry: three entries give a six-char array.
		// Character.toChars writes at offset i*2 and uses one or both slots.
		this.second = new char[(((MetadataSource) this.first).count() * 2)];
		int count = ((MetadataSource) this.first).count();
		for (int i = 0; i < count; i++) {
			CodepointEntry entry = new CodepointEntry(this, i);
			Character.toChars(entry.codepoint(), (char[]) this.second, i * 2);
			// Entries with a length of zero are rejected. Each entry is then put in the span table
			// over the range 0 to length minus one.
			SharedPrefsUtils.checkArgument(entry.length() > 0, "invalid metadata codepoint length");
			((SpanTable) this.third).put(entry, 0, entry.length() - 1);
		}
	}

	public CameraActionHandler(int capacity) {
		// The argument is both the stored type code and the preset selector. Values without a case
		// leave all four slots null.
		this.type = capacity;
		switch (capacity) {
			case 6:
				this.first = new FixedBuffer(256, 0);
				this.second = new FixedBuffer(256, 0);
				this.third = new FixedBuffer(256, 0);
				this.fourth = new IndexedVariable[32];
				return;
			case 7:
				this.first = new FixedBuffer(10, 1);
				this.second = new ArrayMapCompat();
				this.third = new ArrayList();
				this.fourth = new HashSet();
				return;
			case 10:
				this.first = new ObjectCache();
				this.second = new SparseArray();
				this.third = new ListStore();
				this.fourth = new ObjectCache();
				return;
			case 12:
				this.first = null;
				this.second = new ArrayList();
				this.third = null;
				this.fourth = "";
				return;
			case 13:
				this.first = new ArrayList();
				this.second = null;
				this.third = null;
				this.fourth = new DelegatingCallback(this, 5);
				return;
			default:
				return;
		}
	}

	public CameraActionHandler(SessionSource sessionSource, SessionSource2 sessionSource2, SessionSource3 sessionSource3, int i) {
		// The trailing int is not used; the type stays 15.
		this(sessionSource, sessionSource2, sessionSource3);
		this.type = 15;
	}

	public CameraActionHandler(SessionSource sessionSource, SessionSource2 sessionSource2, SessionSource3 sessionSource3) {
		this.type = 15;
		this.first = sessionSource;
		this.second = sessionSource2;
		this.third = sessionSource3;
	}

	public CameraActionHandler(SessionSource sessionSource, SessionSource2 sessionSource2, int i) {
		// The trailing int is not used; the type stays 16.
		this(sessionSource, sessionSource2);
		this.type = 16;
	}

	public CameraActionHandler(SessionSource sessionSource, SessionSource2 sessionSource2) {
		this.type = 16;
		this.first = sessionSource;
		this.second = sessionSource2;
	}

	public CameraActionHandler(WireFormat.FieldType keyType, WireFormat.FieldType valueType, DefaultMessage defaultMessage) {
		this.type = 8;
		this.first = keyType;
		this.second = "";
		this.third = valueType;
		this.fourth = defaultMessage;
	}

	public CameraActionHandler(CharacteristicsProvider characteristicsProvider) {
		this.type = 2;
		// A crop region and a pending completer start out absent, as in applyTo and
		// onCaptureCompleted.
		this.second = null;
		this.fourth = null;
		this.first = characteristicsProvider;
	}

	public CameraActionHandler(AppDatabase appDatabase) {
		this.type = 11;
		this.first = appDatabase;
		// Each DAO helper is given this handler and the database. insert and the two delete
		// methods read them back from the second, third and fourth slots.
		this.second = new DaoAdapter(this, appDatabase, 4);
		this.third = new DaoFactory(this, appDatabase, 0);
		this.fourth = new DaoFactory(this, appDatabase, 1);
	}
}
