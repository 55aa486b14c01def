/*
 * Marker interface for storefront items that adds nothing beyond StateProvider.
 */
package unnamed

interface StorefrontItem : StateProvider {
}
