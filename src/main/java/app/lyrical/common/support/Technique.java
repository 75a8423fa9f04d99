/*
 * The two text entrance effects TechniqueAnimator can play.
 */
package app.lyrical.common.support;

public enum Technique {
    FadeIn, RubberBand
}
