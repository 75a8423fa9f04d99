/*
 * Holds the settings of one shape in a Lottie animation: geometry, fill, stroke, dash, trim, join
 * and cap styles, miter limit and a hidden flag. createContent turns these settings into drawable
 * content. The constructor stores each value as given, without checks, and the renderer gets this
 * whole object to read the final fields.
 */
package app.lyrical;

import java.util.List;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeContent implements ContentFactory {
  public final String name;
  public final ShapeType shapeType;
  public final ShapeData shapeParams;
  public final FillData fillParams;
  public final StrokeData strokeParams;
  public final StrokeData dashParams;
  public final FloatValue trimParams;
  public final ShapeStyles.JoinType joinType;
  public final ShapeStyles.CapType capType;
  public final float miterLimit;
  /**
   * Kept as the list passed in, so the caller's later changes to it show through.
   */
  public final List<FloatValue> dashPattern;
  public final FloatValue dashOffset;
  public final boolean hidden;

  public ShapeContent(String name, ShapeType shapeType, ShapeData shapeParams,
                      FillData fillParams,
                      StrokeData strokeParams,
                      StrokeData dashParams,
                      FloatValue trimParams,
                      ShapeStyles.JoinType joinType, ShapeStyles.CapType capType, float miterLimit,
                      List<FloatValue> dashPattern, FloatValue dashOffset, boolean hidden) {
    this.name = name;
    this.shapeType = shapeType;
    this.shapeParams = shapeParams;
    this.fillParams = fillParams;
    this.strokeParams = strokeParams;
    this.dashParams = dashParams;
    this.trimParams = trimParams;
    this.joinType = joinType;
    this.capType = capType;
    this.miterLimit = miterLimit;
    this.dashPattern = dashPattern;
    this.dashOffset = dashOffset;
    this.hidden = hidden;
  }

  /**
   * Each call returns a new ShapeRenderer for the given drawable and layer, and every such
   * renderer shares this settings object.
   */
  @Override
  public Content createContent(LottieDrawable drawable,
                               BaseLayer layer) {
    return new ShapeRenderer(drawable, layer, this);
  }
}
