package unnamed;

import com.bumptech.glide.request.transition.Transition;

public interface ResourceTransition<R> extends Transition<R> {
}
