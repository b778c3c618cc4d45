/*
 * Maps an error's code to a retry-policy action. The listed fatal codes and any unlisted code
 * stop, 112 and 113 retry, and 512 depends on a parameter.
 */
package unnamed;

import com.android.retry.policy.ErrorAction;

import java.util.HashSet;

public class ResponseClassifier implements ErrorClassifier {
	HashSet<Integer> fatalCodes = new HashSet<>();
	HashSet<Integer> retryCodes = new HashSet<>();
	HashSet<Integer> cappedCodes = new HashSet<>();
	public ResponseClassifier() {
		fatalCodes.add(216);
		fatalCodes.add(217);
		fatalCodes.add(218);
		fatalCodes.add(219);

		fatalCodes.add(511);

		fatalCodes.add(513);

		retryCodes.add(112);
		retryCodes.add(113);

		cappedCodes.add(512);
	}

	@Override
	public ErrorAction classify(AdInfo err) {
		// A null error defers the decision.
		if(err == null) {
			return ErrorAction.DEFER;
		}

		if(fatalCodes.contains(err.getCode())) {
			return ErrorAction.STOP;
		} else if(retryCodes.contains(err.getCode())) {
			return ErrorAction.RETRY;
		} else if(cappedCodes.contains(err.getCode())) {
			// A missing parameter reads as 25, which defers; any value of 24 or below, such as 10,
			// stops.
			int retry = err.getParams().getInt(KeyDecoder.decode(""), 25) ;
			if(retry <= 24) {
				return ErrorAction.STOP;
			} else {
				return ErrorAction.DEFER;
			}
		}

		return ErrorAction.STOP;
	}
}
