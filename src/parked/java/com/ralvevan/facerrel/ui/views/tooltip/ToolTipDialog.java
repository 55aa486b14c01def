/*
 * Shows a ToolTipView inside a dialog and dismisses it when the view is tapped. Set both
 * anchorView and builder before calling show(): show() reads the anchor, and onCreate builds the
 * view from the builder.
 */
package com.ralvevan.facerrel.ui.views.tooltip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import unnamed.BaseDialog;

public final class ToolTipDialog extends BaseDialog {

  public View anchorView;
  public ToolTipView.Builder builder;

  public ToolTipDialog(Context context) {
    super(context);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Initialize the ToolTipView for the dialog.
    View view = new ToolTipView(builder);
    setContentView(view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  @Override
  public final void show() {
    // The real show waits until the anchor's tree next lays out, so the tooltip is placed from the
    // anchor's position after layout.
    ViewTreeObserver observer = anchorView.getViewTreeObserver();
    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        // The listener removes itself so the dialog is shown only once per call.
        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ToolTipDialog.super.show();
      }

    });

    // Force measurement by toggling visibility.
    anchorView.setVisibility(View.GONE);
    // The anchor ends up visible again, while the layout request from the toggle makes the
    // listener fire.
    anchorView.setVisibility(View.VISIBLE);
  }

}
