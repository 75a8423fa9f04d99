/*
 * Hands out a builder that keeps a container and a colour array; build() makes an EmitterHandle
 * from both, adds it over the whole container and starts its animator before handing it back.
 */
package app.lyrical.common.support;

import android.view.ViewGroup;

/** Builds a particle rain over a container, tinted with the given colours. */
public class ParticleFactory {
    public static Builder createBuilder(ViewGroup container, int[] colors) {
        return new Builder(container, colors);
    }

    public static class Builder {
        final ViewGroup container;
        final int[] colors;

        Builder(ViewGroup container, int[] colors) {
            this.container = container;
            this.colors = colors;
        }

        public EmitterHandle build() {
            EmitterHandle emitter = new EmitterHandle(container, colors);
            // MATCH_PARENT in both directions makes the emitter cover the full container.
            container.addView(emitter, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emitter.animator.start();
            return emitter;
        }
    }
}
