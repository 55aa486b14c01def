package unnamed

// A wrapper class to hold the repository
class RepositoryHolder(val repository: TokenWalletRepository)
