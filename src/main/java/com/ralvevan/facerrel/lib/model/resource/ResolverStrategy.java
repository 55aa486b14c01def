package com.ralvevan.facerrel.lib.model.resource;

/**
 * Strategy class for flexibly resolving resources.
 * @param <T> The type of the resolved resource.
 */
public interface ResolverStrategy<T> {
    /**
     * Resolves resource with specified identifier, or null if none can be resolved.
     * @param resourceIdentifier - The String identifier for the resource that is being sought.
     * @return The resource with the specified identifier, or null if such a resource could not be
     * found.
     */
    public T resolve(final String resourceIdentifier);
}
