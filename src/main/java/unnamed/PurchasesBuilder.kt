package unnamed

import com.parse.ParseObject
import com.parse.ParseUser

/** Cycles through the faces in the signed-in user's watchbox (the faces the user got). */
class PurchasesBuilder : CycleBuilder<Void>() {

    override fun watchfaceIds(params: Array<out Void>): List<String> {
        val user = ParseUser.getCurrentUser() ?: return emptyList()
        return user.getRelation<ParseObject>("watchfaces").query.find().map { it.objectId }
    }
}
