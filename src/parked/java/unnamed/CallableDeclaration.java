/*
 * Describes a callable declaration: its receivers, value and type parameters, modifiers,
 * visibility, type views, and links to overridden, base and original declarations, plus
 * substitution into a new scope. Apart from the extension receiver, the default value and the base
 * descriptor, which are marked nullable, every method returning a reference is annotated as never
 * returning null.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallableDeclaration extends NamedDeclaration, TypedDeclaration {

    @Nullable
    ReceiverParameter getExtensionReceiver();

    @NotNull
    NamedMemberScope getDispatchType();

    @NotNull
    List<ValueParameter> getValueParameters();

    @Nullable
    TypedWrapper<KotlinTypeBase> getDefaultValue();

    boolean isSuspend();

    boolean isActual();

    @NotNull
    Collection<ReceiverParameter> getContextReceivers();

    @NotNull
    Collection<CallableDeclaration> getOverridden();

    @Override
    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();

    @NotNull
    Visibility getVisibility();

    @NotNull
    NamedMemberScope getTypeView();

    @Override
    @NotNull
    SourceElement getSource();

    boolean isAbstract();

    boolean isExpect();

    @NotNull
    NamedMemberScope getReturnTypeView();

    @Override
    @NotNull
    KotlinTypeBase getDeclaredName();

    boolean isConstructor();

    @NotNull
    NamedMemberScope substitute(@NotNull TypeSubstitution substitutor);

    @Nullable
    CallableDeclaration getBaseDescriptor();

    @Override
    @NotNull
    Modality getMetadata();

    @NotNull
    ValueParameter getFirstParameter();

    @NotNull
    CallableDeclaration getOriginal();


}
