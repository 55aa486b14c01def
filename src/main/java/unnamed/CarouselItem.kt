/*
 * Models carousel entries as either a single section or a hero carousel whose title is built from
 * its sections' keys.
 */
package unnamed

import kotlin.collections.joinToString

sealed interface CarouselItem {
    data class HeroCarousel(val sections: ArrayList<Section>) : CarouselItem {
        /**
         * Example: sections keyed section_a_0 and section_b_1 give hero_section_a_0_section_b_1.
         */
        val title = "hero_${sections.joinToString(separator = "_") { it.key }}"
    }

    data class Section(
        val section: BaseDrawer,
        val position: Int,
    ) : CarouselItem {
        val key = "section_${section.id}_$position"

        val sectionClassName = section.javaClass.name
    }
}
