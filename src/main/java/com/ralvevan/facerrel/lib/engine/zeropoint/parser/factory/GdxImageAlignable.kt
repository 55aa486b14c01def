/*
 * Holds an element's alignment as a constant dependency, starting at CENTER. setAlignment replaces
 * the dependency with a new one rather than changing it, so readers should fetch alignment after
 * setting it.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Alignable

class GdxImageAlignable : Alignable {

    // Reference to the dependency managed by this factory class.
    var alignment: ConstantDependency<Alignment> = ConstantDependency(Alignment.CENTER)

    override fun setAlignment(alignment: Alignment) {
        this.alignment = ConstantDependency(alignment)
    }
}
