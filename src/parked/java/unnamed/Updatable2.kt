/*
 * Declares an update that yields an ObservableChain2 of Resource values of R.
 */
package unnamed

interface Updatable2<R> {
    fun update(): ObservableChain2<Resource.Value<R>>
}
