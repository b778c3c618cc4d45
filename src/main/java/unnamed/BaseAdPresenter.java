/*
 * A loaded native ad that, when shown, adds a new NativeAdLayout to the given parent, lets the
 * subclass bind its holder into it, and then reports onAdShowed to the load callback. release and
 * onDestroy remove the layout from that parent again.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.widget.views.NativeAdLayout;

/** A loaded native ad that, shown, binds its holder's ad into a layout added to the container. */
public abstract class BaseAdPresenter<P, H> extends AdInstance<H> {
    public P placement;
    public H holder;
    public NativeAdLayout layout;
    public ViewGroup container;

    public BaseAdPresenter() {
        super(null);
    }

    public abstract void bind();

    protected void bindText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view, so blank fields take no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void release() {
        if (container != null) container.removeView(layout);
        // Clearing the container makes a repeated release do nothing.
        container = null;
    }

    @Override
    protected void onShow(ViewGroup parent, int limit) {
        container = parent;
        layout = new NativeAdLayout(parent.getContext());
        parent.addView(layout);
        bind();
        if (loadCallback != null) loadCallback.onAdShowed(session);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
