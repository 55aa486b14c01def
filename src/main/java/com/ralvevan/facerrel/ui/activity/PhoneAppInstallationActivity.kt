/*
 * Draws a warning screen about an installer through the Content hook of StandaloneComposeActivity.
 * The screen is a padded column holding a banner image, a centred title, a clickable header and a
 * clickable body text, separated by weighted spacers. Text colours and weights come from the
 * WearTypography roles, and sizes come from dimension resources passed through scaledSp. Each
 * click handler is built once per composition with remember, keyed on the activity.
 */
package com.ralvevan.facerrel.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import callbacks.InstallerHeaderClick
import clicks.InstallerBodyClick
import com.ralvevan.facerrel.R
import resources.dimenValue
import theme.WearTypography
import theme.scaledSp

class PhoneAppInstallationActivity : StandaloneComposeActivity() {

    @Composable
    override fun Content() {
        // The column's spare height is split among the spacers by weight, 0.5 : 1 : 1 : 0.7 out of
        // 3.2. The top gap therefore takes 0.5 / 3.2, about 16 percent, and the last gap about 22
        // percent.
        Column(
            modifier = Modifier.padding(8.dp),
            content = {
                Spacer(Modifier.weight(0.5f))

                Image(
                    painter = painterResource(id = R.drawable.ic_facer_iap_banner),
                    contentDescription = null
                )

                Spacer(Modifier.weight(1f))

                // Title
                Text(
                    text = stringResource(R.string.non_play_installer_warning),
                    color = colorResource(id = WearTypography.title.colorRes),
                    fontSize = scaledSp(dimenValue(R.dimen.installer_title_text_size)),
                    fontWeight = WearTypography.title.textStyle.fontWeight,
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.weight(1f))

                // About This Installer Header
                Text(
                    text = stringResource(R.string.about_installer_header),
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.colorPrimary),
                            shape = RoundedCornerShape(8688.dp)
                        )
                        .padding(horizontal = 24.dp, vertical = 12.dp)
                        .clickable(
                            onClick = remember(this@PhoneAppInstallationActivity) {
                                // remember keyed on the activity keeps one handler object across
                                // recompositions. A new one is made only when the key changes.
                                InstallerHeaderClick(this@PhoneAppInstallationActivity, 0)
                            }
                        ),
                    color = colorResource(id = WearTypography.button.colorRes),
                    fontSize = scaledSp(dimenValue(R.dimen.installer_button_text_size)),
                    fontWeight = WearTypography.button.textStyle.fontWeight,
                )

                Spacer(Modifier.weight(0.7f))

                // Warning Body
                Text(
                    text = stringResource(R.string.about_installer),
                    modifier = Modifier.clickable(
                        onClick = remember(this@PhoneAppInstallationActivity) {
                            // The body text uses the same remember pattern as the header, with its
                            // own handler type and integer argument.
                            InstallerBodyClick(this@PhoneAppInstallationActivity, 3)
                        }
                    ),
                    color = colorResource(id = WearTypography.body.colorRes),
                    fontSize = scaledSp(dimenValue(R.dimen.installer_body_text_size)),
                    fontWeight = WearTypography.body.textStyle.fontWeight,
                )
            }
        )
    }
}
