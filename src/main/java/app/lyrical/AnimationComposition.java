package app.lyrical;

/** The animation that parsed keyframes belong to. */
public class AnimationComposition {
}
