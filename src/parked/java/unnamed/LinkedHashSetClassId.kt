/*
 * A ClassValue over a descriptor whose serial name is always kotlin.collections.LinkedHashSet.
 */
package unnamed

class LinkedHashSetClassId(f: SerialDescriptor) : ClassValue(f) {
    public override fun serialName(): String {
        return "kotlin.collections.LinkedHashSet"
    }
}
