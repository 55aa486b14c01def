package unnamed

/**
 * Function1 strongly typed to a single parameter and result object type.
 */
interface TypedFunction1<P, R>: Function1<P, R>
