package unnamed

import com.parse.ParseCloud

/** Cycles through the faces of a designer (the cycle ID is the designer's user ID). */
open class AuthorBuilder : CycleBuilder<String>() {

    override fun watchfaceIds(params: Array<out String>): List<String> {
        val faces: List<WatchfaceObject> = ParseCloud.callFunction("getWatchfacesByUser", mapOf("userId" to params[0]))
        return faces.map { it.objectId }
    }
}
