/*
 * Sealed set of nine singleton BaseState variants that carry no data. Because the hierarchy is
 * sealed, a when over ScreenState2 can cover all nine without an else branch.
 */
package unnamed

/**
 * [BaseState] variants
 */
sealed class ScreenState2 : BaseState() {
    object
        ScreenStateVariant1 : ScreenState2()

    object
        ScreenStateVariant2 : ScreenState2()

    object
        ScreenStateVariant3 : ScreenState2()

    object
        ScreenStateVariant4 : ScreenState2()

    object
        ScreenStateVariant5 : ScreenState2()

    object
        ScreenStateVariant6 : ScreenState2()

    object
        ScreenStateVariant7 : ScreenState2()

    object
        ScreenStateVariant8 : ScreenState2()

    object
        ScreenStateVariant9 : ScreenState2()
}
