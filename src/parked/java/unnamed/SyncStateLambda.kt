/*
 * Copies the host's committed sync state into its pending field.
 */
package unnamed

object SyncStateLambda : Function1<SyncHost, kotlin.Unit> {
	override fun invoke(`$this$perform`: SyncHost): kotlin.Unit {
		`$this$perform`.syncState().pending = `$this$perform`.syncState().committed
		return kotlin.Unit
	}
}
