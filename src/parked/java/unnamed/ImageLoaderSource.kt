/*
 * Adds no members to ImageLoader3.
 */
package unnamed

interface ImageLoaderSource : ImageLoader3
