package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.logging.Logger;
import com.google.firebase.FirebaseException;

/**
 * Callbacks for phone number verification.
 */
public abstract class PhoneAuthCallbacks {

  /**
   * One static logger tagged PhoneAuthProvider is shared by every instance.
   */
  private static final Logger logger = new Logger("PhoneAuthProvider");

  /**
   * Called when a verification code has been sent.
   *
   * @param verificationId the verification id
   * @param forceResendingToken the force resending token
   */
  public void onCodeSent(
      @NonNull String verificationId, @NonNull ForceResendingToken forceResendingToken) {}

  /**
   * Called in cases where the automatic SMS retrieval has timed-out.
   *
   * @param verificationId the verification id
   */
  public void onCodeAutoRetrievalTimeOut(@NonNull String verificationId) {
    // By default a timeout is only logged at debug level. Subclasses must implement the two
    // abstract methods, while onCodeSent does nothing unless overridden.
    logger.d("Sms auto retrieval timed-out.");
  }

  /**
   * Called when the verification has completed.
   *
   * @param credential the phone authentication credential
   */
  public abstract void onVerificationCompleted(@NonNull AuthCredential credential);

  /**
   * Called when the verification has failed.
   *
   * @param e the exception
   */
  public abstract void onVerificationFailed(@NonNull FirebaseException e);
}
