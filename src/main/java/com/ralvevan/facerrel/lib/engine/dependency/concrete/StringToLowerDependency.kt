package com.ralvevan.facerrel.lib.engine.dependency.concrete

import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import java.util.Locale

/** The text of another dependency in lower case. */
class StringToLowerDependency(dependency: Dependency<String>) : StringTransformDependency(dependency) {
    override fun transform(s: String): String = s.lowercase(Locale.getDefault())
}
