/*
 * Draws a horizontally scrolling row of storefront chips, one per Storefront value, in enum order.
 * StorefrontSelector owns the row's scroll state and passes each chip its selected and enabled
 * flags. StorefrontItem maps its storefront to a label, tint and icon, then picks its colors from
 * those two flags. A tap only reports the storefront through onStorefrontSelected. The chip shows
 * as selected, and the row scrolls to it, only after the caller passes that storefront back as
 * selectedStorefront.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FitnessCenter
import androidx.compose.material.icons.rounded.SportsBasketball
import androidx.compose.material.icons.rounded.SportsEsports
import androidx.compose.material.icons.rounded.Watch
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun StorefrontItem(
	storefront: Storefront,
	selected: Boolean,
	enabled: Boolean,
	onClick: () -> Unit,
	modifier: Modifier,
) {
	// The when has no else branch, so every new Storefront value needs its own entry here or this
	// stops compiling.
	val entry = when (storefront) {
		Storefront.FOR_YOU -> StorefrontEntry(
			R.string.storefront_for_you,
			R.color.devices_storefront_for_you,
			StorefrontIcon.ResourceIcon(R.drawable.ic_for_you)
		)
		Storefront.FACER_ORIGINALS -> StorefrontEntry(
			R.string.storefront_featured_originals,
			R.color.devices_storefront_featured_originals,
			StorefrontIcon.ResourceIcon(R.drawable.ic_featured_originals)
		)
		Storefront.WATCH_BRANDS -> StorefrontEntry(
			R.string.storefront_watch_brands,
			R.color.devices_storefront_watch_brands,
			StorefrontIcon.VectorIcon(Icons.Rounded.Watch)
		)
		Storefront.TV_MOVIE_GAMING -> StorefrontEntry(
			R.string.storefront_tv_movie_gaming,
			R.color.devices_storefront_tv_movie_gaming,
			StorefrontIcon.VectorIcon(Icons.Rounded.SportsEsports),
		)
		Storefront.SPORTS -> StorefrontEntry(
			R.string.storefront_sports,
			R.color.devices_storefront_sports,
			StorefrontIcon.VectorIcon(Icons.Rounded.SportsBasketball)
		)
		Storefront.HEALTH_FITNESS -> StorefrontEntry(
			R.string.storefront_health_fitness,
			R.color.devices_storefront_health_fitness,
			StorefrontIcon.VectorIcon(Icons.Rounded.FitnessCenter)
		)
	}
	// The two colors below cover four cases. Enabled and selected draws tint content on white.
	// Enabled only draws white on 20% white. Selected only draws white on the tint. Neither draws
	// the tint on the unselectable color resource.
	val tint = colorResource(entry.tint)
	// Content (icon and label) color
	val selectedColor = if (enabled && selected) tint else if (enabled || selected) Color.White else tint
	// Background color of the chip
	val unselectedColor = if (enabled && selected) Color.White else if (enabled) Color.White.copy(alpha = 0.2f) else if (!selected) colorResource(R.color.devices_storefront_unselectable_tint) else tint
	// The 48dp height minus 4dp of padding above and below leaves exactly the 40dp the chip row
	// uses, centered.
	Box(
		modifier = modifier
			.testTag("featured_store_storefront_" + storefront.sourceKey)
			.height(48.dp)
			.padding(vertical = 4.dp),
		contentAlignment = Alignment.Center
	) {
		// A 20dp radius is half the 40dp height, so the chip ends are fully round. Clipping before
		// background and selectable keeps both the fill and the touch ripple inside that shape.
		// Role.Tab exposes the selected state to accessibility services.
		Row(
			modifier = Modifier
				.height(40.dp)
				.clip(RoundedCornerShape(20.dp))
				.background(unselectedColor)
				.selectable(
					selected = selected,
					role = Role.Tab,
					onClick = onClick
				)
				.padding(horizontal = 12.dp),
			horizontalArrangement = Arrangement.spacedBy(4.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			// Binding the icon to a val lets each branch smart-cast it to read imageVector or
			// resource.
			when (val icon = entry.icon) {
				is StorefrontIcon.VectorIcon -> {
					Icon(
						icon.imageVector,
						contentDescription = null,
						modifier = Modifier.size(16.dp),
						tint = selectedColor
					)
				}
				is StorefrontIcon.ResourceIcon -> {
					// For FACER_ORIGINALS, 1dp of padding shrinks the drawable to 14dp inside the
					// same 16dp slot.
					Icon(
						painter = painterResource(icon.resource),
						contentDescription = null,
						modifier = Modifier
							.size(16.dp)
							.padding(if (storefront == Storefront.FACER_ORIGINALS) 1.dp else 0.dp),
						tint = selectedColor
					)
				}
			}
			Text(
				text = stringResource(entry.label),
				color = selectedColor,
				fontSize = 12.sp,
				fontWeight = FontWeight.W400,
				maxLines = 1
			)
		}
	}
}

@Composable
fun StorefrontSelector(
	selectedStorefront: Storefront,
	selectedColor: Color?,
	onStorefrontSelected: (Storefront) -> Unit,
	analyticsReporter: ContextDispatcher,
	modifier: Modifier = Modifier
) {
	val allStorefronts = Storefront.entries
	// entries holds every Storefront value, so indexOf always finds the selection and never
	// returns -1.
	val selectedStorefrontIndex = allStorefronts.indexOf(selectedStorefront)
	// This index only sets the starting scroll position on first composition; the effect below
	// handles later selection changes.
	val state = rememberLazyListState(selectedStorefrontIndex)
	// The effect is keyed on the selection, so it restarts and animates to the new chip on every
	// change. A change during an animation cancels the one already running.
	LaunchedEffect(selectedStorefront) {
		state.animateScrollToItem(selectedStorefrontIndex)
	}
	RevealContent(
		modifier = modifier.fillMaxWidth()
	) {
		LazyRow(
			state = state
		) {
			// enabled depends only on whether selectedColor is null; the color value itself is
			// never used for drawing.
			items(allStorefronts) { storefront ->
				StorefrontItem(
					storefront = storefront,
					selected = storefront == selectedStorefront,
					enabled = selectedColor != null,
					onClick = {
						onStorefrontSelected.invoke(storefront)
					},
					modifier = Modifier
				)
			}
		}
	}
}
