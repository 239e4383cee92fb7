/*
 * Renders a range of characters into a single square alpha-only texture and then lays out strings
 * as textured quads from it. loadBitmap must run before drawText, because only loadBitmap fills
 * the advance widths, glyph rectangles and cell sizes that drawText reads. Every glyph gets a cell
 * of the same size: the widest advance plus padding on each side, and the font height plus
 * baselineOffset. drawText looks up each character's cell and advance, then appends one quad per
 * character to the mesh chosen by index.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.cards.sprite.CardSprites;

import java.util.ArrayList;

public class FontAtlas extends SpriteBase {
    public int glyphWidth;
    public int lineHeight;
    public SparseIntArray advances;
    public SparseArray<Rect> glyphRects;
    public ArrayList<Integer> rangeStarts;
    public ArrayList<Integer> rangeEnds;
    public int textSize;
    public int fallbackChar = ' ';
    public int horizontalPadding;
    public int baselineOffset;
    public Typeface typeface;

    /**
     * By default the atlas covers the printable ASCII range from space to '~' (126) at text size
     * 24. Further ranges can be added to rangeStarts and rangeEnds before loading, keeping the two
     * lists the same length.
     */
    public FontAtlas(Typeface typeface) {
        rangeStarts = new ArrayList<Integer>();
        rangeEnds = new ArrayList<Integer>();
        textSize = 24;
        horizontalPadding = 2;
        baselineOffset = 4;
        rangeStarts.add((int) ' ');
        rangeEnds.add(126);
        this.typeface = typeface;
    }

    @Override
    public Bitmap loadBitmap(Context context) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(CardSprites.whiteColor);
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The line height covers both the part of the font above the baseline and the part below
        // it, rounded up to whole pixels.
        int height = (int) Math.ceil(Math.abs(fm.bottom) + Math.abs(fm.top));
        int maxWidth = 0;
        advances = new SparseIntArray();
        char[] s = new char[2];
        float[] w = new float[2];
        int i, width;
        char ascii;
        for (int r = 0, len = rangeStarts.size(); r < len; r++) {
            char start = (char) ((int) rangeStarts.get(r));
            char end = (char) ((int) rangeEnds.get(r));
            for (ascii = start; ascii <= end; ascii++) {
                s[0] = ascii;
                paint.getTextWidths(s, 0, 1, w);
                // Advances are rounded up, so glyphs placed side by side never overlap.
                width = (int) Math.ceil(w[0]);
                advances.put(ascii, width);
                if (width > maxWidth)
                    maxWidth = width;
            }
        }
        glyphWidth = maxWidth + horizontalPadding * 2;
        lineHeight = height + baselineOffset;

        // The texture side is picked from the larger cell dimension. For example, cells of 20x32
        // give 32, which selects 512.
        int idealSize = Math.max(glyphWidth, lineHeight);
        int size;
        if (idealSize <= 24)
            size = 256;
        else if (idealSize <= 40)
            size = 512;
        else if (idealSize <= 80)
            size = 1024;
        else if (idealSize <= 160)
            size = 2048;
        else
            size = 4096;

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        bitmap.eraseColor(CardSprites.transparentColor);
        glyphRects = new SparseArray<Rect>();

        int x = 0;
        int y = 0;
        for (int r = 0, len = rangeStarts.size(); r < len; r++) {
            char start = (char) ((int) rangeStarts.get(r));
            char end = (char) ((int) rangeEnds.get(r));
            for (ascii = start; ascii <= end; ascii++) {
                s[0] = ascii;
                // The glyph is drawn with its left edge padded into the cell and its baseline
                // baselineOffset pixels above the bottom of the cell.
                canvas.drawText(s, 0, 1, horizontalPadding + x, lineHeight + y - baselineOffset, paint);
                glyphRects.put(ascii, new Rect(x, y, x + glyphWidth, y + lineHeight));

                x += glyphWidth;
                // The cursor wraps to the next row as soon as another full cell would not fit in
                // the width.
                if (x + glyphWidth > size) {
                    x = 0;
                    y += lineHeight;
                }
            }
        }
        return bitmap;
    }

    /**
     * Draws text so that y is its vertical centre, and x is either the left edge or, when center
     * is set, the horizontal centre.
     */
    public void drawText(String text, int x, int y, float scale, int index, boolean center) {
        int advance = 0, width = 0;
        for (int i = 0, len = text.length(); i < len; i++) {
            advance = advances.get(text.charAt(i));
            width += advance;
        }
        int w = (int) (glyphWidth * scale);
        int h = (int) (lineHeight * scale);
        // Extra spacing per character when scaled, taken from the last character's advance. With
        // scale 2 and a last advance of 10, each glyph moves 10 pixels further.
        int s = (int) (advance * (scale - 1));
        if (center)
            x = x - (width / 2 + horizontalPadding + (text.length() * s / 2));
        y = y - h / 2;
        Rect dest = new Rect();
        char c;
        Rect rect;
        for (int i = 0; i < text.length(); i++) {
            c = text.charAt(i);
            rect = glyphRects.get(c);
            // SparseIntArray.get returns 0 for a key it does not have, so advance is 0 here for
            // characters outside the atlas until the fallback replaces it.
            advance = advances.get(c);
            if (rect == null) {
                // characters missing from the atlas are drawn as the fallback glyph
                rect = glyphRects.get(fallbackChar);
                advance = advances.get(fallbackChar);
            }
            dest.set(x, y, x + w, y + h);
            getMesh(index).addQuad(rect, dest);
            x += advance + s;
        }
    }
}
