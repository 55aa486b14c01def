package unnamed

import io.facer.kmm.data.datasources.network.UserApi

/**
 * Maps unified-login error codes to the matching [UserApi] exceptions.
 */
fun provideErrorHandler(): (Int, String) -> Nothing = { code, _ ->
    when (code) {
        // Occurs when the UserName and Password combination don't match anything on our server
        101 -> throw UserApi.InvalidUsernamePassword

        // Occurs when we attempt to register with a Username that already exists
        202 -> throw UserApi.UserAlreadyRegisteredException

        // Occurs when we attempt to link an already linked the account
        208 -> throw UserApi.UserAlreadyLinked

        else -> throw UserApi.UnknownUnifiedLoginException
    }
}

/**
 * Factory definition that creates a new [FactoryDependency] on every request.
 */
fun provideDependencyFactory(): DependencyScope.(DefinitionParameters) -> FactoryDependency = { _ ->
    FactoryDependency()
}
