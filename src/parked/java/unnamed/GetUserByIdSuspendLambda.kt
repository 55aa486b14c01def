package unnamed

/**
 * Loads the user with the given id from the local data source and wraps it as a [ResultValues].
 */
suspend fun getUserByIdSuspendLambda(
    userRepository: UserRepositoryImpl,
    userId: String,
): ResultValues<UserRecord> {
    // Failures in both the database lookup and the conversion to a record go to the same catch
    // branch.
    return try {
        val user = userRepository.userDbDataSource.getUserById(userId)
        val record = user.toRecord()
        ResultValues.Success(record)
    } catch (e: Exception) {
        // Any failure gives the shared not-found error.
        val notFound = UserRepositoryImpl.UserNotFoundException
        ResultValues.Error(notFound.userNotFound)
    }
}
