/*
 * Holds one drawable resource id constant; the private constructor blocks instantiation.
 */
package no.nordicsemi.android.common.logger;

public final class R$drawable {
  public static final int ic_logger = 0x7f080239;

  private R$drawable() { }
}
