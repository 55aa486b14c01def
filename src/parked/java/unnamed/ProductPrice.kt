/*
 * Product price whose sku, iso and amount have no backing fields and live in PropertyHolder's
 * named properties. The three-argument constructor writes all three, while the no-argument one
 * writes none.
 */
package unnamed

import java.math.BigDecimal

class ProductPrice : PropertyHolder {
    constructor(sku: String, iso: String, amount: BigDecimal) : this() {
        this.sku = sku
        this.iso = iso
        this.amount = amount
    }

    constructor()

    /**
     * Each read goes back to the "amount" property, and only this class can write it.
     */
    var amount: BigDecimal
        get() {
            return getBigDecimalProperty("amount")
        }
        private set(value) {
            setBigDecimalProperty("amount", value)
        }

    var iso: String
        get() {
            return getStringProperty("iso")
        }
        private set(value) {
            setStringProperty("iso", value)
        }

    var sku: String
        get() {
            return getStringProperty("sku")
        }
        private set(value) {
            setStringProperty("sku", value)
        }
}
