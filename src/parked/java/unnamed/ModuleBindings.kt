/*
 * Joins ViewProvider and C90 into one type without adding members.
 */
package unnamed

interface ModuleBindings : ViewProvider, C90 {
}
