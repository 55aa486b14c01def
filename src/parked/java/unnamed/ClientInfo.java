/*
 * Immutable value pairing a client type with Android client info. Equality and hashing use both
 * fields, and equals reads the other side through the ClientInfoBase getters, so it can equal
 * other implementations that hold the same values.
 */
package unnamed;

/** Auto-value backed {@link ClientInfoBase}. */
public final class ClientInfo extends ClientInfoBase {

  public final ClientInfoBase.ClientType clientType;
  public final AndroidClientInfo androidClientInfo;

  public ClientInfo(ClientInfoBase.ClientType clientType, AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public final AndroidClientInfoBase getAndroidClientInfo() {
    return this.androidClientInfo;
  }

  @Override
  public final ClientInfoBase.ClientType getClientType() {
    return this.clientType;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A null field matches only a null from the other side's getter, so two instances with both
    // fields null are equal.
    if (o instanceof ClientInfoBase) {
      ClientInfoBase that = (ClientInfoBase) o;
      return ((clientType == null)
          ? (that.getClientType() == null)
          : (clientType.equals(that.getClientType()))) &&
      ((androidClientInfo == null)
          ? (that.getAndroidClientInfo() == null)
          : (androidClientInfo.equals(that.getAndroidClientInfo())));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is XORed in after a multiply by 1000003, with null counting as 0; with both
    // fields null the result is 1000003 squared wrapped to int, which is -721379959.
    int h = 1;
    h *= 1000003;
    h ^= (clientType == null) ? 0 : clientType.hashCode();
    h *= 1000003;
    h ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "ClientInfo{"
        + "clientType=" + clientType + ", "
        + "androidClientInfo=" + androidClientInfo
        + "}";
  }

}
