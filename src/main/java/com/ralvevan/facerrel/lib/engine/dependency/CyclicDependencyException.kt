package com.ralvevan.facerrel.lib.engine.dependency

/**
 * Thrown when adding a dependency would introduce a cycle into the dependency graph.
 */
class CyclicDependencyException:Exception("Adding this dependency would break DAG constraints.", null)
