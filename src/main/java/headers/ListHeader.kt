package headers

/** The header above a list: its title, id, subtitle and the items it heads. */
class ListHeader(val title: String, val id: String, val subtitle: String, val items: List<Any>)
