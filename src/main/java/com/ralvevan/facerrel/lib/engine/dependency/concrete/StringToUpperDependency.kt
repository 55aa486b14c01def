package com.ralvevan.facerrel.lib.engine.dependency.concrete

import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import java.util.Locale

/** The text of another dependency in upper case. */
class StringToUpperDependency(dependency: Dependency<String>) : StringTransformDependency(dependency) {
    override fun transform(s: String): String = s.uppercase(Locale.getDefault())
}
