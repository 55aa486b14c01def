/*
 * Wraps a list through ListWrapperBase, with a shared empty instance.
 */
package unnamed

class ListWrapper(
  list: List<Any>
) : ListWrapperBase(list) {

  companion object {
    val Empty: ListWrapper = ListWrapper(ListWrapperBase.Empty)
    val Hoki: List<String> = listOf("hoki")
  }
}
