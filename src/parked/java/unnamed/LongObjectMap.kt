package unnamed

/**
 * Open-addressing hash map from `Long` keys to values. Each slot has a control byte in
 * [controlBytes]; a byte below `0x80` marks a full slot and holds the low 7 bits of the key's hash.
 */
internal sealed class LongObjectMap<V> {
  /** Control bytes, eight per `Long`, read in groups of eight slots. */
  @JvmField var controlBytes: LongArray = EmptyControlBytes

  /** Keys, indexed like the control bytes. */
  @JvmField var keys: LongArray = EmptyLongArray

  /** Values, indexed like [keys]. */
  @JvmField var values: Array<Any?> = EmptyObjectArray as Array<Any?>

  /** Number of slots minus one; masks probe offsets. */
  @JvmField var capacityMask = 0

  /** The number of key/value pairs in the map. */
  @JvmField var size = 0

  /**
   * Returns `true` if this map contains [key] as a key.
   *
   * @param key The key to check.
   */
  fun containsKey(key: Long): Boolean {
    // get repeats these hashing and probing steps; both must stay identical or containsKey and get
    // will disagree.
    val hashCode = key.hashCode() * -862048943
    val hash = hashCode xor (hashCode shl 16)
    // The low 7 bits are kept in the control byte, the rest pick the first group to probe
    val hash2 = hash and 0x7f
    val mask = capacityMask
    var probeOffset = (hash ushr 7) and mask
    var probeIndex = 0
    // The probe ends only on a key match or on a group holding an empty slot.
    while (true) {
      val metadata = controlBytes
      val slotOffset = probeOffset shr 3
      // Example: probeOffset 11 gives slotOffset 1 and bitOffset 24.
      val bitOffset = (probeOffset and 7) shl 3
      // Eight control bytes starting at probeOffset, which may span two longs
      val low = metadata[slotOffset] ushr bitOffset
      // When bitOffset is 0, the JVM treats shl 64 as shl 0, so the sign mask of 0 drops the
      // second word. Reading slotOffset + 1 needs a word after every group.
      val group = ((metadata[slotOffset + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or low
      // Multiplying copies hash2 into all eight bytes, so after the XOR a matching slot's byte is
      // zero.
      val matches = (hash2.toLong() * 0x0101010101010101L) xor group
      // Sets the high bit of each zero byte. A borrow can also mark a byte above a real match; the
      // key check rejects it.
      var candidates = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
      while (true) {
        val index: Int
        if (candidates != 0L) {
          // Byte lane plus probeOffset, wrapped by mask. Example: lane 2 at offset 14 with mask 15
          // gives index 0.
          index = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and mask
          if (keys[index] != key) {
            // Clears the lowest candidate bit to try the next one.
            candidates = candidates and (candidates - 1L)
            continue
          }
        } else {
          // A group with an empty slot ends the probe
          if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) == 0L) {
            // The step grows by one group each round, so starts lie 8, 24, 48 slots past the
            // first.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
            break
          }
          index = -1
        }
        return index >= 0
      }
    }
  }

  /**
   * Returns the value to which [key] is mapped.
   *
   * @param key The key whose associated value is to be returned.
   * @return The value to which [key] is mapped or null if this map contains no mapping for [key].
   */
  @Suppress("UNCHECKED_CAST")
  operator fun get(key: Long): V? {
    val hashCode = key.hashCode() * -862048943
    val hash = hashCode xor (hashCode shl 16)
    val hash2 = hash and 0x7f
    val mask = capacityMask
    var probeOffset = (hash ushr 7) and mask
    var probeIndex = 0
    while (true) {
      val metadata = controlBytes
      val slotOffset = probeOffset shr 3
      val bitOffset = (probeOffset and 7) shl 3
      val low = metadata[slotOffset] ushr bitOffset
      val group = ((metadata[slotOffset + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or low
      val matches = (hash2.toLong() * 0x0101010101010101L) xor group
      var candidates = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
      while (true) {
        val index: Int
        if (candidates != 0L) {
          index = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and mask
          if (keys[index] != key) {
            candidates = candidates and (candidates - 1L)
            continue
          }
        } else {
          if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) == 0L) {
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
            break
          }
          index = -1
        }
        if (index >= 0) {
          return values[index] as V
        }
        return null
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is LongObjectMap<*>) {
      return false
    }
    if (other.size != size) {
      return false
    }
    val keys = this.keys
    val values = this.values
    val metadata = controlBytes
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var i = 0
      while (true) {
        var slot = metadata[i]
        // Skip words whose slots are all empty or deleted
        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          // The last word holds 7 slots and the sentinel
          val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
          // bitCount is 8 below lastIndex and 7 at lastIndex, because inv of 0 is -1 and its top
          // bit is 1.
          for (j in 0 until bitCount) {
            if ((slot and 0xFFL) < 0x80L) {
              val index = (i shl 3) + j
              val key = keys[index]
              val value = values[index]
              if (value == null) {
                // A null from other[key] can also mean absent, so containsKey tells a stored null
                // from a missing key.
                if (other[key] != null || !other.containsKey(key)) {
                  return false
                }
              } else if (value != other[key]) {
                return false
              }
            }
            slot = slot shr 8
          }
          // Only the last word has 7 slots, so the scan is complete.
          if (bitCount != 8) {
            return true
          }
        }
        if (i == lastIndex) {
          return true
        }
        i++
      }
    }
    return true
  }

  override fun hashCode(): Int {
    var hash = 0
    val keys = this.keys
    val values = this.values
    val metadata = controlBytes
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var i = 0
      while (true) {
        var slot = metadata[i]
        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
          for (j in 0 until bitCount) {
            if ((slot and 0xFFL) < 0x80L) {
              val index = (i shl 3) + j
              // A sum of per-entry terms does not depend on slot order, so equal maps with
              // different layouts hash the same. A null value contributes 0.
              hash += keys[index].hashCode() xor values[index].hashCode()
            }
            slot = slot shr 8
          }
          if (bitCount != 8) {
            return hash
          }
        }
        if (i == lastIndex) {
          return hash
        }
        i++
      }
    }
    return hash
  }

  override fun toString(): String {
    if (size == 0) {
      return "{}"
    }
    val builder = StringBuilder("{")
    val keys = this.keys
    val values = this.values
    val metadata = controlBytes
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var i = 0
      var count = 0
      while (true) {
        var slot = metadata[i]
        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
          for (j in 0 until bitCount) {
            if ((slot and 0xFFL) < 0x80L) {
              val index = (i shl 3) + j
              val key = keys[index]
              val value = values[index]
              builder.append(key)
              builder.append("=")
              // Printing the map inside itself would recurse without end.
              builder.append(if (value === this) "(this)" else value)
              count++
              if (count < size) {
                builder.append(", ")
              }
            }
            slot = slot shr 8
          }
          if (bitCount != 8) {
            break
          }
        }
        if (i == lastIndex) {
          break
        }
        i++
      }
    }
    return builder.append('}').toString()
  }
}
