/*
 * Marker interface that adds no members beyond those of DeclarationBase.
 */
package unnamed

interface DeclarationContainer : DeclarationBase {
}
