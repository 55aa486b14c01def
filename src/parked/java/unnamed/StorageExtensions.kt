/*
 * Two helpers that write a key and a value: into a MessageBuilder's map, where a null value throws
 * NullPointerException, and into URL parameters as encoded text, where a null value adds nothing.
 */
package unnamed

fun MessageBuilder.putString(key: String, value: String?) {
    builder().put(key, value!!.toString())
}

fun HttpRequestBuilder.putEncodedValue(key: String, value: Any?) {
    if (value != null) {
        val parameters = url.parameters
        val text = value.toString()
        val encodedKey = key.encodeUrlComponent(false)
        val encodedValue = text.encodeUrlComponent(true)
        parameters.encodedParameters.put(encodedKey, encodedValue)
    }
}
