/*
 * Function1 that casts its argument to Candidate and returns true when it is non-null and false
 * for null.
 */
package unnamed;

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;

import kotlin.jvm.functions.Function1;

public final class NonNullPredicate implements Function1 {
  @Override
  public final Object invoke(Object p) {
    Candidate candidate = (Candidate) p;
    String tag = BottomNavBarActivity.TAG;
    return candidate != null;
  }
}
