/*
 * Holds the paints and gradient tables for drawing drop shadows. setBaseColor takes one base color
 * and derives three colors from it by replacing its alpha with 68, 20 and 0. The first of these
 * becomes the shadow paint color. The constructor applies black, which gives 0x44000000,
 * 0x14000000 and 0x00000000.
 */
package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

/** Paints, colors and gradient tables used to draw drop shadows. */
public final class ShadowRenderer {
  public int startAlpha;
  public int midAlpha;
  public int endAlpha;

  public final Path shadowPath = new Path();
  public final Paint clearPaint = new Paint();
  @NonNull public final Paint shadowPaint;
  @NonNull public final Paint cornerPaint;
  @NonNull public final Paint edgePaint;

  /**
   * Static, so every instance shares these arrays; the color arrays start as zeros and nothing in
   * this class fills them.
   */
  public static final int[] linearColors = new int[4];
  public static final float[] linearStops = {0.0F, 0.0F, 0.5F, 1.0F};
  public static final int[] radialColors = new int[3];
  public static final float[] radialStops = {0.0F, 0.5F, 1.0F};

  public ShadowRenderer() {
    shadowPaint = new Paint();
    setBaseColor(Color.BLACK);

    clearPaint.setColor(Color.TRANSPARENT);

    cornerPaint = new Paint(Paint.DITHER_FLAG);
    cornerPaint.setStyle(Paint.Style.FILL);

    // Copies cornerPaint's dither flag and fill style, so edge and corner fills are drawn alike.
    edgePaint = new Paint(cornerPaint);
  }

  public final void setBaseColor(int color) {
    startAlpha = ColorUtils.setAlphaComponent(color, 68);
    midAlpha = ColorUtils.setAlphaComponent(color, 20);
    endAlpha = ColorUtils.setAlphaComponent(color, 0);
    shadowPaint.setColor(startAlpha);
  }
}
