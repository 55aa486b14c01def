/*
 * Packs five unrelated callbacks into one single-argument function. The constructor fixes
 * caseIndex, receiver and extra, and invoke casts them to the types its branch needs. Any index
 * other than 0 to 3 takes the last branch.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.AiCreationActivity

class ActionFunction1 : (Any?) -> Any?
{
	val caseIndex: Int
	val receiver: Any?
	val extra: Any?

	override fun invoke(value: Any?): Any?
	{
		return when (caseIndex)
		{
			// Acknowledges purchase feedback for the given string through the view model's
			// repository, passes the mapped result to handleError, then sets the Boolean in extra
			// to false.
			0 ->
			{
				val tmpValue = value as String
				val tmpReceiver = receiver as AiCreationActivity
				val tmpExtra = extra as MutableValue<Boolean>
				val vmodel = (tmpReceiver.sharedState as ViewModelHolder).value as TokenWalletViewModel
				val kind = AcknowledgementType.PURCHASE_FEEDBACK
				val params = AcknowledgeUseCase.Params(kind, tmpValue)
				val useCase = vmodel.acknowledgeUseCase
				vmodel.handleError(WalletResultMapper.map(useCase.repository.acknowledge(kind, tmpValue)))
				tmpExtra.value = false
				Unit
			}
			1 ->
			{
				val value = value as Int
				val line = (receiver as SectionLayout).line(value)
				val spans = line.spans
				val list = ArrayList<Pair<Int, StopStyle>>(spans.size)
				// Indexes start at line.firstIndex while offsets add up span widths: spans 2 and 1
				// with firstIndex 4 give (4, create(0, 2)) and (5, create(2, 1)).
				var firstId = line.firstIndex
				var offsetIndex = 0
				for (placeableIndex in 0 until spans.size)
				{
					val span = spans[placeableIndex].packedValue.toInt()
					val basisValue = (extra as ChildFactory).create(offsetIndex, span)
					list.add(firstId to StopStyle(basisValue))
					firstId++
					offsetIndex += span
				}
				list
			}
			2 ->
			{
				val mScope = value as LayerScope
				val cby = (receiver as SheetController).sheetState.anchor.offset()
				val h = Float.fromBits((0xffffffffL and mScope.size()).toInt())
				if (!(cby.isNaN() ||
						h.isNaN() ||
						h == 0f))
				{
					val scaleRaw = (extra as AnimatedValue).value
					val scale = (scaleRaw as Number).toFloat()

					mScope.translateX(DrawHelpers.xOffset(mScope, scale))
					mScope.translateY(DrawHelpers.yOffset(mScope, scale))
					// With anchor offset 50 and height 100, the second factor is 150 / 100 = 1.5;
					// the check above rules out NaN and a zero height.
					mScope.scale(CompatUtils.packFloatPair(0.5f, (cby + h) / h))
				}
				Unit
			}
			3 ->
			{
				value as Renderer.RendererState
				receiver as OnSizeModifierNode
				val ar = receiver.offset.invoke(value).packedValue
				val x = (ar shr 32).toInt()
				val y = (ar and 0xffffffffL).toInt()
				when {
					receiver.enabled -> Renderer.RendererState.placeAt(value, extra as Renderer, x, y)
					else -> Renderer.RendererState.placeWithLayer(value, extra as Renderer, x, y, null, 12)
				}
				Unit
			}
			else ->
			{
				value as Resource

				val mtouchRef = receiver as () -> Unit
				mtouchRef.invoke()

				val mSpliterator: SwitchedFunction0? = extra as SwitchedFunction0?
				if (if (mSpliterator != null) mSpliterator.invoke() as Boolean else true) {
					value.close()
				}
				Unit
			}
		}
	}
	constructor(caseIndex: Int, receiver: Any?, extra: Any?)
	{
		this.caseIndex = caseIndex
		this.receiver = receiver
		this.extra = extra
	}
}
