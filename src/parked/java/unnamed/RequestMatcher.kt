/*
 * Single predicate that decides whether a given request matches; implementations supply the rule.
 */
package unnamed

@LifecycleMarker
interface RequestMatcher {
  fun matches(request: RequestInfo): Boolean
}
