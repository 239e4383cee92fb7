/*
 * Draws its image clipped to rounded corners whose radius comes from a dimension resource, reusing
 * one path and rectangle allocated once instead of new objects per draw.
 */
package com.lantafen.freecell.solitaire.pro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lantafen.freecell.solitaire.pro.R;

public class RoundedImageView extends AppCompatImageView {

    public Path roundedPath;
    public RectF bounds;
    public int cornerRadius;

    public RoundedImageView(Context context, AttributeSet set) {
        super(context, set);

        roundedPath = new Path();
        bounds = new RectF();
        // The cast truncates the pixel size, so 12.7 becomes 12.
        cornerRadius = (int) getResources().getDimension(R.dimen.dialog_radius);
    }

    @Override
    public void onDraw(Canvas canvas) {

        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        bounds.bottom = getHeight();

        // Clip the image to a rounded rectangle matching the current view size
        roundedPath.reset();
        roundedPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        // Clipping must come before super.onDraw, or the image would be drawn with square corners.
        canvas.clipPath(roundedPath);

        super.onDraw(canvas);
    }
}
