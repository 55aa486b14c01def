/*
 * Supplies a new formatter for each requested format and never returns null.
 */
package unnamed

class FormatterFactory() : FormatterProvider {

    override fun createFormatter(format: Format): Formatter? {
        return Formatter(format)
    }
}
