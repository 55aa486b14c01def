package unnamed

/**
 * Developer shop item.
 * @param onClick Called when the item is clicked.
 * @param showBadge Flag passed on to the button.
 */
class DeveloperShopItem(
    val onClick: () -> Unit,
    val showBadge: Boolean,
) : Function3<ListItemScope, ComposeContext, Int, Unit> {
    override fun invoke(
        scope: ListItemScope,
        composer: ComposeContext,
        flags: Int,
    ) {
        // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer allows skipping.
        // Otherwise the button is emitted.
        if ((flags and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            TokenWalletButtons.LabeledTextButton(
                2131887304,
                "token_wallet_developer_shop",
                showBadge,
                onClick,
                composer,
                54,
            )
        }
    }
}
