package unnamed

/** A premium subscription plan and the remote-config key of its store product id. */
enum class Plan(val skuKey: String) {
    MONTHLY("facer_premium_monthly_google_play_id"),
    YEARLY("facer_premium_yearly_google_play_id"),
}
