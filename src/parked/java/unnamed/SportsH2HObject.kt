/*
 * Models a head-to-head record of home, away and ties counts, each optional, with a hand-written
 * serializer. Decoding reads fields in any order, records which ones arrived in a bit mask, and
 * passes the mask to the secondary constructor. Encoding writes a field when it is non-null or
 * when the encoder asks for it.
 */
package unnamed

import kotlinx.serialization.UnknownFieldException

@LD2
data class SportsH2HObject(val home:Int?=null, val away:Int?=null, val ties:Int?=null){

    // Used by the deserializer: a field whose bit is not set in [seen] stays null
    constructor(seen: Int, home: Int?, away: Int?, ties: Int?) : this(
        if ((seen and 1) == 0) null else home,
        if ((seen and 2) == 0) null else away,
        if ((seen and 4) == 0) null else ties
    )

    companion object {
        fun serializer(): Wk1<SportsH2HObject> {
            return Serializer
        }
    }

    @Yk0
    object Serializer : zT0<SportsH2HObject> {
        /**
         * Assigned in init, which runs before any member of the object is used.
         */
        private val descriptor: AD2
        override fun a(): Array<Wk1<*>> = AY2.c
        override fun b(): AD2 = descriptor
        /**
         * One element serializer per property, in index order 0, 1, 2.
         */
        override fun d(): Array<Wk1<*>> = arrayOf<Wk1<*>>(mJ.c(td1.a), mJ.c(td1.a), mJ.c(td1.a))
        override fun c(decoder: sf0): SportsH2HObject {
            val descriptor = descriptor
            val decoder = decoder.c(descriptor)
            var home: Int? = null
            var away: Int? = null
            var ties: Int? = null
            var seen = 0
            var looping = true
            while (looping) {
                // Index -1 ends the loop, and an index above 2 throws UnknownFieldException. A
                // repeated index is decoded again, with the earlier value passed in.
                val index = decoder.w(descriptor)
                if (index != -1) {
                    when (index) {
                        0 -> {
                            home = decoder.n(descriptor, 0, td1.a, home)
                            seen = seen or 0x00000001
                        }
                        1 -> {
                            away = decoder.n(descriptor, 1, td1.a, away)
                            seen = seen or 0x00000002
                        }
                        2 -> {
                            ties = decoder.n(descriptor, 2, td1.a, ties)
                            seen = seen or 0x00000004
                        }
                        else -> throw UnknownFieldException(index)
                    }
                } else {
                    looping = false
                }
            }
            decoder.b(descriptor)
            // Example: input with home and ties gives seen = 1 or 4 = 5, so away stays null.
            return SportsH2HObject(seen, home, away, ties)
        }

        override fun e(encoder: kv0, value: SportsH2HObject) {
            val descriptor = descriptor
            val encoder = encoder.c(descriptor)
            val self = SportsH2HObject
            // A null field is left out unless encoder.e returns true for its index.
            if (encoder.e(descriptor, 0) || value.home != null) encoder.E(descriptor,0,td1.a,value.home)
            if (encoder.e(descriptor, 1) || value.away != null) encoder.E(descriptor,1,td1.a,value.away)
            if (encoder.e(descriptor, 2) || value.ties != null) encoder.E(descriptor,2,td1.a,value.ties)
            encoder.b(descriptor)
        }

        init {
            // Registers the three properties in the order that fixes their indexes 0 to 2, each
            // with flag true.
            val classDescriptor = Gc2("io.facer.kmm.domain.model.riiiver.SportsH2HObject",
                SportsH2HObject.Serializer, 3)
            classDescriptor.l("home", true)
            classDescriptor.l("away", true)
            classDescriptor.l("ties", true)
            descriptor = classDescriptor
        }
    }
}
