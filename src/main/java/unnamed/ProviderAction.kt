package unnamed

/** What the developer screen asks the server to do with a simulated reservation. */
enum class ProviderAction {
    COMPLETE
}
