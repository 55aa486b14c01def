/*
 * Builds fifteen Double-valued streams in the companion object, all layered over one observed
 * shared sensor state: an inner MappedStream applies a getter that picks one Float component, and
 * an outer one applies a converter that widens it to Double. Eight of them are public and seven
 * private. The companion is set up once, on first use of the class, so every instance shares the
 * same streams. Separately, observeState binds a Namespace.Value to its own source, passing each
 * emission through a TransitionInterpolator that shares three atomic references with the caller.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KFunction1

/**
 * holder is passed straight to MessageSender, and the disposables used below is not declared in
 * this class.
 */
class SensorDataBinder(holder: LayoutHolder) : MessageSender(holder) {

    /**
     * Motion sensor streams, each mapping one component of the shared state to a Double.
     */
    companion object {
        // Shared
        private val stateFlow = SensorSessionManager.sharedState.observe(ThemeHolder2.service)

        // Orientation
        val orientationXStream = MappedStream(
                MappedStream(stateFlow, OrientationXGetter), OrientationXToDouble)
        val orientationYStream = MappedStream(
                MappedStream(stateFlow, OrientationYGetter), OrientationYToDouble)
        /**
         * The Z streams here and in the next groups are private, so only code inside this class
         * can reach them.
         */
        private val orientationZStream = MappedStream(
                MappedStream(stateFlow, OrientationZGetter), OrientationZToDouble)

        // Position change
        val positionXStream = MappedStream(
                MappedStream(stateFlow, PositionXGetter), PositionXToDouble)
        val positionYStream = MappedStream(
                MappedStream(stateFlow, PositionYGetter), PositionYToDouble)
        private val positionZStream = MappedStream(
                MappedStream(stateFlow, PositionZGetter), PositionZToDouble)

        // Raw Gyro
        val rawGyroXStream = MappedStream(
                MappedStream(stateFlow, RawGyroXGetter), RawGyroXToDouble)
        val rawGyroYStream = MappedStream(
                MappedStream(stateFlow, RawGyroYGetter), RawGyroYToDouble)
        private val rawGyroZStream = MappedStream(
                MappedStream(stateFlow, RawGyroZGetter), RawGyroZToDouble)

        // Raw Accel
        val rawAccelXStream = MappedStream(
                MappedStream(stateFlow, RawAccelXGetter), RawAccelXToDouble)
        val rawAccelYStream = MappedStream(
                MappedStream(stateFlow, RawAccelYGetter), RawAccelYToDouble)
        private val rawAccelZStream = MappedStream(
                MappedStream(stateFlow, RawAccelZGetter), RawAccelZToDouble)

        // Game Orientation
        private val gameOrientationXStream = MappedStream(
                MappedStream(stateFlow, GameOrientationXGetter), GameOrientationXToDouble)
        /**
         * All three game-orientation streams are private, unlike the other groups, whose X and Y
         * streams are public.
         */
        private val gameOrientationYStream = MappedStream(
                MappedStream(stateFlow, GameOrientationYGetter), GameOrientationYToDouble)
        private val gameOrientationZStream = MappedStream(
                MappedStream(stateFlow, GameOrientationZGetter), GameOrientationZToDouble)

    }

    /**
     * The arguments reach TransitionInterpolator in a different order from this signature:
     * nextStateRef first, then this binder, then previousStateRef. The two state references share
     * a type, so swapping them in an edit would still compile.
     */
    fun Namespace.Value.observeState(
            previousStateRef: AtomicReference<MotionSensorState>,
            nextStateRef: AtomicReference<MotionSensorState>,
            lastChangeTimeRef: AtomicLong,
            getValue: KFunction1<MotionSensorState, Float>
    ) {
        // Results go to this Value's set and failures go to ErrorReporter's onRxError. The
        // subscription is added to disposables so that it is released with them, and each call
        // adds one more subscription.
        sourceFlowable()
                .mapFlowable(TransitionInterpolator(
                        nextStateRef, this@SensorDataBinder,
                        previousStateRef, lastChangeTimeRef, getValue))
                .subscribe(::set, ErrorReporter.instance::onRxError)
                .addTo(disposables)
    }

}
