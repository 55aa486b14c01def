/*
 * An interface of single-letter operations taking string IDs, Long times, a ZC3 state, a tD3 or an
 * Int limit, and returning raw ArrayList, Int, Boolean or nullable ZC3 and tD3 values; no behavior
 * is defined here.
 */
package unnamed

import java.util.ArrayList

interface uD3 {
    fun a(id: String)
    fun b(id: String)
    fun c(time: Long, id: String): Int
    fun d(time: Long): ArrayList<*>
    fun e(state: ZC3, id: String): Int
    fun f(): ArrayList<*>
    fun g(id: String): ArrayList<*>
    fun h(id: String): ZC3?
    fun i(id: String): tD3?
    fun j(workSpec: tD3)
    fun k(id: String): ArrayList<*>
    fun l(): Int
    fun m(): ArrayList<*>
    fun n(): ArrayList<*>
    fun o(id: String): ArrayList<*>
    fun p(limit: Int): ArrayList<*>
    fun q(id: String, output: androidx.work.b)
    fun r(time: Long, id: String)
    fun s(): ArrayList<*>
    fun t(): Boolean
    fun u(id: String): Int
    fun v(id: String): Int
}
