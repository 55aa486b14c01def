package kotlin.text

import unnamed.ParserBase
import unnamed.QuotedMessageFormatter

open class NumberParser : ParserBase {
    constructor() : super(0)

    /**
     * The argument is unused; both constructors pass 0 to ParserBase.
     */
    constructor(ignored: Int) : super(0)

    companion object {

        // Declared as Nothing, so it always throws and fits wherever a value is expected.
        @JvmStatic
        public fun throwInvalidNumberFormat(input: String): Nothing =
            throw NumberFormatException(QuotedMessageFormatter.format('\'', "Invalid number format: '", input))

        /**
         * Parses the string as an [Int] number and returns the result
         * or `null` if the string is not a valid representation of a number.
         */
        @JvmStatic
        public fun String.parseIntOrNull(): Int? {
            checkRadix(10)
            if (this.isEmpty()) return null
    
            var index = 0
            val radix = 10
    
            val first = this[index]
            // Digits are subtracted, building a negative value, because the negative range holds
            // one more: -2147483648 fits, +2147483648 does not.
            var limit = -Int.MAX_VALUE
            // -Int.MAX_VALUE / 36 = -59652323; at or above this value, multiplying by any radix up
            // to 36 cannot overflow.
            val limitForMaxRadix = -Int.MAX_VALUE / 36 // max radix
    
            var isNegative = false
    
            // Any character below '0' other than '+' or '-' yields null.
            if (first < '0') { // Possible leading "+" or "-"
                when (first) {
                    '-' -> {
                        isNegative = true
                        limit = Int.MIN_VALUE
                    }
                    '+' -> { }
                    else -> return null
                }
    
                index++
    
                if (this.length == index) // Integer with only sign
                    return null
            }
    
            // Starts at the bound that is safe for any radix and is narrowed to the exact one when first exceeded
            var limitBeforeMul = limitForMaxRadix
            var result: Int = 0
    
            while (index < this.length) {
                // Character.digit also accepts non-ASCII Unicode decimal digits.
                val digit = Character.digit(this[index].code, radix)
    
                if (digit < 0) {
                    // Char is not a digit
                    return null
                }

                // On the first crossing the bound narrows to limit / 10 (-214748364 for unsigned
                // input); crossing the narrowed bound means the multiply would overflow.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        // result will overflow an Int
                        return null
                    }
                    limitBeforeMul = limit / radix
                    if (result < limitBeforeMul) {
                        return null
                    }
                }
    
                result *= radix
    
                // Rejects a digit that would push result below limit. For "2147483648",
                // -2147483640 < -2147483647 + 8 gives null; after '-', the limit is Int.MIN_VALUE
                // and -2147483648 is returned.
                if (result < limit + digit) {
                    return null
                }
    
                result -= digit
    
                index++
            }
    
            // Without '-', result never drops below -Int.MAX_VALUE, so negating cannot overflow.
            return if (isNegative) result else -result
        }
    
        /**
         * Parses the string as a [Long] number and returns the result
         * or `null` if the string is not a valid representation of a number.
         */
        @JvmStatic
        public fun String.parseLongOrNull(): Long? {
            checkRadix(10)
            if (this.isEmpty()) return null
    
            var index = 0
            val radix = 10
    
            val first = this[index]
            // Same negative accumulation as parseIntOrNull: limit is -Long.MAX_VALUE, or
            // Long.MIN_VALUE after '-'.
            var limit = -Long.MAX_VALUE
            val limitForMaxRadix = -Long.MAX_VALUE / 36 // max radix
    
            var isNegative = false
    
            if (first < '0') { // Possible leading "+" or "-"
                when (first) {
                    '-' -> {
                        isNegative = true
                        limit = Long.MIN_VALUE
                    }
                    '+' -> { }
                    else -> return null
                }
    
                index++
    
                if (this.length == index) // Integer with only sign
                    return null
            }
    
            // Starts at the bound that is safe for any radix and is narrowed to the exact one when first exceeded
            var limitBeforeMul = limitForMaxRadix
            var result: Long = 0
    
            while (index < this.length) {
                val digit = Character.digit(this[index].code, radix)
    
                if (digit < 0) {
                    // Char is not a digit
                    return null
                }

                // The bound narrows once to limit / 10; a second crossing means overflow.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        // result will overflow a Long
                        return null
                    }
                    limitBeforeMul = limit / radix
                    if (result < limitBeforeMul) {
                        return null
                    }
                }
    
                result *= radix
    
                // Rejects a digit that would carry result past limit.
                if (result < limit + digit) {
                    return null
                }
    
                result -= digit
    
                index++
            }
    
            // Result is at least -Long.MAX_VALUE unless '-' was given, so negating is exact.
            return if (isNegative) result else -result
        }
    }
}
