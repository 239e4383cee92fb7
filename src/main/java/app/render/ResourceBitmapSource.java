/*
 * Supplies a bitmap by decoding a drawable resource, keeping the resource id in the inherited
 * flags field.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ResourceBitmapSource extends SpriteBase {

    public ResourceBitmapSource(int resourceId) {
        flags = resourceId;
    }

    @Override
    public Bitmap loadBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), flags);
    }
}
