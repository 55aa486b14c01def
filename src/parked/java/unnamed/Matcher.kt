/*
 * Tests one candidate and answers whether it satisfies this matcher.
 */
package unnamed

interface Matcher {
    fun matches(candidate: Candidate): Boolean
}
