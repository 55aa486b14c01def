/*
 * Interface adding no members beyond those of ThemeSource2.
 */
package unnamed

interface WatchfaceBinding : ThemeSource2
