package kotlin.text

class UnsignedNumberParser {
    companion object {
        /**
         * Parses the string as a [UInt] number and returns the result
         * or `null` if the string is not a valid representation of a number.
         */
        @JvmStatic
        public fun String.parseUIntOrNull(): UInt? {
            checkRadix(10)
            if (this.isEmpty()) return null
    
            var index = 0
            val radix = 10
    
            val first = this[index]
            // 4294967295u / 36u = 119304647u; at or below this value, multiplying by any radix up
            // to 36 cannot overflow.
            val limitForMaxRadix = UInt.MAX_VALUE / 36u // max radix
    
            // Only '+' is accepted; a leading '-' yields null.
            if (first < '0') { // Possible leading "+"
                when (first) {
                    '+' -> { }
                    else -> return null
                }
    
                index++
    
                if (this.length == index) // Integer with only sign
                    return null
            }
    
            val unsignedRadix = radix.toUInt()
            // Starts at the bound that is safe for any radix and is narrowed to the exact one when first exceeded
            var limitBeforeMul = limitForMaxRadix
            var result: UInt = UInt.MIN_VALUE
    
            while (index < this.length) {
                val digit = Character.digit(this[index].code, radix)
    
                if (digit < 0) {
                    // Char is not a digit
                    return null
                }

                // On the first crossing the bound narrows to UInt.MAX_VALUE / 10u = 429496729u;
                // any later crossing means the multiply would overflow.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        // result will overflow a UInt
                        return null
                    }
                    limitBeforeMul = UInt.MAX_VALUE / unsignedRadix
                    if (result > limitBeforeMul) {
                        return null
                    }
                }
    
                result *= unsignedRadix
    
                // A digit is below the radix, so adding wraps at most once and a wrapped sum is
                // smaller. For "4294967296", 4294967290u + 6u wraps to 0u, giving null.
                val beforeAdding = result
                result += digit.toUInt()
                if (result < beforeAdding) {
                    // Adding the digit wrapped around
                    return null
                }
    
                index++
            }
    
            return result
        }
    
        /**
         * Parses the string as a [ULong] number and returns the result
         * or `null` if the string is not a valid representation of a number.
         */
        @JvmStatic
        public fun String.parseUnsignedLongOrNull(): ULong? {
            checkRadix(10)
            if (this.isEmpty()) return null
    
            var index = 0
            val radix = 10
    
            val first = this[index]
            // ULong.MAX_VALUE / 36uL is the bound that stays safe for any radix up to 36.
            val limitForMaxRadix = ULong.MAX_VALUE / 36uL // max radix
    
            // A leading '-' yields null; only '+' is skipped.
            if (first < '0') { // Possible leading "+"
                when (first) {
                    '+' -> { }
                    else -> return null
                }
    
                index++
    
                if (this.length == index) // Integer with only sign
                    return null
            }
    
            val unsignedRadix = radix.toULong()
            // Starts at the bound that is safe for any radix and is narrowed to the exact one when first exceeded
            var limitBeforeMul = limitForMaxRadix
            var result: ULong = ULong.MIN_VALUE
    
            while (index < this.length) {
                val digit = Character.digit(this[index].code, radix)
    
                if (digit < 0) {
                    // Char is not a digit
                    return null
                }

                // The bound narrows once to ULong.MAX_VALUE / 10uL; a later crossing means
                // overflow.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        // result will overflow a ULong
                        return null
                    }
                    limitBeforeMul = ULong.MAX_VALUE / unsignedRadix
                    if (result > limitBeforeMul) {
                        return null
                    }
                }
    
                result *= unsignedRadix
    
                // Same wrap test: "18446744073709551616" wraps to 0uL and yields null.
                val beforeAdding = result
                result += digit.toUInt().toULong()
                if (result < beforeAdding) {
                    // Adding the digit wrapped around
                    return null
                }
    
                index++
            }
    
            return result
        }
    }
}
