/*
 * Holds one untyped value that each method reads as a different type: the component lookups treat
 * it as an ArrayList of Component, onFailure as a WatchfaceActions, and zza as a zzrb. The list
 * constructor copies the list it is given, so later changes to the caller's list do not show up in
 * lookups. The no-argument constructor leaves value null, and INSTANCE is built that way.
 */
package unnamed

import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import com.google.android.gms.tasks.OnFailureListener

/**
 * Извлекает нужные компоненты из списка.
 */
class ComponentHolder(var value: Any?) : OnFailureListener, zzwo {

    // Копия списка передаётся как Any, чтобы вызвать основной конструктор.
    constructor(caches: List<Component>) : this(ArrayList(caches) as Any)

    constructor() : this(null)

    /**
     * Returns true as soon as any component is of class c or a subclass of it, and false when no
     * component matches or the list is empty.
     */
    fun hasComponent(c: Class<*>): Boolean {
        for (component in value as ArrayList<Component>) {
            if (c.isAssignableFrom(component.javaClass)) return true
        }
        return false
    }

    /**
     * Matches the exact runtime class only, so a subclass of c is not returned. When several
     * components share that class, the first one in list order wins.
     */
    fun getComponent(c: Class<*>): Component? {
        for (component in value as ArrayList<Component>) {
            if (component.javaClass == c) return component
        }
        return null
    }

    /**
     * Collects every component of class c or a subclass of it, in list order, into a new list that
     * is empty when none match.
     */
    fun getComponents(c: Class<*>): ArrayList<Component> {
        val list = ArrayList<Component>()
        for (component in value as ArrayList<Component>) {
            if (c.isAssignableFrom(component.javaClass)) list.add(component)
        }
        return list
    }

    override fun onFailure(it: Exception) {
        (value as WatchfaceActions?)!!.reportError(it)
    }

    /**
     * Builds an event whose type is TYPE_THICK or TYPE_THIN, chosen by DeviceTypes.isThick(), and
     * attaches details built from value read as a zzrb.
     */
    override fun zza(): zzwe {
        val event = zzrd()
        event.zze(if (DeviceTypes.isThick()) zzra.TYPE_THICK else zzra.TYPE_THIN)
        val details = zzrs()
        details.zzb(value as zzrb?)
        event.zzh(details.zzc())
        return zzws.zzf(event)
    }

    companion object {

        val INSTANCE: ComponentHolder = ComponentHolder()

        /**
         * Собирает простые имена классов компонентов; результат не используется.
         */
        fun logComponentNames(c: ComponentHolder) {
            val list_ = ArrayList<String>()
            for (component in c.value as ArrayList<Component>) {
                list_.add(component.javaClass.simpleName)
            }
            val list = list_

            list.joinToString(" | ")
        }
    }
}
