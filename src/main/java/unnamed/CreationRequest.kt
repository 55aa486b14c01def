/*
 * Wraps one AiCreationRequest and prints it as Creation(request=...).
 */
package unnamed

data class CreationRequest(val request: AiCreationRequest) {
    override fun toString(): String = "Creation(request=$request)"
}
