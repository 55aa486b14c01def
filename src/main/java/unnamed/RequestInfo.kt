package unnamed

/** Access to the URL and headers that were requested. */
interface RequestInfo {
  /** The requested URL. */
  fun url(): String

  /** The request headers, if any. */
  fun headers(): Map<String, String>?
}
