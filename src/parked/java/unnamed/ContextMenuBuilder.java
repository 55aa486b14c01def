/*
 * Fills a registry's item list with a text field's context toolbar: a divider, then up to five
 * entries for cut, copy, paste, select all and autofill in that fixed order, then the divider
 * again. Each entry's visibility is computed from the captured field state, its label comes from
 * the captured context's resources, and its action wraps a callback; cut, copy and paste callbacks
 * are launched on the captured coroutine scope. Action objects are built for every entry whether
 * or not it is shown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContextMenuBuilder implements Function1 {
   public final TextFieldState $state;
   public final CoroutineScope $scope;
   public final Context $context;

   public ContextMenuBuilder(TextFieldState state, CoroutineScope scope, Context context) {
      this.$state = state;
      this.$scope = scope;
      this.$context = context;
   }

   // Each toolbar entry is added only when its action applies to the current field state
   @Override
   public final Object invoke(Object o) {
      EventRegistry registry = (EventRegistry) o;
      MenuDivider divider = MenuDivider.instance;
      registry.items.add(divider);

      TextToolbarAction cutAction = TextToolbarAction.Cut;
      TextFieldState state = this.$state;
      // Cut needs a non-collapsed selection, focus, a visual transformation that is not a
      // VisualTransformation instance and an existing layout result; e.g. a bare caret hides it.
      boolean showCut = !TextRange.isCollapsed(state.getTextFieldValue().selection) && state.isFocused()
            && !(state.visualTransformation instanceof VisualTransformation) && state.textLayoutResult != null;
      SelectionMenuAction cutCallback = new SelectionMenuAction(state, null);
      CoroutineScope scope = this.$scope;
      LaunchBlock cutLaunch = new LaunchBlock(scope, cutCallback);
      Context context = this.$context;
      Resources cutResources = context.getResources();
      ToolbarItemAction cutItemAction = new ToolbarItemAction(cutLaunch, null);
      ItemList<MenuEntry> items = registry.items;
      if (showCut) {
         Object key = cutAction.getKey();
         String label = cutResources.getString(cutAction.getStringId_9Hzcbyc());
         int drawableId = cutAction.getDrawableId_3I4p1mQ();
         items.add(new ToolbarMenuItem(key, label, drawableId, cutItemAction));
      }

      TextToolbarAction copyAction = TextToolbarAction.Copy;
      // Copy uses the same test as cut minus focus, so an unfocused field with a selection still
      // offers copy.
      boolean showCopy = !TextRange.isCollapsed(state.getTextFieldValue().selection)
            && !(state.visualTransformation instanceof VisualTransformation) && state.textLayoutResult != null;
      CopyCallback copyCallback = new CopyCallback(state, null);
      LaunchBlock copyLaunch = new LaunchBlock(scope, copyCallback);
      Resources copyResources = context.getResources();
      ToolbarItemAction copyItemAction = new ToolbarItemAction(copyLaunch, null);
      if (showCopy) {
         Object key = copyAction.getKey();
         String label = copyResources.getString(copyAction.getStringId_9Hzcbyc());
         int drawableId = copyAction.getDrawableId_3I4p1mQ();
         items.add(new ToolbarMenuItem(key, label, drawableId, copyItemAction));
      }

      TextToolbarAction pasteAction = TextToolbarAction.Paste;
      // Paste ignores the selection and reads the current canPaste value instead, so it can show
      // on a bare caret when the field is focused and laid out.
      boolean showPaste = state.isFocused() && ((Boolean) state.canPaste.getValue()).booleanValue()
            && state.textLayoutResult != null;
      PasteCallback pasteCallback = new PasteCallback(state, null);
      LaunchBlock pasteLaunch = new LaunchBlock(scope, pasteCallback);
      Resources pasteResources = context.getResources();
      ToolbarItemAction pasteItemAction = new ToolbarItemAction(pasteLaunch, null);
      if (showPaste) {
         Object key = pasteAction.getKey();
         String label = pasteResources.getString(pasteAction.getStringId_9Hzcbyc());
         int drawableId = pasteAction.getDrawableId_3I4p1mQ();
         items.add(new ToolbarMenuItem(key, label, drawableId, pasteItemAction));
      }

      TextToolbarAction selectAllAction = TextToolbarAction.SelectAll;
      // Select all is hidden when the selection already covers as many characters as the text;
      // e.g. text of 5 characters with selection 0 to 5 hides it, and empty text with a caret
      // hides it too since 0 equals 0.
      boolean showSelectAll = TextRange.length(state.getTextFieldValue().selection)
            != state.getTextFieldValue().annotatedString.text.length();
      SelectAllAction selectAllCallback = new SelectAllAction(state, 3);
      SelectAllFunction selectAllFunction = new SelectAllFunction(state, 1);
      Resources selectAllResources = context.getResources();
      // Unlike cut, copy and paste, select all runs without the coroutine scope and gives the item
      // two actions rather than one plus null.
      ToolbarItemAction selectAllItemAction = new ToolbarItemAction(selectAllFunction, selectAllCallback);
      if (showSelectAll) {
         Object key = selectAllAction.getKey();
         String label = selectAllResources.getString(selectAllAction.getStringId_9Hzcbyc());
         int drawableId = selectAllAction.getDrawableId_3I4p1mQ();
         items.add(new ToolbarMenuItem(key, label, drawableId, selectAllItemAction));
      }

      TextToolbarAction autofillAction = TextToolbarAction.Autofill;
      // Autofill is offered only on a focused field with a collapsed selection, the opposite
      // selection test from cut and copy.
      boolean showAutofill = state.isFocused() && TextRange.isCollapsed(state.getTextFieldValue().selection);
      AutofillCallback autofillCallback = new AutofillCallback(state, 1);
      Resources autofillResources = context.getResources();
      ToolbarItemAction autofillItemAction = new ToolbarItemAction(autofillCallback, null);
      if (showAutofill) {
         Object key = autofillAction.getKey();
         String label = autofillResources.getString(autofillAction.getStringId_9Hzcbyc());
         int drawableId = autofillAction.getDrawableId_3I4p1mQ();
         items.add(new ToolbarMenuItem(key, label, drawableId, autofillItemAction));
      }

      // The divider object added first is reused to close the group.
      items.add(divider);
      return Unit.a;
   }
}
