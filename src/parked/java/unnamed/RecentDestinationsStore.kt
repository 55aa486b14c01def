/*
 * Encodes the id list with a string-list serializer and puts the result in the store under one
 * fixed key.
 */
package unnamed

class RecentDestinationsStore(val store: KeyValueStore3) {

    fun saveRecentDestinations(ids: List<String>) {
        store.put(
            "sharing.recentDestinations.v1",
            DescriptorHolder.encode(
                ArrayListSerializer(StringSerializer),
                ids
            )
        )
    }

}
