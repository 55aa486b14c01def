package unnamed

interface KoinAccess {
  val koin: Koin

  object KoinContextAccess {
    /**
     * Throws if called before Koin has been started.
     */
    fun requireKoin(): Koin {
      return KoinHolder.koin ?:
        throw IllegalStateException("KoinApplication has not been started")
    }
  }

}
