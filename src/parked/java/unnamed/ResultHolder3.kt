/*
 * Joins TransactionScope and ResultHolder2 in one generic type with no body.
 */
package unnamed

class ResultHolder3<R> : TransactionScope, ResultHolder2<R> {
}
