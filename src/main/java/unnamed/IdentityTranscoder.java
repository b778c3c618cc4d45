package unnamed;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/** Hands a resource on as it is. */
public class IdentityTranscoder<Z> extends UnitTranscoder<Z> {
}
