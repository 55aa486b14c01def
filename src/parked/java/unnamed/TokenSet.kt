/*
 * String-typed TokenSetBase that passes all three constructor arguments through unchanged.
 */
package unnamed

class TokenSet : TokenSetBase<String> {
    constructor(names: Array<String>, set: Set<*>, list: ArrayList<*>) : super(names, set, list)
}
