/*
 * Records a Retry sync for the task's watchface, then passes the error to onFailure unless the
 * platform is RTOS_VEE.
 */
package unnamed

suspend fun failSync(
    store: SyncStore,
    task: SyncTask,
    onFailure: DispatchFunction,
    error: Throwable
) {
    store.syncProgressUseCase.sync(task.watchface.id, SyncAction.Retry)
    if (task.platform != DevicePlatform.RTOS_VEE) {
        onFailure.invoke(error)
    }
}
