/*
 * Exposes FrameBits values as Long constants; OR with 0L leaves each value unchanged. Because
 * aliased names share one bit, code that tests a mask cannot tell them apart.
 */
package unnamed

/**
 * Named values taken from [FrameBits]; several entries share the same value.
 */
object FrameFlags {
  val FLAG_A = 0L or FrameBits.FLAG_A
  val FLAG_B = 0L or FrameBits.FLAG_B
  val FLAG_C = 0L or FrameBits.FLAG_C
  val FLAG_D = 0L or FrameBits.FLAG_D
  val FLAG_E = 0L or FrameBits.FLAG_E
  val FLAG_F = 0L or FrameBits.FLAG_F
  val FLAG_G = 0L or FrameBits.FLAG_G
  val FLAG_H = 0L or FrameBits.FLAG_H
  val FLAG_I = 0L or FrameBits.FLAG_I
  val FLAG_J = 0L or FrameBits.FLAG_J
  val FLAG_K = 0L or FrameBits.FLAG_K
  /**
   * Same bit as FLAG_K.
   */
  val FLAG_L = 0L or FrameBits.FLAG_K
  val FLAG_M = 0L or FrameBits.FLAG_M
  val FLAG_N = 0L or FrameBits.FLAG_N
  val FLAG_O = 0L or FrameBits.FLAG_O
  /**
   * Same bit as FLAG_O.
   */
  val FLAG_P = 0L or FrameBits.FLAG_O
  val FLAG_Q = 0L or FrameBits.FLAG_Q
  /**
   * Same bit as FLAG_G.
   */
  val FLAG_R = 0L or FrameBits.FLAG_G
  val FLAG_S = 0L or FrameBits.FLAG_S
  val FLAG_T = 0L or FrameBits.FLAG_T
  val FLAG_U = 0L or FrameBits.FLAG_U
  /**
   * Same bit as FLAG_U.
   */
  val FLAG_V = 0L or FrameBits.FLAG_U
  val FLAG_W = 0L or FrameBits.FLAG_W
  val FLAG_X = 0L or FrameBits.FLAG_X
  val FLAG_Y = 0L or FrameBits.FLAG_Y
  val FLAG_Z = 0L or FrameBits.FLAG_Z
  val FLAG_AA = 0L or FrameBits.FLAG_AA
  /**
   * Same bit as FLAG_AA.
   */
  val FLAG_AB = 0L or FrameBits.FLAG_AA
  /**
   * Same bit as FLAG_E.
   */
  val FLAG_AC = 0L or FrameBits.FLAG_E
  val FLAG_AD = 0L or FrameBits.FLAG_AD
  val FLAG_AE = 0L or FrameBits.FLAG_AE
  val FLAG_AF = 0L or FrameBits.FLAG_AF
  /**
   * Same bit as FLAG_AF.
   */
  val FLAG_AG = 0L or FrameBits.FLAG_AF
  val FLAG_AH = 0L or FrameBits.FLAG_AH
  /**
   * This and FLAG_AJ both equal FLAG_A.
   */
  val FLAG_AI = 0L or FrameBits.FLAG_A
  val FLAG_AJ = 0L or FrameBits.FLAG_A
  val FLAG_AK = 0L or FrameBits.FLAG_AK
  val FLAG_AL = 0L or FrameBits.FLAG_AL
  val FLAG_AM = 0L or FrameBits.FLAG_AM
  val FLAG_AN = 0L or FrameBits.FLAG_AN
  val FLAG_AO = 0L or FrameBits.FLAG_AO
  val FLAG_AP = 0L or FrameBits.FLAG_AP
  val FLAG_AQ = 0L or FrameBits.FLAG_AQ
  val FLAG_AR = 0L or FrameBits.FLAG_AR
  val FLAG_AS = 0L or FrameBits.FLAG_AS
  /**
   * Same bit as FLAG_AS.
   */
  val FLAG_AT = 0L or FrameBits.FLAG_AS
  val FLAG_AU = 0L or FrameBits.FLAG_AU
}
