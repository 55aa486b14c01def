/*
 * Another Function1 that multiplexes its work by opcode, covering layout placement, state updates,
 * analytics, drawing, background work and SQL binding. Each branch casts target and p1 to its own
 * types. Opcodes that are not listed bind target as a string at position 0.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import com.ralvevan.facerrel.sync.local.rx.WatchfaceSyncFactory

class DispatchLambda4(val target: Any, val opcode: Int) : Function1<Any?, Any?>
{
  override fun invoke(p1: Any?): Any?
  {
    when (opcode)
    {
      0 ->
      {
        LayoutItem.Placement.placeAt(p1 as LayoutItem.Placement, target as LayoutItem, 0, 0)
        return Unit
      }
      1 ->
      {
        val text: String = p1 as String

        val watchfaceMaybe: MutableState<String?> = target as MutableState<String?>
        watchfaceMaybe.value = text

        return Unit
      }
      9 ->
      {
        val config: WatchfaceItem = p1 as WatchfaceItem
        val sync: WatchfaceSyncFactory = target as WatchfaceSyncFactory

        // Records the watchface twice. First it sets properties on Analytics2, then it builds a
        // tracked event that is sent only after every field is put.
        val analytics = Analytics2.getInstance(sync.config)
        analytics.setProperty("currentWatchfaceId", config.getId())
        analytics.setProperty("currentWatchfaceTitle", config.title)

        val appState = Analytics.getInstance().getAppState()
        val sessionStorage = appState.sessionStorage
        val sessionStorageFacade = sessionStorage

        val sessionCount = sessionStorageFacade.getPreferences().readInt(0, "totalSessionCount")
        analytics.setProperty("Sync Count", sessionCount.toString())
        analytics.setProperty("lastSyncTime", System.currentTimeMillis().toString())

        // Price takes precedence. A non-empty price gives paid; otherwise premium-only gives
        // premiumOnly and anything else gives free. For example, an empty price on a premium-only
        // face yields premiumOnly.
        val freeOrPremium = if (config.isPremiumOnly()) "premiumOnly" else "free"

        val accessType = if (!config.getPrice().isNullOrEmpty()) "paid" else freeOrPremium

        val id = config.getId()
        val etc = sync.tracker

        etc.put("watchfaceId", id)
        etc.put("watchfaceTitle", config.title)
        etc.put("Author ID", config.getAuthorId())
        etc.put("Author Name", config.getAuthorName())
        etc.put("Preview", sync.preview.toString())
        etc.put("AccessType", accessType)
        etc.put("Sync Count", Analytics.getInstance().getAppState().sessionStorage.getPreferences().readInt(0, "totalSessionCount").toString())
        etc.send()
        return Unit
      }
      7 ->
      {
        val scope: DrawScope = p1 as DrawScope
        val d = target as Drawable
        val canvas: NativeCanvas = scope.getDrawContext().getCanvas()
        // The size packs the width as float bits in the high 32 bits and the height in the low 32
        // bits. For example, 0x42C8000042480000 gives 100f and 50f, so the bounds become 100 by 50
        // after truncation.
        val xSize = Float.fromBits((scope.getSize() shr 32).toInt()).toInt()
        val ySize = Float.fromBits((scope.getSize() and 0xFFFFFFFFL).toInt()).toInt()
        d.setBounds(0, 0, xSize, ySize)

        d.draw(CanvasAdapter.toAndroidCanvas(canvas))
        return Unit
      }
      2 ->
      {
        val vm: TaskSource = target as TaskSource
        // Returns the scheduled source instead of Unit, so the caller receives work set to run on
        // the background scheduler.
        return CallableSource(TaskCallable(vm)).runOn(WorkSchedulers.background)
      }
      3 ->
      {
        val action = p1 as PendingAction?
        val context: Context = (target as ContextHolder).context
        // A null action throws here through the non-null assertion.
        ActionLauncher.launch(context, action!!)
        return Unit
      }
      8 ->
      {
        val viewModel: WatchboxMenuController = target as WatchboxMenuController
        viewModel.viewModel.submit(UiState2.LoadingState, p1 as String)
        return Unit
      }
      5 ->
      {
        val error: Throwable = p1 as Throwable

        val x = target as Function0<*>

        x.invoke()
        return Unit
      }
      4 ->
      {
        val index = p1 as Int
        val lambda: LazyItemFactory = target as LazyItemFactory

        return ItemFactoryBase.createItem(lambda, index)
      }

      6 ->
      {
        val index = p1 as Int
        val packageFactory = target as FormatSlots

        // Formats the element as its name and serial name. For example, index 0 named id with
        // serial name kotlin.String gives "id: kotlin.String".
        return packageFactory.elementNames[index] + ": " + packageFactory.getElementDescriptor(index).getSerialName()
      }
      else ->
      {
        val q = p1 as SqlStatement
        val params = target as String

        q.bindString(0, params)
        return Unit
      }
    }
  }
}
