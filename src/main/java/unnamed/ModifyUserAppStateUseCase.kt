/*
 * Turns an action into one typed user app state value and hands it to the repository. A key with a
 * registered factory gets that factory's value type; any other key gets a Custom value. The
 * counter action reads the current state first, so its result depends on what the repository holds
 * when execute runs. invoke only forwards to execute.
 */
package unnamed

/** Changes one value of the user app state. */
class ModifyUserAppStateUseCase(val repository: UserAppStateRepository) {

    sealed class Action {
        class SetFlag(val key: String, val value: Boolean) : Action()
        class SetString(val key: String, val value: String) : Action()
    }

    object StateChange {
        /** Adds one to the counter under [key] (0 while it has none). */
        class CountEvent(val key: String) : Action()
    }

    fun execute(action: Action) {
        // CountEvent sits inside StateChange but still extends the sealed Action, so this when
        // covers every case without an else branch.
        val value: UserAppStateValue = when (action) {
            is Action.SetFlag -> UserAppStateValue.booleanValueFactories[action.key]?.invoke(action.value)
                ?: UserAppStateValue.BooleanValue.Custom(action.key, action.value)
            is Action.SetString -> UserAppStateValue.stringValueFactories[action.key]?.invoke(action.value)
                ?: UserAppStateValue.StringValue.Custom(action.key, action.value)
            is StateChange.CountEvent -> {
                // A stored 4 is saved as 5.
                val count = repository.getUserAppState().getInt(action.key) + 1
                UserAppStateValue.intValueFactories[action.key]?.invoke(count)
                    ?: UserAppStateValue.IntValue.Custom(action.key, count)
            }
        }
        repository.addValue(value)
    }

    operator fun invoke(action: Action) = execute(action)
}
