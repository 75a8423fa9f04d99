package app.lyrical;

import java.util.HashMap;
import java.util.Map;

/** Animated transform values by their JSON key (a anchor, p position, s scale, r rotation, o opacity, ...). */
public final class Transform {
    public final Map<String, AnimatableValue> properties = new HashMap<>();
}
