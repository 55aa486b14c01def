/*
 * A companion holds shared defaults: a lazily built bus and the PackedFloatPair object, both
 * assigned when it first initialises.
 */
package unnamed

interface ConfigHolder2 {

    companion object Defaults {
        val bus: LazyValue<Bus>

        val packedFloatPair: PackedFloatPair

        init {
            ConfigHolder2::class.simpleName
            bus = LazyFactory.createUnsynchronized { BusFactory.getInstance() }
            packedFloatPair = PackedFloatPair
        }
    }
}
