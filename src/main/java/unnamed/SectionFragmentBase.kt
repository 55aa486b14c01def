/*
 * Abstract base that extends AbstractDataSource and accepts a section id it does not store.
 */
package unnamed

abstract class SectionFragmentBase(sectionId: String) : AbstractDataSource() {
}
