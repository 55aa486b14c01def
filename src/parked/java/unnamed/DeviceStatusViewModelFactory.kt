/*
 * Builds a DeviceStatusViewModel with the SelectedItemsStore taken from the first argument; the
 * second argument is unused.
 */
package unnamed

class DeviceStatusViewModelFactory :
    Function2<r13, sr2, DeviceStatusViewModel> {


    override fun invoke(p1: r13, p2: sr2): DeviceStatusViewModel {
        // Retrieve required dependencies
        val itemsStore: SelectedItemsStore = p1.b(SelectedItemsStore::class, null, null)
        return DeviceStatusViewModel(
            itemsStore
        )
    }
}
