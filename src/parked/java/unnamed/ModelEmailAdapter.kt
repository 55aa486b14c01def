/*
 * Exposes the wrapped model's address as the holder's email.
 */
package unnamed

class ModelEmailAdapter(model: EmailModel) : ModelBackedItem(model), EmailHolder {
    override fun getEmail(): String {
        return model.address
    }
}
