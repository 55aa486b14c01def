/*
 * Holds Compose content lambdas, each run with an eq1 receiver, that emit either one BblText or
 * one ByteFileWriter.writeFields call built from Modifier2.Companion and 16.dp. No lambda keeps
 * state; each one only emits UI when it is composed. Most text lambdas resolve their string, color
 * and size from resource ids, so what appears on screen depends on those resources and not on the
 * property names.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Composable item content for the settings list.
 */
object SettingsItems {

    /**
     * Uses the primary weight, a font size from a dimension resource, 24.dp top padding and
     * TextAlignment(3).
     */
    val headerItem: @Composable (eq1.() -> Unit) = {
        BblText(
            text = AppUtils.getStringResource(2131886420),
            fontSize = FontScale.toSp(CommonUtils2.dimenResource(2131165453)),
            fontWeight = TextWeight.primary,
            color = ResourceColors.resolveColor(2131099951),
            modifier = CommonUtils2.paddingOf(
                Modifier2.Companion,
                top = 24.dp,
            ),
            textAlign = TextAlignment(3),
        )
    }

    /**
     * Has the same body as spacerItem, signOutItem, versionItem, privacyItem, termsItem,
     * feedbackItem, rateItem and shareItem, so all nine render the same output whatever their
     * names say; editing one changes none of the others.
     */
    val dividerItem: @Composable (eq1.() -> Unit) = {
        ByteFileWriter.writeFields(
            jL2.d(
                Modifier2.Companion,
                16.dp
            )
        )
    }


    val spacerItem: @Composable (eq1.() -> Unit) = {
        ByteFileWriter.writeFields(
            jL2.d(
                Modifier2.Companion,
                16.dp
            )
        )
    }

    val signOutItem: @Composable (eq1.() -> Unit) = {
        ByteFileWriter.writeFields(
            jL2.d(
                Modifier2.Companion,
                16.dp
            )
        )
    }

    /**
     * Uses fixed text and not a string resource, unlike allBrandsSummaryItem and logoutItem, which
     * share its color id, TextSizes.sp(18) size and secondary weight.
     */
    val allBrandsItem: @Composable (eq1.() -> Unit) = {
        BblText(
            text = "All Brands",
            color = ResourceColors.resolveColor(2131099955),
            fontSize = TextSizes.sp(18),
            fontWeight = TextWeight.secondary,
        )
    }

    val allBrandsSummaryItem: @Composable (eq1.() -> Unit) = {
        BblText(
            text = AppUtils.getStringResource(2131886972),
            color = ResourceColors.resolveColor(2131099955),
            fontSize = TextSizes.sp(18),
            fontWeight = TextWeight.secondary,
        )
    }

    val versionItem: @Composable (eq1.() -> Unit) = {
        ByteFileWriter.writeFields(
            jL2.d(
                Modifier2.Companion,
                16.dp
            )
        )
    }

    /**
     * Has the same padding and alignment as headerItem but uses the secondary weight and a
     * different dimension id for its size.
     */
    val aboutItem: @Composable (eq1.() -> Unit) = {
        BblText(
            text = AppUtils.getStringResource(2131886419),
            fontSize = FontScale.toSp(CommonUtils2.dimenResource(2131165445)),
            fontWeight = TextWeight.secondary,
            color = ResourceColors.resolveColor(2131099951),
            modifier = CommonUtils2.paddingOf(
                Modifier2.Companion,
                top = 24.dp,
            ),
            textAlign = TextAlignment(3),
        )
    }

    /**
     * Has headerItem's weight, size and padding but passes no textAlign, so it keeps whatever
     * alignment BblText uses when none is given.
     */
    val helpItem: @Composable (eq1.() -> Unit) = {
        BblText(
            text = AppUtils.getStringResource(2131886991),
            fontSize = FontScale.toSp(CommonUtils2.dimenResource(2131165453)),
            fontWeight = TextWeight.primary,
            color = ResourceColors.resolveColor(2131099951),
            modifier = CommonUtils2.paddingOf(
                Modifier2.Companion,
                top = 24.dp,
            ),
        )
    }

    val privacyItem: @Composable (eq1.() -> Unit) = {
        ByteFileWriter.writeFields(
            jL2.d(
                Modifier2.Companion,
                16.dp
            )
        )
    }

    val termsItem: @Composable (eq1.() -> Unit) = {
        ByteFileWriter.writeFields(
            jL2.d(
                Modifier2.Companion,
                16.dp
            )
        )
    }

    val feedbackItem: @Composable (eq1.() -> Unit) = {
        ByteFileWriter.writeFields(
            jL2.d(
                Modifier2.Companion,
                16.dp
            )
        )
    }

    val rateItem: @Composable (eq1.() -> Unit) = {
        ByteFileWriter.writeFields(
            jL2.d(
                Modifier2.Companion,
                16.dp
            )
        )
    }

    val shareItem: @Composable (eq1.() -> Unit) = {
        ByteFileWriter.writeFields(
            jL2.d(
                Modifier2.Companion,
                16.dp
            )
        )
    }

    /**
     * Same styling as allBrandsItem, with its text read from a string resource.
     */
    val logoutItem: @Composable (eq1.() -> Unit) = {
        BblText(
            text = AppUtils.getStringResource(2131886979),
            color = ResourceColors.resolveColor(2131099955),
            fontSize = TextSizes.sp(18),
            fontWeight = TextWeight.secondary,
        )
    }
}
