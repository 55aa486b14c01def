/*
 * Declares ErrorListener as a subclass of CameraKitView.d that adds no members of its own.
 */
package com.ralvevan.facerrel.ui.activities

import com.camerakit.CameraKitView

class ErrorListener : CameraKitView.d
