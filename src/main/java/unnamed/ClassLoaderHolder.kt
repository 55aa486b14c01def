/*
 * Holds one ClassLoader, given once at construction and exposed read-only.
 */
package unnamed

class ClassLoaderHolder(val loader: ClassLoader)
