/*
 * Sealed progress events that share a transaction string tx and a fixed tag per subclass; seq
 * stays null except on Part and Step, which must supply it.
 */
package unnamed

sealed class NativeProgressEvent(val tag: String) {
    abstract val tx: String
    open val seq: Int? get() = null

    data class Begin(override val tx: String, val url: String, val parts: Cut) : NativeProgressEvent("nativeBegin")
    data class Part(override val tx: String, override val seq: Int, val parts: Cut) : NativeProgressEvent("nativePart")
    data class Status(override val tx: String) : NativeProgressEvent("nativeStatus")
    data class Step(override val tx: String, override val seq: Int) : NativeProgressEvent("nativeStep")
}
