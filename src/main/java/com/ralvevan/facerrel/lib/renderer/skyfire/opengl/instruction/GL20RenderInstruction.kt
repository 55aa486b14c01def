package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction

import com.ralvevan.facerrel.lib.renderer.skyfire.RenderInstruction

/**
 * A [RenderInstruction] that is specific to the OpenGL 2.0 rendering workflow.
 */
interface GL20RenderInstruction : RenderInstruction<Void?>
