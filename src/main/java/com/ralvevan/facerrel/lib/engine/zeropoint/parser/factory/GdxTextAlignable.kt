/*
 * Stores the alignment given through the Alignable interface as a ConstantDependency. It starts at
 * CENTER, and each setAlignment call replaces it with a new one.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Alignable

class GdxTextAlignable : Alignable {

    var alignment: ConstantDependency<Alignment> = ConstantDependency(Alignment.CENTER)

    override fun setAlignment(alignment: Alignment) {
        this.alignment = ConstantDependency(alignment)
    }

}
