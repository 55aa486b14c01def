/*
 * Packs and reads an int of capability flags whose low three bits hold a support level, and
 * declares accessors for flags, per-format info and a name.
 */
package unnamed;

public interface FlagsHelper
{
    // The lowest three bits hold the support level
    static boolean isSupported(final int flags, final boolean allowExceeding) {
        final int level = flags & 7;
        // Level 4 always passes; level 3 passes only when allowExceeding is set.
        return level == 4 || allowExceeding && level == 3;
    }
    
    static int combine(final int supportLevel, final int adaptiveFlags, final int tunnelingFlags, final int decoderFlags) {
        // Bit 0x80 is always set in the combined flags.
        return supportLevel | adaptiveFlags | tunnelingFlags | 0x80 | decoderFlags;
    }
    
    public int getFlags();
    
    public int getInfo(final TrackFormatInfo format);
    
    public String getName();
    
    interface Listener {}
}
