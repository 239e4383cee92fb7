/*
 * An AsyncTask whose background step decodes the green felt drawable, scales it with width and
 * height swapped, and builds a copy rotated 90 degrees; it returns null, and its post-execute step
 * only calls the superclass.
 */
package app.cards.sprite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.R;

public class BackgroundBitmapTask extends AsyncTask<Void, Void, Void>{
    public BackgroundBitmapTask(EmptyHolder holder) {

    }

    @Override
    public Void doInBackground(Void... params) {
        Bitmap loadedImage = BitmapFactory.decodeResource(App.instance.getResources(), R.drawable.bg_green_felt);
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // The scale target swaps the dimensions: an 800 by 600 (width by height) image becomes 600
        // by 800 here, and 800 by 600 again after the 90 degree turn below.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(loadedImage, loadedImage.getHeight(), loadedImage.getWidth(), true);
        // The rotated copy is created but not kept.
        Bitmap.createBitmap(scaledBitmap , 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

}
