/*
 * Exposes a value built by jz3.a from the Ktor HttpPlainText plugin name.
 */
@file:JvmName("HttpPlainTextKeys")

package unnamed

@JvmField
val HTTP_PLAIN_TEXT: PO1 = jz3.a("io.ktor.client.plugins.HttpPlainText")
