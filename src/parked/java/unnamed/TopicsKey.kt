package unnamed

import java.util.Objects

/**
 * Compares topic lists by size and distinct elements, ignoring order, so [a, a, b] equals [a, b,
 * b]; hashCode hashes the same set.
 */
class TopicsKey(private val topics: List<Topic>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsKey) return false

        if (topics.size != other.topics.size) return false

        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode() = Objects.hash(HashSet(topics))

    override fun toString() = "Topics=$topics"
}
