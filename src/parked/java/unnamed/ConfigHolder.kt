package unnamed

/**
 * Holder whose value is built by its default factory.
 */
public val DEFAULT_INSTANCE: LazyHolder<Config> = LazyHolder { DefaultConfig.Builder().build() }
