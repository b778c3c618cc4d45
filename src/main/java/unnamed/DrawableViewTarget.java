package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class DrawableViewTarget extends DrawableImageViewTarget {
    public DrawableViewTarget(ImageView view) {
        super(view);
    }
}
