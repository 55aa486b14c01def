package unnamed

class BinaryClassSource (val binaryClass: BC1, abiStability: Om0) :
    Pm0 {
    override fun a() {
        // Only reads the no-source-file marker; nothing is returned.
        hh3.a
    }

    /**
     * Prints "BinaryClassSource: " followed by the binary class's string form.
     */
    override fun toString(): String = BinaryClassSource::class.java.simpleName + ": " + binaryClass
}
