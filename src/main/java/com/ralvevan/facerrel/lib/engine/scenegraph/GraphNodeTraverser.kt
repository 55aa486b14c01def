package com.ralvevan.facerrel.lib.engine.scenegraph

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode
import com.ralvevan.facerrel.lib.utils.KotlinUtil

import java.util.ArrayDeque

class GraphNodeTraverser {

    fun traverse(graphNode: GraphNode,
                 onTraversal : (GraphNode) -> Unit) {
        // Create a queue for breadth-first traversal of the scene node graph.
        val graphNodes = ArrayDeque<GraphNode>()
        graphNodes.push(graphNode)

        // Execute traversal while we still have nodes in our queue.
        while (!graphNodes.isEmpty()) {
            // Take the next node, run the callback on it, then queue its children.
            graphNodes.pop().let { curGraphNode ->
                with(KotlinUtil) {
                    curGraphNode.safeCallback {
                        onTraversal(curGraphNode)
                    }
                }
                // addAll appends at the tail while pop takes from the head, so nodes come out
                // level by level. No visited set is kept, so the graph must be acyclic.
                graphNodes.addAll(curGraphNode.children)
            }
        }
    }
}
