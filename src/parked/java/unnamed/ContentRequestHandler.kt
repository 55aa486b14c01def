/*
 * Declares one handler method that takes a platform, a flag and a callback.
 */
package unnamed

interface ContentRequestHandler {
    fun handle(devicePlatform: DevicePlatform, config: Boolean, callback: RequestCallback): Any?
}
