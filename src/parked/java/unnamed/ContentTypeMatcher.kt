/*
 * Matcher that accepts a content type when it matches the fixed expected Candidate.
 */
package unnamed

private class ContentTypeMatcher(private val expectedType: Candidate) : Matcher {
    override fun matches(contentType: Candidate): Boolean = contentType.match(expectedType)
}
