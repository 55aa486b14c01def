/*
 * Holds the StatefulSource it is given and declares no behavior.
 */
package unnamed

class UserRepository2(
    val environmentRepository: StatefulSource
)
