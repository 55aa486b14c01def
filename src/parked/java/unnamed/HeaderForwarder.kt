package unnamed

// Copies network headers into the outgoing request, excluding Content-Length.
class HeaderForwarder(val headerBuilder: BR2.a) : rD1(2), Function2<String, String, Unit> {
    override fun invoke(key: String, value: String) {
        // The match is exact and case-sensitive, so other casings of Content-Length are still
        // copied.
        if (key != "Content-Length") {
            headerBuilder.c.a(key, value)
        }
    }
}
