/*
 * Renders LooksFeedRootView from eight collaborators captured at construction. It treats the first
 * argument as the Composer, ignores the second and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PipelineInvoker implements Function2 {

   public final LooksMainFeedViewModel store;

   public final CameraSettingsViewModel settings;

   public final LooksFeedViewModel primaryReader;

   public final LooksFeedViewModel secondaryReader;

   public final LooksFeedViewModel resolver;

   public final LooksFeedViewModel errorHandler;

   public final Function2 action;

   public final ViewActions holder;

   public PipelineInvoker(LooksMainFeedViewModel srcHydratedLooksRepository, CameraSettingsViewModel looksMainFeedViewModel, LooksFeedViewModel looksFeedViewModel, LooksFeedViewModel looksFeedViewModel2, LooksFeedViewModel looksFeedViewModel3, LooksFeedViewModel looksFeedViewModel4, Function2 function2, ViewActions looksFeedNodeHolder, int n) {
      this.store = srcHydratedLooksRepository;
      this.settings = looksMainFeedViewModel;
      this.primaryReader = looksFeedViewModel;
      this.secondaryReader = looksFeedViewModel2;
      this.resolver = looksFeedViewModel3;
      this.errorHandler = looksFeedViewModel4;
      this.action = function2;
      this.holder = looksFeedNodeHolder;
   }

   @Override
   public final Object invoke(Object object, Object object2) {
      Composer composer = (Composer)object;
      // Arguments go by position in constructor order; the four LooksFeedViewModel slots share one
      // type, so swapping two of them still compiles but gives the view the wrong model.
      LookFeedRootViewKt.LooksFeedRootView(this.store, this.settings, this.primaryReader, this.secondaryReader, this.resolver, this.errorHandler, this.action, this.holder, composer, BitMaskUtil.changedFlags(1));
      return Unit.INSTANCE;
   }
}
