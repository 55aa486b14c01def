package unnamed

/** The current time, for the names and stamps that are made of it. */
class GetSystemTimeUseCase(val timeSource: SystemTimeDataSource = SystemTimeDataSource())
