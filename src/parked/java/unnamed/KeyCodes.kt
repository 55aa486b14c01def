/*
 * Singleton holding 31 named key values, each the Long that KeyValues.of returns for an Int code.
 * Its init block calls KeyValues.of and KeyValueBatch.create for many more codes than it keeps, in
 * a fixed order, and stores only the results meant for the named fields. The block runs once, when
 * the object is first accessed, so every field is set before any reader sees it. areEqual compares
 * two such values by plain Long equality.
 */
package unnamed

object KeyCodes {
    val Back: Long
    val NavigatePrevious: Long
    val NavigateNext: Long
    val DirectionUp: Long
    val DirectionDown: Long
    val DirectionLeft: Long
    val DirectionRight: Long
    val DirectionCenter: Long
    val KeyA: Long
    val KeyC: Long
    val KeyH: Long
    val KeyV: Long
    val KeyX: Long
    val KeyY: Long
    val KeyZ: Long
    val Tab: Long
    val Spacebar: Long
    val Enter: Long
    val Backspace: Long
    val Delete: Long
    val Escape: Long
    val MoveHome: Long
    val MoveEnd: Long
    val Insert: Long
    val Cut: Long
    val Copy: Long
    val Paste: Long
    val Backslash: Long
    val PageUp: Long
    val PageDown: Long
    val NumPadEnter: Long

