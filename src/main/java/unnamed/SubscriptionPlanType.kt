/*
 * Lists three plan types, CREATE, ALTER and NONE, carrying no data.
 */
package unnamed

enum class SubscriptionPlanType {
    CREATE,
    ALTER,
    NONE
}
