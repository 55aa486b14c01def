/*
 * Packs fourteen callback branches into one function object selected by caseIndex. They cover
 * layout reads, state updates, link building, scrolling, selection bounds, and binding and reading
 * database rows. Each branch casts value and receiver to its own types, so a mismatch throws
 * ClassCastException. The constructor takes receiver first, then caseIndex.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.ProfileEditActivity

class SwitchFunction16 : (Any?) -> Any?
{
	val receiver: Any?
	val caseIndex: Int

	override fun invoke(value: Any?): Any?
	{
		return when (caseIndex)
		{
			0 ->
			{
				value as Node
				// Without a parent the packed position is 0; its low 32 bits are reinterpreted as
				// a float before the state is updated.
				val bits = value.parent()?.readBits(value, 0L) ?: 0L
				(receiver as MutableState2).update(Float.fromBits((bits and 0xffffffffL).toInt()))
				Unit
			}
			1 ->
			{
				value as LayerScope
				value.update(((receiver as AnimatedValue).value as Number).toFloat())
				Unit
			}
			2 ->
			{
				value as KeyboardActionsReceiver
				(receiver as () -> Unit).invoke()
				Unit
			}
			3 ->
			{
				value as PopupScope
				DisposableWrapper(receiver as StateHolder, 0)
			}
			4 ->
			{
				value as ConnectedDevice
				receiver as DrawerViewModel
				val tempValue = value.model
				// The side menu link is always built for the Android platform.
				val source: Platform = Platform.AndroidSource
				val ref = when (source)
				{
					Platform.AndroidSource ->
					{
						"android_side_menu"
					}
					Platform.AppleSource ->
					{
						"ios_side_menu"
					}
					else -> throw kotlin.NoWhenBranchMatchedException()
				}
				// The device model is appended as a watch_model query parameter after the fixed
				// source tag.
				val qmModel = "&watch_model=".plus(tempValue)
				TextConcat.concat(
					"https://store.example?token=STORE_TOKEN&utm_source=example_app&utm_campaign=introband&utm_medium=",
					ref, TextFormat.format(qmModel))
			}
			5 ->
			{
				val index = value as Int
				val controller = receiver as ScrollController
				val items = controller.itemsProvider.invoke() as ItemRange
				// Valid indexes run from 0 until count: with 5 items, 0 to 4 pass and 5 goes to
				// ArgumentChecks.fail with the bounds in the message.
				if (index < 0 || index >= items.count())
				{
					ArgumentChecks.fail("Can't scroll to index $index, it is out of bounds [0, ${items.count()})")
				}
				// The scroll itself runs in a ScrollJob launched on the controller's scope, and
				// this branch returns true.
				Coroutines.launchDefault(controller.scope(), null, null, ScrollController.ScrollJob(controller, index, null), 3)
				true
			}
			6 ->
			{
				value as String
				(receiver as LooksDetailFragment).openUserProfile(value)
				Unit
			}
			7 ->
			{
				receiver as ItemSelector
				receiver.select(value)
				Unit
			}
			8 ->
			{
				value as ResourceHolder
				receiver as (Any?) -> Any?
				value.properties.put(receiver, "offset")
				Unit
			}
			9 ->
			{
				value as ChangedFields
				val viewModel = (receiver as ProfileEditActivity).viewModel
				Coroutines.launchDefault(viewModel.scope, null, null, SaveChangedFieldsJob(viewModel, value, null), 3)
				Unit
			}
			10 ->
			{
				value as Node
				receiver as OnboardingController

				val msl = receiver.state
				// Bounds spanned by the selection handles, or an empty rect when there is no usable state.
				val msrect: FloatRect =
					if (msl == null || !msl.isInitialized) FloatRect.ZERO
					else
					{
						// The high and low 32 bits of the packed selection are mapped separately
						// to give the two positions whose bounding-box tops become t1 and t2.
						val mb1 = receiver.mapper.map((receiver.range().selection shr 32).toInt())
						val mb2 = receiver.mapper.map((receiver.range().selection and 0xffffffffL).toInt())
						val t1l = receiver.state?.node()?.computeLong(receiver.handlePosition(true)) ?: 0L
						val t2l = receiver.state?.node()?.computeLong(receiver.handlePosition(false)) ?: 0L
						val t1 = receiver.state?.node()?.let { node ->
							val layout = msl.viewportContentSize()
							val top = if (layout != null) layout.paragraphs.boundingBox(mb1).top else 0f
							val ofp1 = node.computeLong((0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
							Float.fromBits((ofp1 and 0xffffffffL).toInt())
						} ?: 0f
						val t2 = receiver.state?.node()?.let { node ->
							val layout = msl.viewportContentSize()
							val top = if (layout != null) layout.paragraphs.boundingBox(mb2).top else 0f
							val ofp1 = node.computeLong((0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
							Float.fromBits((ofp1 and 0xffffffffL).toInt())
						} ?: 0f
						// The horizontal edges come from the x halves of both handle positions,
						// and the top comes from the smaller mapped line top.
						val left = Math.min(Float.fromBits((t1l shr 32).toInt()), Float.fromBits((t2l shr 32).toInt()))
						val right = Math.max(Float.fromBits((t1l shr 32).toInt()), Float.fromBits((t2l shr 32).toInt()))
						val top = Math.min(t1, t2)
						val maxBottom = Math.max(Float.fromBits((t1l and 0xffffffffL).toInt()),
							Float.fromBits((t2l and 0xffffffffL).toInt()))
						// The bottom sits 25 density units below the lower handle: density 2 and
						// maxBottom 100 give 150.
						val bottom = msl.delegate.density.density * 25 + maxBottom
						FloatRect(left, top, right, bottom)
					}
				// With no node the whole invoke returns null. The rect stays ZERO unless both
				// nodes are attached; otherwise its top-left is converted into value's coordinates
				// and its size is kept.
				val absoluteLayoutLayoutNode = receiver.state?.node() ?: return null
				var tla = FloatRect.ZERO
				if (absoluteLayoutLayoutNode.isAttached() && value.isAttached())
				{
					val topLeft = msrect.topLeftPacked()
					tla = RectFactory.fromOffsetAndSize(
						value.readBits(NodeUtils.resolve(absoluteLayoutLayoutNode), topLeft), msrect.size())
				}
				tla
			}
			11 ->
			{
				value as UserAppStateValue
				// Matches only on id, so the other fields may differ.
				value.id == (receiver as UserAppStateValue).id
			}
			12 ->
			{
				value as StatementBinder
				value.bind(0, (receiver as Queries.Params).argument)
				Unit
			}
			else ->
			{
				value as CursorReader
				// Columns 0 to 5 are read in order as two strings, two booleans and two longs; a
				// null in any of the first four throws NullPointerException.
				val e1 = value.getString(0)!!
				val pe1 = value.getString(1)!!
				val poId = value.getBoolean(2)!!
				val poOwnerId = value.getBoolean(3)!!
				val pr1 = value.getLong(4)
				val pr2 = value.getLong(5)
				(receiver as RowMapper).invoke(e1, pe1, poId, poOwnerId, pr1, pr2)
			}
		}
	}
	constructor(receiver: Any?, caseIndex: Int)
	{
		this.receiver = receiver
		this.caseIndex = caseIndex
	}
}