    // Every key value is built in order; only some of them are kept.
    init {
        // Bare calls like this one keep no result. Keep them, and keep their order, unless
        // KeyValues.of is known to have no effect beyond its return value.
        KeyValues.of(0)
        KeyValues.of(1)
        KeyValues.of(2)
        KeyValues.of(3)
        // Back stores the value that KeyValues.of returns for 4, not the number 4 itself, so
        // compare against this field rather than against a raw code.
        Back = KeyValues.of(4)
        KeyValues.of(259)
        NavigatePrevious = KeyValues.of(260)
        NavigateNext = KeyValues.of(261)
        // KeyValueBatch.create takes five codes per call, and its result is dropped as well; none
        // of these codes feeds a named field.
        KeyValueBatch.create(262, 263, 280, 281, 282)
        KeyValues.of(283)
        KeyValues.of(5)
        KeyValues.of(6)
        DirectionUp = KeyValues.of(19)
        DirectionDown = KeyValues.of(20)
        DirectionLeft = KeyValues.of(21)
        DirectionRight = KeyValues.of(22)
        DirectionCenter = KeyValues.of(23)
        KeyValueBatch.create(268, 269, 270, 271, 24)
        KeyValueBatch.create(25, 26, 27, 28, 7)
        KeyValueBatch.create(8, 9, 10, 11, 12)
        KeyValueBatch.create(13, 14, 15, 16, 81)
        KeyValues.of(69)
        KeyValues.of(17)
        KeyValues.of(70)
        KeyValues.of(18)
        KeyA = KeyValues.of(29)
        KeyValues.of(30)
        KeyC = KeyValues.of(31)
        KeyValues.of(32)
        KeyValues.of(33)
        KeyValues.of(34)
        KeyValues.of(35)
        KeyH = KeyValues.of(36)
        KeyValueBatch.create(37, 38, 39, 40, 41)
        KeyValueBatch.create(42, 43, 44, 45, 46)
        KeyValues.of(47)
        KeyValues.of(48)
        KeyValues.of(49)
        KeyV = KeyValues.of(50)
        KeyValues.of(51)
        KeyX = KeyValues.of(52)
        KeyY = KeyValues.of(53)
        KeyZ = KeyValues.of(54)
        KeyValueBatch.create(55, 56, 57, 58, 59)
        KeyValues.of(60)
        Tab = KeyValues.of(61)
        Spacebar = KeyValues.of(62)
        KeyValues.of(63)
        KeyValues.of(64)
        KeyValues.of(65)
        Enter = KeyValues.of(66)
        Backspace = KeyValues.of(67)
        // Delete (112) is built before Escape (111), so the calls here do not follow ascending
        // code order; the sequence as written is the one that runs.
        Delete = KeyValues.of(112)
        Escape = KeyValues.of(111)
        KeyValueBatch.create(113, 114, 115, 116, 117)
        KeyValues.of(118)
        KeyValues.of(119)
        KeyValues.of(120)
        KeyValues.of(121)
        MoveHome = KeyValues.of(122)
        MoveEnd = KeyValues.of(123)
        Insert = KeyValues.of(124)
        // Cut, Copy and Paste use the consecutive codes 277, 278 and 279, and no batch call
        // repeats them.
        Cut = KeyValues.of(277)
        Copy = KeyValues.of(278)
        Paste = KeyValues.of(279)
        KeyValues.of(68)
        KeyValues.of(71)
        KeyValues.of(72)
        KeyValues.of(76)
        Backslash = KeyValues.of(73)
        KeyValueBatch.create(74, 75, 77, 78, 79)
        KeyValues.of(80)
        KeyValues.of(82)
        KeyValues.of(83)
        KeyValues.of(84)
        PageUp = KeyValues.of(92)
        PageDown = KeyValues.of(93)
        KeyValueBatch.create(94, 95, 96, 97, 98)
        KeyValueBatch.create(99, 100, 101, 102, 103)
        KeyValueBatch.create(104, 105, 106, 107, 108)
        KeyValueBatch.create(109, 110, 188, 189, 190)
        KeyValueBatch.create(191, 192, 193, 194, 195)
        KeyValueBatch.create(196, 197, 198, 199, 200)
        KeyValueBatch.create(201, 202, 203, 125, 131)
        KeyValueBatch.create(132, 133, 134, 135, 136)
        KeyValueBatch.create(137, 138, 139, 140, 141)
        KeyValueBatch.create(142, 143, 144, 145, 146)
        KeyValueBatch.create(147, 148, 149, 150, 151)
        KeyValueBatch.create(152, 153, 154, 155, 156)
        KeyValues.of(157)
        KeyValues.of(158)
        KeyValues.of(159)
        // NumPadEnter is the last field set; every call after it, up to code 288, only builds
        // values that are dropped.
        NumPadEnter = KeyValues.of(160)
        KeyValueBatch.create(161, 162, 163, 126, 127)
        KeyValueBatch.create(85, 86, 130, 87, 88)
        KeyValueBatch.create(89, 90, 128, 222, 129)
        KeyValueBatch.create(226, 272, 273, 274, 275)
        KeyValueBatch.create(91, 164, 165, 166, 167)
        KeyValueBatch.create(168, 169, 170, 171, 172)
        KeyValueBatch.create(173, 174, 175, 176, 177)
        KeyValueBatch.create(178, 179, 180, 181, 182)
        KeyValueBatch.create(183, 184, 185, 186, 187)
        KeyValueBatch.create(204, 205, 206, 207, 208)
        KeyValueBatch.create(209, 210, 211, 212, 213)
        KeyValueBatch.create(214, 215, 216, 217, 218)
        KeyValueBatch.create(219, 220, 221, 223, 224)
        KeyValueBatch.create(276, 225, 229, 230, 231)
        KeyValueBatch.create(232, 233, 234, 235, 236)
        KeyValueBatch.create(237, 238, 239, 240, 241)
        KeyValueBatch.create(242, 243, 244, 245, 246)
        KeyValueBatch.create(247, 248, 249, 250, 251)
        KeyValueBatch.create(252, 253, 254, 255, 256)
        KeyValueBatch.create(257, 258, 264, 265, 266)
        KeyValueBatch.create(267, 284, 285, 286, 287)
        KeyValues.of(288)
    }

    /**
     * True only when both Longs are identical. For example, areEqual(Enter, Enter) is true, while
     * areEqual(Enter, Tab) is true only if KeyValues.of gave 66 and 61 the same value.
     */
    fun areEqual(first: Long, second: Long): Boolean = first == second
}
