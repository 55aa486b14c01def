package unnamed

/**
 * Saves the user state and stores the matching account info; returns null when no database id is given.
 */
private suspend fun UserAuthenticationRepositoryImpl.updateUserStateById(
  session: RepositoryScope.LikeRequest,
  databaseId: String?,
  operation: String,
): Unit? {
  // User state is saved and account info upserted whether or not databaseId is null.
  userStateDbDataSource.save(session)
  val activeSession = accountInfoDataSource
  val sessionInfo = sessionState
  val credentials =
    AccountRecords.AccountInfoDbModel(session.userId, session.isAnonymous, session.accountId, sessionInfo.isEnabled())
  activeSession.upsert(credentials, databaseId)
  // The operation is recorded only with a database id. A null return marks the case without one.
  if (databaseId != null) {
    activeSession.recordOperation(operation, databaseId)
    return Unit
  }
  return null
}
