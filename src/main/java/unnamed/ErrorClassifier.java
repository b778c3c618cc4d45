/*
 * Maps an ad error given as AdInfo to the retry policy's ErrorAction.
 */
package unnamed;

import com.android.retry.policy.ErrorAction;

public interface ErrorClassifier {
    ErrorAction classify(AdInfo err);
}
