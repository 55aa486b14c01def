/*
 * Wraps a list of topics and gives it equality that ignores order.
 */
package unnamed

import java.util.Objects

class TopicSet(val topics: List<Topic>){

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Two sets are equal when their sizes and distinct topics match, so [a, a, b] and [a, b,
        // b] count as equal.
        return (other is TopicSet) && topics.size == other.topics.size
                    && topics.toSet() == other.topics.toSet()
    }

    override fun hashCode(): Int = Objects.hash(topics.toSet())

    override fun toString(): String =  "Topics=$topics"

}
