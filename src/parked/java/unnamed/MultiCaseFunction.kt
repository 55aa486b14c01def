/*
 * Runs one of sixteen behaviours chosen by id: ids 0 to 14 each have a branch, and any other id
 * emits two names. Every branch casts the argument to the type it expects, so a wrong argument
 * throws ClassCastException. Branches that only configure or check their argument return Unit.
 */
package unnamed

import kotlin.text.StringsKt

class MultiCaseFunction(@JvmField val id: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                // Only the cast matters here; the argument is not used further.
                p1 as Bo0
                return r5.c()
            }

            // Byte as a hexadecimal string
            1 -> {
                // Masking with 0xff maps negative bytes to 128..255, so -1 becomes "ff" and 10
                // becomes "a" before T is applied with 2.
                val hex = ((p1 as Byte).toInt() and 0xff).toString(16)
                return StringsKt.T(2, hex)
            }

            // Shake keyframes over 350 ms
            2 -> {
                val config = p1 as mm1.b
                config.a = 350
                // Offsets run from 0 to 350 in steps of 50, with values 0, 8, -8, 8, -8, 4, -4, 0;
                // every keyframe except the last gets the same easing.
                val keyframe = config.a(0.0f, 0)
                val easing = Ns0.a
                keyframe.b = easing
                config.a(8.0f, 50).b = easing
                config.a(-8.0f, 100).b = easing
                config.a(8.0f, 150).b = easing
                config.a(-8.0f, 200).b = easing
                config.a(4.0f, 250).b = easing
                config.a(-4.0f, 300).b = easing
                config.a(0.0f, 350)
                return Unit
            }

            3 -> {
                // This is a cast-only check, as in branch 9.
                p1 as Ra2.a
                return Unit
            }

            4 -> {
                val value = p1 as Float
                return Xj2(to(value, iQ.c))
            }

            // Json configuration
            5 -> {
                val builder = p1 as Dh1
                builder.c = true
                builder.i = true
                builder.f = true
                return Unit
            }

            // Ignores its argument and never casts it.
            6 -> return true

            // Restores a link annotation from its saved list form
            7 -> {
                val values = p1 as List<Any?>
                // The layout is [url, styles]. A null url throws, and styles of false or null mean
                // no styles; otherwise the restore function of dy2.j rebuilds them.
                val url = (values[0] as String?)!!
                val stylesValue = values[1]
                val saver = dy2.j
                val styles = if (stylesValue == false || stylesValue == null) {
                    null
                } else {
                    (saver.b as (Any) -> Any?).invoke(stylesValue) as i43
                }
                return nu1.b(url, styles, null)
            }

            // Restores an annotated range from its saved list form
            8 -> {
                // The layout is [type, item, start, end, tag], and indices 0, 2, 3 and 4 must be
                // non-null. Each type restores index 1 with its own dy2 saver. Every type except
                // String also needs an item that is neither false nor null, or restored!! throws.
                val values = p1 as List<Any?>
                val type = (values[0] as yq?)!!
                val start = (values[2] as Int?)!!
                val end = (values[3] as Int?)!!
                val tag = (values[4] as String?)!!
                return when (type) {
                    yq.Paragraph -> {
                        val item = values[1]
                        val saver = dy2.h
                        val restored = if (item != false && item != null) {
                            (saver.b as (Any) -> Any?).invoke(item) as R32
                        } else {
                            null
                        }
                        gq.c(restored!!, start, end, tag)
                    }

                    yq.Span -> {
                        val item = values[1]
                        val saver = dy2.i
                        val restored = if (item != false && item != null) {
                            (saver.b as (Any) -> Any?).invoke(item) as WN2
                        } else {
                            null
                        }
                        gq.c(restored!!, start, end, tag)
                    }

                    yq.VerbatimTts -> {
                        val item = values[1]
                        val saver = dy2.d
                        val restored = if (item != false && item != null) {
                            (saver.b as (Any) -> Any?).invoke(item) as Cm3
                        } else {
                            null
                        }
                        gq.c(restored!!, start, end, tag)
                    }

                    yq.Url -> {
                        val item = values[1]
                        val saver = dy2.e
                        val restored = if (item != false && item != null) {
                            (saver.b as (Any) -> Any?).invoke(item) as Fg3
                        } else {
                            null
                        }
                        gq.c(restored!!, start, end, tag)
                    }

                    yq.Link -> {
                        val item = values[1]
                        val saver = dy2.f
                        val restored = if (item != false && item != null) {
                            (saver.b as (Any) -> Any?).invoke(item) as nu1.b
                        } else {
                            null
                        }
                        gq.c(restored!!, start, end, tag)
                    }

                    yq.Clickable -> {
                        val item = values[1]
                        val saver = dy2.g
                        val restored = if (item != false && item != null) {
                            (saver.b as (Any) -> Any?).invoke(item) as nu1.a
                        } else {
                            null
                        }
                        gq.c(restored!!, start, end, tag)
                    }

                    yq.String -> {
                        val item = (values[1] as String?)!!
                        gq.c(aU2(item), start, end, tag)
                    }
                }
            }

            9 -> {
                p1 as DC2
                return Unit
            }

            10 -> {
                val item = p1 as rp0
                // True only when item.f.e equals one of two fixed ids.
                return item.f.e == "welcome-to-facer" || item.f.e == "welcome-to-facer-apple"
            }

            // Answers the request with a fresh result, always disposing the handle
            11 -> {
                val request = p1 as cY2.c
                // If u() throws, the handle is disposed with its own errors suppressed, and the
                // first error is rethrown.
                val handle = QX2.a(request.a, request.b)
                val result: cY2.c
                try {
                    val flag = handle.u()
                    result = cY2.c(request.a, request.b, flag, request.d)
                } catch (e: Throwable) {
                    try {
                        handle.dispose()
                    } catch (ignored: Throwable) {
                    }
                    throw e
                }
                // After success, a dispose failure propagates only when handle.b.b is false;
                // otherwise it is swallowed.
                if (!handle.b.b) {
                    handle.dispose()
                } else {
                    try {
                        handle.dispose()
                    } catch (ignored: Throwable) {
                    }
                }
                return result
            }

            12 -> {
                val item = p1 as a33
                val number = item.a()
                return if (number != null) {
                    // Only the low 32 bits of f count: an f of 0x100000005 acts as 5, so an a() of
                    // 12 gives pk0(0, 7). A null from a() gives null.
                    pk0(0, number.toInt() - (item.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }

            // Passes the flag under its fixed key and returns whatever r returns; branch 14 does
            // the same through w.
            13 -> return sh3.a.r("shouldBlockChimeBottomSheet", p1 as Boolean)

            14 -> return sh3.a.w("showWatchboxImagineFaces", p1 as Boolean)

            else -> {
                // Any id outside 0 to 14 lands here and emits the two names in this order.
                val emit = p1 as (Any?) -> Any?
                emit("User")
                emit("UserFollowing")
                return Unit
            }
        }
    }
}
