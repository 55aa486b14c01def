/*
 * Immutable token result carrying the token string with its expiration and creation timestamps.
 * Equality and hashing cover all three values, and equals accepts any TokenResult by reading its
 * getters. Both equals and hashCode call methods on token, so token is expected to be non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class InstallationToken extends TokenResult {
  public final String token;
  public final long tokenExpirationTimestamp;
  public final long tokenCreationTimestamp;

  public InstallationToken(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
    this.token = token;
    this.tokenExpirationTimestamp = tokenExpirationTimestamp;
    this.tokenCreationTimestamp = tokenCreationTimestamp;
  }

  @Override
  @NonNull
  public final String getToken() {
    return this.token;
  }
  @Override
  @NonNull
  public final long getTokenCreationTimestamp() {
    return this.tokenCreationTimestamp;
  }
  @Override
  @NonNull
  public final long getTokenExpirationTimestamp() {
    return this.tokenExpirationTimestamp;
  }
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof TokenResult) {
      TokenResult instToken = (TokenResult) o;
      return this.token.equals(instToken.getToken())
              && (this.tokenExpirationTimestamp == instToken.getTokenExpirationTimestamp())
              && (this.tokenCreationTimestamp == instToken.getTokenCreationTimestamp());
    } else {
      return false;
    }
  }
  @Override
  public final int hashCode() {
    // Each part is XORed in, and the running value is multiplied by 1000003 between parts,
    // starting from the token's own hash.
    int h = (this.token.hashCode() ^ 1000003) * 1000003;
    long expiration = this.tokenExpirationTimestamp;
    // Long timestamps fold their high and low halves; an expiration of 2^32 + 2 gives 1 ^ (2^32 +
    // 2), whose low 32 bits are 3.
    int expirationHash = (int)(expiration >>> 32 ^ expiration);
    long creation = this.tokenCreationTimestamp;
    return (h ^ expirationHash) * 1000003 ^ (int)(creation >>> 32 ^ creation);
  }
  @Override
  public final String toString() {
    return new StringBuilder("InstallationTokenResult{token=").append(this.token)
            .append(", tokenExpirationTimestamp=").append(this.tokenExpirationTimestamp)
            .append(", tokenCreationTimestamp=").append(this.tokenCreationTimestamp).append("}").toString();
  }
}
