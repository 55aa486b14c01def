/*
 * Composes a modifier whose content follows an animated copy of a state value. Across
 * recompositions it keeps four things: a state holder created from initialProvider, an
 * AnimatedValue that starts at that state's packed value, an animator effect joining the two, and
 * a supplier of the animation state. content receives the supplier and returns the modifier. obj2
 * must be the GroupComposer and obj3 is unused.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateProviderLambda implements ComposedFactory {
    public final Function0 initialProvider;
    public final Function1 content;

    public StateProviderLambda(Function0 function0, Function1 function1) {
        this.initialProvider = function0;
        this.content = function1;
    }

    @Override // unnamed.ComposedFactory
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object remember;
        Modifier2 modifier2 = (Modifier2) obj;
        GroupComposer composer = (GroupComposer) obj2;
        // Everything remembered below belongs to this keyed group, which endGroup closes; the two
        // calls must stay paired.
        composer.startGroup(759876635);
        // Each rememberedValue call reads the next remembered slot, so the four reads must keep
        // this order on every call; EMPTY means the slot is new.
        Object rememberedValue = composer.rememberedValue();
        GroupComposer.Companion.Empty empty = GroupComposer.Companion.EMPTY;
        if (rememberedValue == empty) {
            Object create = StateFactory.create(this.initialProvider);
            composer.updateRememberedValue(create);
            rememberedValue = create;
        }
        ColorStateHolder colorStateHolder = (ColorStateHolder) rememberedValue;
        Object rememberedValue2 = composer.rememberedValue();
        if (rememberedValue2 == empty) {
            // The animation's start value is read only once, when the slot is first filled.
            long packedValue = ((PackedVector) colorStateHolder.getValue()).packedValue;
            remember = new AnimatedValue(new PackedVector(packedValue), PackedFloatDefaults.memo, new PackedVector(PackedFloatDefaults.epsilon), 8);
            composer.updateRememberedValue(remember);
        } else {
            remember = rememberedValue2;
        }
        AnimatedValue tdVar = (AnimatedValue) remember;
        Unit unit = Unit.INSTANCE;
        boolean changedObject = composer.changedObject(tdVar);
        Object rememberedValue3 = composer.rememberedValue();
        // The animator is rebuilt whenever the AnimatedValue instance changes, not only on first
        // composition.
        if (changedObject || rememberedValue3 == empty) {
            rememberedValue3 = new MagnifierPositionAnimator(colorStateHolder, tdVar, null);
            composer.updateRememberedValue(rememberedValue3);
        }
        EffectRunner.runEffect(composer, unit, (Function2) rememberedValue3);
        AnimationProgress animationState = tdVar.state;
        boolean changedInstance = composer.changedInstance(animationState);
        Object rememberedValue4 = composer.rememberedValue();
        // A new supplier is made when the animation state object changes, so content is not handed
        // a supplier for an old state.
        if (changedInstance || rememberedValue4 == empty) {
            rememberedValue4 = new StateSupplier(animationState, 2);
            composer.updateRememberedValue(rememberedValue4);
        }
        Modifier2 modifier22 = (Modifier2) this.content.invoke((Function0) rememberedValue4);
        composer.endGroup();
        return modifier22;
    }
}
