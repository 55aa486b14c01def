/*
 * Decides, for each mode, whether rendering should use software, given the platform version, a
 * flag for a limitation below API 28 and a complexity score.
 */
package unnamed;

public enum RenderMode2 {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE;

    /**
     * HARDWARE gives false and SOFTWARE gives true. AUTOMATIC gives true when the limitation
     * applies below 28, when complexity exceeds 4 or when the version is 25 or lower. Example:
     * AUTOMATIC with version 27, no limitation and complexity 3 returns false.
     */
    public boolean useSoftwareRendering(int androidVersion, boolean limitedBeforeApi28, int complexity) {
        int ordinal = ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return true;
            }
            return false;
        } else if (limitedBeforeApi28 && androidVersion < 28) {
            return true;
        } else {
            if (complexity > 4) {
                return true;
            }
            if (androidVersion <= 25) {
                return true;
            }
            return false;
        }
    }
}
