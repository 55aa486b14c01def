/*
 * Builds the legal information screen as three tappable text rows separated by dividers. Each row
 * opens its web page through an ACTION_VIEW intent. content wraps LegalInfo so that a host can
 * take the screen as a plain composable lambda.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralvevan.facerrel.R

/**
 * The legal information screen's content: the terms, the privacy policy and the copyright notice,
 * each a row that opens its page.
 */
object LegalInfoComposables {

    /**
     * Because this is a lambda value rather than a function, a host can pass the screen's content
     * around without referring to LegalInfo directly.
     */
    val content: @Composable () -> Unit = { LegalInfo() }

    @Composable
    fun LegalInfo() {
        Column(Modifier.fillMaxSize()) {
            LegalRow(stringResource(R.string.legal_terms), "https://www.watchfaces.example/terms")
            HorizontalDivider()
            LegalRow(stringResource(R.string.legal_privacy), "https://www.watchfaces.example/privacy")
            HorizontalDivider()
            LegalRow(stringResource(R.string.legal_copyright), "https://www.watchfaces.example/copyright")
        }
    }

    /**
     * Each row spans the full width. Padding comes after clickable, so the padded area is part of
     * the tap target. The context from LocalContext is whatever context hosts the composition, and
     * it starts the viewer activity.
     */
    @Composable
    private fun LegalRow(title: String, url: String) {
        val context = LocalContext.current
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                .padding(horizontal = 16.dp, vertical = 20.dp),
        )
    }
}
