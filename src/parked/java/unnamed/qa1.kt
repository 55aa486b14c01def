/*
 * Writes marker values to b_4: b writes 255, and c may first write each index from xa.t with 192,
 * then writes 159 or 191 and returns itself.
 */
package unnamed

class qa1(jr: JR, lj: LJ) : TR(jr, lj) {

    override fun J(): LJ {
        return b_4
    }

    override fun K() {
    }

    override fun b(descriptor: AD2) {
        b_4.b(255)
    }

    override fun c(descriptor: AD2): D30 {
        val currentOutput = b_4

        if (a_4.a.c) {
            val indices = xa.t(descriptor)
            indices?.forEach {
                Bv0.b(currentOutput, Ne3(it).a, 192)
            }
        }

        if (xa.w(descriptor)) {
            currentOutput.b(159)
        } else {
            // NU2.b.a and gd2 select 159; every other kind, NU2.c included, selects 191.
            when (descriptor.h()) {
                NU2.b.a, is gd2 ->
                    currentOutput.b(159)

                is NU2.c ->
                    currentOutput.b(191)

                else ->
                    currentOutput.b(191)
            }
        }
        return this
    }
}
