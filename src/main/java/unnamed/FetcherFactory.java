/*
 * Supplies a Glide Transition for a resource, given its data source and whether it is the first
 * load.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface FetcherFactory<R> {
	Transition<R> load(DataSource dataSource, boolean isFirstResource);
}
