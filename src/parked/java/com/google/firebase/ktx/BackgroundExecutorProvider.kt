/*
 * Returns Te0.a applied to what container.c gives for cW1(vm, Executor), the same pair the
 * registrar declares as this component's dependency.
 */
package com.google.firebase.ktx

import unnamed.E42
import unnamed.QK
import unnamed.Te0
import unnamed.cW1
import unnamed.vm
import unnamed.wS
import java.util.concurrent.Executor

object BackgroundExecutorProvider : QK<wS> {
  override fun a(container: E42): wS {
    return Te0.a(
      container.c(
        cW1(
          vm::class.java,
          Executor::class.java
        )
      )
    )
  }
}
