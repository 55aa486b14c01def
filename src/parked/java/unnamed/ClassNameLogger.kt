/*
 * Reads the simple class name of Parser.ParserContext and discards it.
 */
package unnamed

class ClassNameLogger : Disposable2 {
  override fun logSimpleName() {
    Parser.ParserContext::class.java.simpleName
  }
}
