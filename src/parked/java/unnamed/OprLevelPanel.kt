/*
 * Draws a card for an OprLevel. LevelCard picks the level's colour and body text and shows a
 * header row. Below that, LevelRow draws an icon and a four-segment bar, and a description text
 * closes the card. DetailViewStyle decides the neutral colours, header style and casing, and the
 * trailing spacing. LevelRow fills the first 1–4 segments according to the level, and LevelSegment
 * draws each one as an 8dp rounded bar.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * Shows how high the level is as a count of filled segments. For example, MEDIUM maps to 3, so
 * segments 0, 1 and 2 are filled and segment 3 is not.
 */
@Composable
fun LevelRow(
    level: OprLevel,
    style: DetailViewStyle,
    color: Color,
) {
    // This when has no else branch, so a new OprLevel value will not compile until it gets a count
    // here. Counts above 4 would look the same as 4, since the loop always draws four segments.
    val numLevels = when (level) {
        OprLevel.MINIMAL -> 1
        OprLevel.LOW -> 2
        OprLevel.MEDIUM -> 3
        OprLevel.HIGH -> 4
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.opr_icon),
            contentDescription = null,
            tint = color,
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Each segment has weight 0.25f, so the four share the width left after the icon and
        // spacers. The 4dp gaps go only between segments (i < 3), which gives three gaps.
        for (i in 0 until 4) {
            LevelSegment(
                color = color,
                filled = i < numLevels,
                style = style,
                modifier = Modifier.weight(0.25f)
            )

            if (i < 3) {
                Spacer(modifier = Modifier.width(4.dp))
            }
        }
    }
}

/**
 * A filled segment uses the given colour. An unfilled one uses a neutral resource colour chosen by
 * style.
 */
@Composable
fun LevelSegment(
    color: Color,
    filled: Boolean,
    style: DetailViewStyle,
    modifier: Modifier
) {
    val colorOrDefault = when (style) {
        DetailViewStyle.LEGACY -> colorResource(id = R.color.colorDefaultOPR)
        DetailViewStyle.NEW_DETAIL_VIEW -> colorResource(id = R.color.sdListBodyColor)
    }

    Box(
        modifier = modifier
            .height(8.dp)
            .background(
                if (filled) color else colorOrDefault,
                RoundedCornerShape(100) // cap of 100 = full rounded
            )
    )
}

/**
 * Assembles the header, the level bar and the description. The same level colour tints the body
 * text, the icon and the filled segments.
 */
@Composable
fun LevelCard(
    oprLevel: OprLevel,
    style: DetailViewStyle,
) {
    val levelColor = when (oprLevel) {
        OprLevel.MINIMAL -> colorResource(id = R.color.colorMinimal)
        OprLevel.LOW -> colorResource(id = R.color.colorLow)
        OprLevel.MEDIUM -> colorResource(id = R.color.colorMedium)
        OprLevel.HIGH -> colorResource(id = R.color.colorHigh)
    }

    val body = when (oprLevel) {
        OprLevel.MINIMAL -> stringResource(id = R.string.opr_level_minimal_body)
        OprLevel.LOW -> stringResource(id = R.string.opr_level_low_body)
        OprLevel.MEDIUM -> stringResource(id = R.string.opr_level_medium_body)
        OprLevel.HIGH -> stringResource(id = R.string.opr_level_high_body)
    }

    Column(
        modifier = Modifier.background(Color.Transparent),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(4.dp))

        val titleStyle = when (style) {
            DetailViewStyle.LEGACY -> OprLevelTextStyles.legacyHeader
            DetailViewStyle.NEW_DETAIL_VIEW -> OprLevelTextStyles.newDetailHeader
        }

        val title = stringResource(id = R.string.opr_level_header)

        // Uses the first locale of the current configuration, and falls back to
        // Locale.getDefault() if that is null. This makes the uppercasing follow the language's
        // casing rules.
        val locale = LocalConfiguration.current.locales[0] ?: Locale.getDefault()
        // Only the LEGACY style shows the header in upper case.
        val oprLevelTextTitle = if (style == DetailViewStyle.LEGACY) title.uppercase(locale) else title

        Row {
            Text(
                oprLevelTextTitle,
                color = colorResource(id = titleStyle.colorRes),
                style = titleStyle.textStyle
            )

            // This spacer takes all free width, which pushes the body text to the end of the row.
            Spacer(modifier = Modifier.weight(1f))

            Text(body, color = levelColor, style = OprLevelTextStyles.level.textStyle)
        }

        Spacer(modifier = Modifier.height(8.dp))

        LevelRow(
            level = oprLevel,
            style = style,
            color = levelColor
        )

        Spacer(modifier = Modifier.height(10.dp))

        val descriptionColor = when (style) {
            DetailViewStyle.LEGACY -> R.color.colorOprDescription
            DetailViewStyle.NEW_DETAIL_VIEW -> R.color.sdListDescriptionColor
        }

        Text(
            stringResource(id = R.string.opr_level_description),
            color = colorResource(id = descriptionColor),
            style = OprLevelTextStyles.description.textStyle
        )

        // Only the new detail view adds extra space at the bottom of the card.
        if (style == DetailViewStyle.NEW_DETAIL_VIEW) {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
