package unnamed;

import com.bumptech.glide.load.DataSource;

public interface FetcherFactory<R> {
	ResourceTransition<R> load(DataSource dataSource, boolean isFirstResource);
}
