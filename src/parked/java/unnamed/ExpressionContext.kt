/*
 * Combines label resolution and disposal with attaching a composer and looking up strings by
 * scope.
 */
package unnamed

public interface ExpressionContext : ResolveLabel, Disposable5 {

    public fun attach(composer: ComposerGroup)

    public fun lookup(scope: String): String?
}
