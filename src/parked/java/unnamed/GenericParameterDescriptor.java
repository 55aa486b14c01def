/*
 * Read-only contract for a generic type parameter: its variance, reification, nullability, index,
 * upper bounds, container, and the original descriptor.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GenericParameterDescriptor extends NamedDeclaration, TypeVariableNode {
    boolean isReified();

    @NotNull
    TypePosition getVariance();

    @NotNull
    ViewFactory getBoundKind();

    boolean isNullable();

    @NotNull
    GenericParameterDescriptor getOriginal();

    int getIndex();

    @NotNull
    List<AbstractKotlinType> getUpperBounds();

    @Override
    @NotNull
    ScopeKey getContainer();
}
