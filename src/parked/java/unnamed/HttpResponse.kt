/*
 * Abstract HTTP response that exposes its request, status, headers, URL details and body; toString
 * is final and shows the request URL and status.
 */
package unnamed

public abstract class HttpResponse : HttpMessage, CoroutineScope2 {
  public abstract val request: HttpBody
  public abstract val status: HttpStatus
  public abstract val headers: HttpHeaders
  public abstract val urlInfo: UrlInfo
  public abstract val redirectInfo: UrlInfo
  public abstract val body: ContentConverterTarget

  final override fun toString(): String {
    return "HttpResponse[${request.urlInfo.url}, $status]"
  }
}
