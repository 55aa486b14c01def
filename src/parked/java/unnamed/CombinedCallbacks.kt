/*
 * Merges UiCallbacks and ScreenModel into one type without adding members.
 */
package unnamed

interface CombinedCallbacks : UiCallbacks, ScreenModel
