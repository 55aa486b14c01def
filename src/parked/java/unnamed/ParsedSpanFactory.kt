/*
 * Kind 0 builds a Qg0 from an Int and a Float at the front of the list plus a Pg0 over the list.
 * Kind 1 builds an annotated range through Ye.c. Any other kind returns the value cast to Boolean.
 * Each branch expects a fixed list layout and throws on a cast or index error otherwise.
 */
package unnamed

// Rebuilds saved values from their list form; [kind] picks which value is rebuilt.
class ParsedSpanFactory(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val raw = value as List<Any?>
                return Qg0(raw[0] as Int, raw[1] as Float, Pg0(raw, 0))
            }

            1 -> {
                val raw = value as List<Any?>
                // For kind 1 the layout is: index 0 the tf type, 1 the saved item, 2 start, 3 end
                // and 4 the key.
                val type = raw[0] as tf
                val start = raw[2] as Int
                val end = raw[3] as Int
                val key = raw[4] as String
                return when (type) {
                    tf.Paragraph -> {
                        val saved = raw[1]
                        // A false or null saved item gives null, and the !! below then throws, so
                        // each of these branches needs a saved item.
                        val item = if (saved != false && saved != null) VZ2.h.b.invoke(saved) as kr2 else null
                        Ye.c(key, start, end, item!!)
                    }

                    // Same pattern as Paragraph, with a different VZ2 entry and result type.
                    tf.Span -> {
                        val saved = raw[1]
                        val item = if (saved != false && saved != null) VZ2.i.b.invoke(saved) as qh3 else null
                        Ye.c(key, start, end, item!!)
                    }

                    tf.VerbatimTts -> {
                        val saved = raw[1]
                        val item = if (saved != false && saved != null) VZ2.d.b.invoke(saved) as QV3 else null
                        Ye.c(key, start, end, item!!)
                    }

                    tf.Url -> {
                        val saved = raw[1]
                        val item = if (saved != false && saved != null) VZ2.e.b.invoke(saved) as xM3 else null
                        Ye.c(key, start, end, item!!)
                    }

                    tf.Link -> {
                        val saved = raw[1]
                        val item = if (saved != false && saved != null) VZ2.f.b.invoke(saved) as SL1.b else null
                        Ye.c(key, start, end, item!!)
                    }

                    tf.Clickable -> {
                        val saved = raw[1]
                        val item = if (saved != false && saved != null) VZ2.g.b.invoke(saved) as SL1.a else null
                        Ye.c(key, start, end, item!!)
                    }

                    tf.String -> {
                        // String items are stored as they are rather than passed through VZ2, and
                        // a null one throws at the !!.
                        val item = raw[1] as String?
                        Ye.c(key, start, end, Vl3(item!!))
                    }
                }
            }

            else -> {
                // A non-Boolean or null value makes this cast throw.
                return value as Boolean
            }
        }
    }
}
