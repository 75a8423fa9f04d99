package app.lyrical;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

/** A shape model that makes the content drawing it on a layer. */
public interface ContentFactory {
    Content createContent(LottieDrawable drawable, BaseLayer layer);
}
