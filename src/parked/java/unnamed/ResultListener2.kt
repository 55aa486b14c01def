/*
 * Callback interface with a single method that receives a Scope result.
 */
package unnamed

interface ResultListener2 {
    fun onResult(result: Scope)
}
