/*
 * Returns Te0.a applied to what container.c gives for cW1(mr, Executor), the same pair the
 * registrar declares as this component's dependency.
 */
package com.google.firebase.ktx

import unnamed.E42
import unnamed.QK
import unnamed.Te0
import unnamed.cW1
import unnamed.mr
import unnamed.wS
import java.util.concurrent.Executor

object LightweightExecutorProvider : QK<wS> {
  override fun a(container: E42): wS {
    return Te0.a(
      container.c(
        cW1(
          mr::class.java,
          Executor::class.java
        )
      )
    )
  }
}
