/*
 * Keeps shared display state in one instance: the current DisplayState, a clip mode flow derived
 * from it, event subjects for interaction, wake, detail and ambient events, per-component theme
 * style lists, and screen flags and size. setDisplayState stores the new state and calls wake when
 * leaving AMBIENT, and wake forces ACTIVE, notifies any registered render callback and emits WAKE.
 * The clip mode and event bus accessors, getThemeStyles and addThemeStyles are synchronized on the
 * instance, while the display state methods are not.
 */
package unnamed;

import android.util.Log;

import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ClipStateManager {
	public static final DisplayState DEFAULT_STATE = DisplayState.ACTIVE;
	public static final ClipMode DEFAULT_CLIP_MODE = ClipMode.SQUARE;
	public static final ClipStateManager INSTANCE = new ClipStateManager();
	public final ArrayList listeners = new ArrayList();
	public final ComplicationSlotRegistry eventBus = new ComplicationSlotRegistry();
	/**
	 * Starts ACTIVE, so getCurrentState returns ACTIVE before any setDisplayState call.
	 */
	public final MutableStateSource<DisplayState> stateHolder = new MutableStateSource<>(new ObservableValueSource<>(DisplayState.ACTIVE));
	public final FlowSource clipModeFlow;
	public boolean clipModeSet;
	public ClipMode clipMode;
	public final EventSubject<InteractionEvent> stateFlowSource;
	public final FlowSource stateFlow;
	public InteractionState state;
	public final EventSubject<PowerState> wakeSource;
	public final FlowSource wakeFlow;
	public final EventSubject<DetailEvent> detailSource;
	public final FlowSource detailFlow;
	public final EventSubject<AmbientEvent> ambientSource;
	public final WakeStateHolder ambientHolder;
	public final ObservableSubscription clipModeHolder;
	/**
	 * Empty until something stores a callback, and wake skips the callback while it is null.
	 */
	public final AtomicReference<StateHolder4> renderCallback;
	public final HashMap<String, ArrayList<ThemeStyle>> themeStyles;
	public boolean isRound;
	public boolean isLowBit;
	public boolean isBurnIn;
	public int screenWidth;
	public int screenHeight;
	public final AtomicBoolean isAwake;

	public enum ClipMode {
		ROUND,
		SQUARE
	}

	public enum DisplayState {
		ACTIVE,
		DETAILED,
		AMBIENT
	}

	public ClipStateManager() {
		StateStream value = stateHolder.stream;
		ClipStateMapper action = new ClipStateMapper();
		MappedStateFlow from = new MappedStateFlow(value, action);
		ClipStateTransform action2 = new ClipStateTransform();
		StateFlowAdapter from2 = new StateFlowAdapter(new TransformedStateFlow(from, action2));
		// The clip mode flow comes from the display state stream, mapped by ClipStateMapper,
		// transformed by ClipStateTransform and then adapted into a flow.
		this.clipModeFlow = new FlowSource(from2.asFlow());
		this.clipModeSet = false;
		this.clipMode = ClipMode.SQUARE;
		this.stateFlowSource = new EventSubject<>();
		this.stateFlow = new FlowSource(stateFlowSource.asFlow());
		this.state = InteractionState.NONE;
		this.wakeSource = new EventSubject<>();
		this.wakeFlow = new FlowSource(wakeSource.asFlow());
		this.detailSource = new EventSubject<>();
		this.detailFlow = new FlowSource(detailSource.asFlow());
		this.ambientSource = new EventSubject<>();
		new FlowSource(ambientSource.asFlow());
		this.ambientHolder = new WakeStateHolder(wakeFlow);
		this.clipModeHolder = new ObservableSubscription(clipModeFlow);
		this.renderCallback = new AtomicReference<>();
		this.themeStyles = new HashMap<>();
		this.isRound = false;
		this.isLowBit = false;
		this.isBurnIn = false;
		this.screenWidth = 320;
		this.screenHeight = 320;
		new AtomicReference<>();
		new AtomicBoolean(false);
		this.isAwake = new AtomicBoolean(false);
	}

	public final synchronized ClipMode getClipMode() {
		ClipMode clipMode = this.clipMode;
		if (clipMode == null) {
			return DEFAULT_CLIP_MODE;
		}
		return clipMode;
	}

	public final synchronized ComplicationSlotRegistry getEventBus() {
		return this.eventBus;
	}

	/**
	 * Returns the stored list itself, or null for a null or unknown id. A later addThemeStyles
	 * call for the same id appends to that returned list before it replaces the map entry with a
	 * copy.
	 */
	public final synchronized Iterable<ThemeStyle> getThemeStyles(String componentId) {
		if (componentId != null) {
			return this.themeStyles.get(componentId);
		}
		return null;
	}

	public final DisplayState getCurrentState() {
		return (DisplayState) this.stateHolder.state.getValue();
	}

	public final boolean hasThemeStyles(String componentId) {
		if (componentId != null) {
			List list = (List) this.themeStyles.get(componentId);
			// The XOR with true negates the test, so the result is true only for a present,
			// non-empty list.
			return (list == null || list.isEmpty()) ^ true;
		}
		return false;
	}

	/**
	 * Runs when called directly or from setDisplayState. The display state is set to ACTIVE before
	 * the callback runs and the WAKE event is emitted.
	 */
	public final void wake() {
		setDisplayState(DisplayState.ACTIVE);
		StateHolder4 stateHolder = (StateHolder4) this.renderCallback.get();
		if (stateHolder != null) {
			stateHolder.onWake();
		}
		this.wakeSource.emit(PowerState.WAKE);
	}

	public final synchronized void setClipMode(ClipMode clipMode) {
		String tag;
		// A null argument resets to the default SQUARE mode without logging.
		if (clipMode == null) {
			this.clipMode = DEFAULT_CLIP_MODE;
			return;
		}
		this.clipMode = clipMode;
		Class<?> cls = getClass();
		StringBuilder sb = new StringBuilder("Set ClipMode to [");
		sb.append(clipMode.name());
		sb.append("]");
		tag = cls.getSimpleName();
		// Logs at warning level under the class's simple name, for example "Set ClipMode to
		// [ROUND]".
		Log.w(tag, sb.toString());
	}

	public final void setDisplayState(DisplayState displayState) {
		if (displayState == null) {
			displayState = DEFAULT_STATE;
		}
		MutableStateSource stateHolder = this.stateHolder;
		Object previousState = stateHolder.state.getValue();
		stateHolder.set(displayState);
		DisplayState displayState2 = DisplayState.AMBIENT;
		// Wakes only on a change out of AMBIENT. For example, from AMBIENT,
		// setDisplayState(DETAILED) stores DETAILED and then wake sets ACTIVE, so the final state
		// is ACTIVE. The inner call sees DETAILED as the previous state and does not wake again.
		if (displayState2.equals(previousState) && !displayState2.equals(displayState)) {
			wake();
		}
	}

	public final synchronized void addThemeStyles(String componentId, List themeStyles) {
		// Null ids and null or empty lists are ignored. For example, with [a] stored, adding [b]
		// appends to the existing list to give [a, b], then stores a new copy of it.
		if (componentId != null && themeStyles != null && themeStyles.size() > 0) {
			ArrayList<ThemeStyle> arrayList = this.themeStyles.get(componentId);
			if (arrayList != null) {
				arrayList.addAll(themeStyles);
			} else {
				arrayList = new ArrayList<>(themeStyles);
			}
			this.themeStyles.put(componentId, new ArrayList<>(arrayList));
		}
	}
}
