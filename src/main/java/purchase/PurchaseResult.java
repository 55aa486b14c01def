package purchase;

/**
 * The outcome of one in-app purchase flow, as the billing manager reports it to its listener:
 * a status, the billing response code, a message for the user and, on success, the purchase's
 * token (the purchase JSON that the server checks).
 */
public class PurchaseResult {

    public enum Status {
        OK,
        CANCELED,
        ERROR
    }

    public final Status status;
    public final int responseCode;
    public final String message;
    public final String purchaseToken;

    public PurchaseResult(Status status, int responseCode, String message, String purchaseToken) {
        this.status = status;
        this.responseCode = responseCode;
        this.message = message;
        this.purchaseToken = purchaseToken;
    }

    public boolean isSuccess() {
        return status == Status.OK;
    }

    public boolean isFailure() {
        return status != Status.OK;
    }
}
