/*
 * Builds four components through one repeated pattern: start a yK builder for cW1 of vm, Ae1, mr
 * or NJ2 paired with wS, add a d20 dependency on cW1 of that same class and Executor, set f to the
 * matching provider object, and finish with b().
 */
package com.google.firebase.ktx

import androidx.annotation.Keep
import com.google.firebase.components.ComponentRegistrar
import unnamed.Ae1
import unnamed.D20
import unnamed.NJ2
import unnamed.cW1
import unnamed.d20
import unnamed.mr
import unnamed.vm
import unnamed.wS
import unnamed.yK
import java.util.concurrent.Executor

/**
 * Registers a [wS] component for each of the [vm], [Ae1], [mr] and [NJ2] executors.
 */
@Keep
@D20
class FirebaseCommonKtxRegistrar : ComponentRegistrar {

  override fun getComponents(): List<yK<*>> {
    val backgroundBuilder = yK.a(cW1(vm::class.java, wS::class.java))
    // Each provider's a() looks up exactly this cW1 pair, so the dependency and its provider must
    // name the same class.
    backgroundBuilder.a(d20(cW1(vm::class.java, Executor::class.java), 1, 0))
    // f holds the provider whose a() produces the wS for this component.
    backgroundBuilder.f = BackgroundExecutorProvider
    val background = backgroundBuilder.b()
    val blockingBuilder = yK.a(cW1(Ae1::class.java, wS::class.java))
    blockingBuilder.a(d20(cW1(Ae1::class.java, Executor::class.java), 1, 0))
    blockingBuilder.f = BlockingExecutorProvider
    val blocking = blockingBuilder.b()
    val lightweightBuilder = yK.a(cW1(mr::class.java, wS::class.java))
    lightweightBuilder.a(d20(cW1(mr::class.java, Executor::class.java), 1, 0))
    lightweightBuilder.f = LightweightExecutorProvider
    val lightweight = lightweightBuilder.b()
    val uiBuilder = yK.a(cW1(NJ2::class.java, wS::class.java))
    uiBuilder.a(d20(cW1(NJ2::class.java, Executor::class.java), 1, 0))
    uiBuilder.f = UiExecutorProvider
    val ui = uiBuilder.b()
    // One entry per builder, in the order background, blocking, lightweight, ui.
    return listOf(
      background,
      blocking,
      lightweight,
      ui
    )
  }
}
