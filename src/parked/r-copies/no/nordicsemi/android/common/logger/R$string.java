/*
 * Holds one string resource id constant; the private constructor blocks instantiation.
 */
package no.nordicsemi.android.common.logger;

public final class R$string {
  public static final int open_logger = 0x7f120283;

  private R$string() { }
}
