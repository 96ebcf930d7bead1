/*
 * Builds preconfigured android.graphics.Paint objects for fill, stroke and text drawing, each
 * wrapped in a PaintWrapper. Every static obtain method creates one factory on first use, which it
 * needs because PaintWrapper is an inner class. Each call then returns a new wrapper holding a new
 * Paint. Dp sizes pass through ScreenDimens before reaching the Paint, while the resource variant
 * reads pixels and color straight from resources.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Paint;

public class PaintFactory
{
  private static PaintFactory instance;

  public class PaintWrapper
  {
    private Paint paint = new Paint();

    private PaintWrapper(int color)
    {
      // Fill style with antialiasing, for solid shapes.
      paint.setStyle(Paint.Style.FILL);
      paint.setAntiAlias(true);
      paint.setColor(color);
    }

    /**
     * Stroke width is given in dp and converted through ScreenDimens.densityConverter. This
     * constructor differs from the next one only in parameter order.
     */
    private PaintWrapper(int color, int strokeDp, Context context)
    {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(ScreenDimens.densityConverter(context, strokeDp).toPixels());
      paint.setAntiAlias(true);
      paint.setColor(color);
    }

    private PaintWrapper(int color, Context context, int strokeDp)
    {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(ScreenDimens.densityConverter(context, strokeDp).toPixels());
      paint.setAntiAlias(true);
      paint.setColor(color);
    }

    /**
     * Text paint sized in dp. A color of 0 leaves the Paint's default color instead of setting a
     * transparent one.
     */
    public PaintWrapper(int color, Context context, int textSizeDp, boolean bold)
    {
      paint.setStyle(Paint.Style.FILL);
      paint.setFakeBoldText(bold);
      paint.setTextSize(ScreenDimens.densityConverter(context, textSizeDp).toPixels());
      paint.setAntiAlias(true);
      if (color != 0) paint.setColor(color);
    }

    /**
     * dim and color are resource ids: the text size comes in pixels from getDimension and the
     * color from getColor.
     */
    public PaintWrapper(Context context, int dim, int color, boolean bold)
    {
      paint.setStyle(Paint.Style.FILL);
      paint.setFakeBoldText(bold);
      paint.setTextSize(context.getResources().getDimension(dim));
      paint.setColor(context.getResources().getColor(color));
      paint.setAntiAlias(true);
    }

    public Paint getPaint()
    {
      return paint;
    }

    /**
     * Changes the wrapped paint in place, so anyone already holding the result of getPaint sees
     * the new color too.
     */
    public Paint tintPaint(int color)
    {
      paint.setColor(color);
      return paint;
    }
  }

  private PaintWrapper createFillPaint(int color)
  {
    return new PaintWrapper(color);
  }

  private PaintWrapper createStrokePaint(int color, int strokeDp, Context context)
  {
    return new PaintWrapper(color, strokeDp, context);
  }

  private PaintWrapper createTextPaint(int color, Context context, int textSizeDp, boolean bold)
  {
    return new PaintWrapper(color, context, textSizeDp, bold);
  }

  private PaintWrapper createStrokePaintDp(int color, Context context, int strokeDp)
  {
    return new PaintWrapper(color, context, strokeDp);
  }

  private PaintWrapper createTextPaintRes(Context context, int dim, int color, boolean bold)
  {
    return new PaintWrapper(context, dim, color, bold);
  }

  public static PaintWrapper obtainTextPaintRes(Context context, int dim, int color, boolean bold)
  {
    if (instance == null)
    {
      instance = new PaintFactory();
    }
    return instance.createTextPaintRes(context, dim, color, bold);
  }

  public static PaintWrapper obtainTextPaint(int color, Context context, int textSizeDp, boolean bold)
  {
    if (instance == null)
    {
      instance = new PaintFactory();
    }
    return instance.createTextPaint(color, context, textSizeDp, bold);
  }

  public static PaintWrapper obtainFillPaint(int color)
  {
    if (instance == null)
    {
      instance = new PaintFactory();
    }
    return instance.createFillPaint(color);
  }

  public static PaintWrapper obtainStrokePaint(int color, int strokeDp, Context context)
  {
    if (instance == null)
    {
      instance = new PaintFactory();
    }
    return instance.createStrokePaint(color, strokeDp, context);
  }

  public static PaintWrapper obtainStrokePaintDp(int color, Context context, int strokeDp)
  {
    if (instance == null)
    {
      instance = new PaintFactory();
    }
    return instance.createStrokePaintDp(color, context, strokeDp);
  }

}
