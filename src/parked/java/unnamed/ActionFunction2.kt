/*
 * Runs one of thirteen small actions on each invoke, chosen by kind, casting the stored target and
 * the input to whatever that branch needs. Kinds 0 through 11 are matched exactly, and any other
 * kind, negative ones included, falls through to the watchface sync branch. Most branches act only
 * for their side effects and return Unit. Branches 2, 5 and 7 return a computed value, and the
 * last branch returns an RxMaybe. A non-nullable cast throws ClassCastException when the target or
 * the input has the wrong type for the chosen kind.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.sync.local.rx.WatchfaceSyncFactory
import kotlin.math.sin

class ActionFunction2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        val target = this.target
        return when (kind) {
            0 -> {
                // Worked example: a value of 3.3 gives (0.3 / 0.6) = 0.5, and sin(0.5π) = 1, so
                // the scale is 1.025. At 3.0, at 3.6, outside that range after clamping, or with a
                // null state, the sine is 0 (or about 0), so the scale stays 1.0.
                val layer = input as LayerTransform
                val progress = target as AnimatedFloatState?
                // scale rises by up to 2.5% while the value moves through 3.0..3.6
                val scale = sin(
                    (if (progress != null)
                        (((progress.value as Number).toFloat() - 3.0f) / 0.6f).coerceIn(0.0f, 1.0f)
                    else 0.0f) * 3.1415927f
                ) * 0.025f + 1.0f
                layer.setScaleX(scale)
                layer.setScaleY(scale)
                Unit
            }
            1 -> {
                // A null position is still written to the node. The write is skipped only when no
                // node is current.
                val position = input as LayoutPosition?
                val node = (target as NodeHolder).currentNode()
                if (node != null) {
                    node.position = position
                }
                Unit
            }
            2 -> {
                // Returns a Boolean that is true when the target and the input carry equal ids.
                val item = input as IdentifiedItem
                (target as IdentifiedItem).id == item.id
            }
            3 -> {
                // Only indices below size are visited, whatever the length of the content array.
                val vector = target as ItemVector
                val content = vector.content
                val size = vector.size
                for (i in 0 until size) {
                    (content[i] as Invalidatable).invalidate()
                }
                Unit
            }
            4 -> {
                // Adds one hero shimmer item and then three shimmer rows. Both are built from the
                // same shimmer state, which may be null.
                val builder = input as LazyListBuilder
                val shimmer = target as ShimmerState?
                val heroContent = HeroShimmerContent(shimmer)
                LazyListBuilder.addItem(builder, null, "for_you_hero_shimmer", ComposableBlock(629266325, heroContent, true), 1)
                val keys = ShimmerKeys(6)
                val rowContent = ShimmerRowContent(shimmer)
                LazyListBuilder.addItems(builder, 3, keys, ComposableBlock(-1871362722, rowContent, true), 2)
                Unit
            }
            // Returns the release effect built for the handle rather than Unit.
            5 -> ResourceEffects.Release(target as ResourceHandle?)
            6 -> {
                val query = input as String
                val viewModel = target as SearchViewModel
                // The search runs asynchronously in the view model's scope, so this call returns
                // before the query has been processed.
                val task = SearchTask(viewModel, query, null)
                CoroutineLauncher.launch(viewModel.scope, null, null, task, 3)
                Unit
            }
            7 -> {
                // Wraps the function's result so that a null becomes OptionalValue.None and any
                // other value becomes Some.
                val value = (target as (Any?) -> Any?).invoke(input)
                if (value == null) OptionalValue.None.INSTANCE else OptionalValue.Some(value)
            }
            8 -> {
                // The task is posted to the shared handler and runs only after
                // DelayedTasks.delayMillis. The context may be null.
                val context = target as Context?
                DelayedTasks.handler.postDelayed(ContextTask(context, 4), DelayedTasks.delayMillis)
                Unit
            }
            9 -> {
                // Binds the query's argument to the first statement parameter, index 0.
                val statement = input as BoundStatement
                statement.bindText(0, (target as CatalogQueries.ByIdQuery).argument)
                Unit
            }
            10 -> {
                val list = input as List<*>
                (target as ContentPresenter).renderer.update(ContentState.Ready.INSTANCE, list)
                Unit
            }
            11 -> {
                val watchface = input as WatchfaceItem
                val viewModel = (target as WatchfaceListFragment).viewModel
                // The watchface is queued synchronously before the task is launched, so it is
                // already in queuedWatchfaces before the coroutine starts.
                viewModel.queuedWatchfaces.add(watchface)
                val task = QueueWatchfaceTask(viewModel, watchface, null)
                CoroutineLauncher.launch(viewModel.scope, null, null, task, 3)
                Unit
            }
            else -> {
                // Builds a Maybe that syncs the watchface to the factory's sync target. Unmatched
                // branch values go to the default source.
                val watchface = input as WatchfaceEntry
                val factory = target as WatchfaceSyncFactory
                val syncTarget = factory.syncTarget
                // branch numbers come from the enum switch mapping of the sync target
                val mapping = WatchfaceSyncFactory.WhenMappings.`$EnumSwitchMapping$0`
                val branch = mapping[syncTarget.ordinal]
                val emptyConsumer = RxFunctions.EMPTY_CONSUMER
                val result: RxMaybe<*>
                when (branch) {
                    // Resource path: on success the sync callbacks run, an error is replaced by
                    // the fallback values, the result is mapped, and onSyncComplete and the
                    // completion callbacks are attached as side effects. All of it is subscribed
                    // on the IO scheduler.
                    2 -> {
                        WatchfaceSyncFactory::class.java.simpleName
                        watchface.getID()
                        val watchfaceId = watchface.getID()
                        val useCase = (factory.resourceUseCase as LazyHolder).value as GetWatchfaceResourceUseCase
                        val onSyncComplete = factory.onSyncComplete
                        val context = factory.context
                        val call = ResourceSyncCall(watchfaceId, context, useCase)
                        val source = CallableMaybe(call)
                        val successCallbacks = ResourceSyncCallbacks(6, watchfaceId, context)
                        val onSuccess = ConsumerAdapter(successCallbacks, 12)
                        val emptyAction = RxFunctions.EMPTY_ACTION
                        val peeked = source.peek(emptyConsumer, onSuccess, emptyAction)
                        val fallbackValues = FallbackValues(16)
                        val fallback = FallbackAdapter(fallbackValues, 14)
                        val recovered = ErrorReturnMaybe(peeked, fallback)
                        val mappers = SyncResultMappers(3, context, watchfaceId)
                        val mapper = FunctionAdapter(mappers, 13)
                        val completed = MappedMaybe(recovered, mapper).peek(emptyConsumer, emptyConsumer, onSyncComplete)
                        val completionCallbacks = CompletionCallbacks(onSyncComplete, 11)
                        result = completed.peek(emptyConsumer, LambdaAdapter(completionCallbacks, 13), emptyAction)
                            .subscribeOn(SchedulerProvider.IO)
                    }
                    3 -> {
                        WatchfaceSyncFactory::class.java.simpleName
                        watchface.getID()
                        val watchfaceId = watchface.getID()
                        val useCase = (factory.garminSyncUseCase as LazyHolder).value as ExecuteGarminSyncUseCase
                        val onSyncComplete = factory.onSyncComplete
                        val emptyContext = CoroutineContexts.EMPTY
                        val task = GarminSyncTask(useCase, watchfaceId, null)
                        // Guard: the context here is CoroutineContexts.EMPTY, so this throws only
                        // if that context holds a JobElement.
                        if (emptyContext.get(JobElement.Key.INSTANCE) != null) {
                            val message = "Single context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had $emptyContext"
                            throw IllegalArgumentException(message)
                        }
                        val blocks = ContextBlocks(4, emptyContext, task)
                        val single = CreatedSingle(blocks)
                        // The single is converted with its own toMaybe when it supports that, and
                        // wrapped in SingleAsMaybe otherwise.
                        val maybe = if ((single as Any) is MaybeConvertible) {
                            (single as MaybeConvertible).toMaybe()
                        } else {
                            SingleAsMaybe(single)
                        }
                        result = maybe.peek(emptyConsumer, emptyConsumer, onSyncComplete)
                    }
                    4 -> {
                        WatchfaceSyncFactory::class.java.simpleName
                        watchface.getID()
                        // Emits true right away, with onSyncComplete attached to the peek.
                        result = RxMaybe.just(true).peek(emptyConsumer, emptyConsumer, factory.onSyncComplete)
                    }
                    5 -> {
                        // Standalone path: the source's output goes through the status mapper,
                        // created with true.
                        val source = CreatedMaybe(StandaloneSyncSource(factory, watchface))
                        val statusMapper = SyncStatusMapper(factory, true)
                        result = MappedMaybe(source, MapperAdapter(statusMapper, 18))
                    }
                    else -> {
                        val source = CreatedMaybe(DefaultSyncSource(factory, watchface))
                        // The mapping is read a second time. A value of 1 maps through the
                        // watchface id mappers, and any other value uses the status mapper created
                        // with false.
                        when (mapping[factory.syncTarget.ordinal]) {
                            1 -> {
                                val watchfaceId = watchface.getID()
                                val idMappers = WatchfaceIdMappers(4, factory, watchfaceId)
                                result = MappedMaybe(source, LambdaAdapter(idMappers, 16))
                            }
                            else -> {
                                val statusMapper = SyncStatusMapper(factory, false)
                                result = MappedMaybe(source, MapperAdapter(statusMapper, 18))
                            }
                        }
                    }
                }
                // Every branch's Maybe is mapped once more with the same result mappers before it
                // is returned.
                val resultMappers = SyncResultMappers(5, watchface, factory)
                result.map(FunctionAdapter(resultMappers, 14))
            }
        }
    }
}
