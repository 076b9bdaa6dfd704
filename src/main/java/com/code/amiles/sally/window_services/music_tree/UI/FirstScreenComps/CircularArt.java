package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * The album art drawn as a round disc of width x height pixels. rotate() turns it one degree, so
 * at one call every 10 ms it makes a turn in 3.6 s.
 */
public class CircularArt extends View {
    private int width, height;
    private float angle = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularArt(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    public void setImagePath(String path) {
        setBitmap(BitmapFactory.decodeFile(path));
    }

    public void setImageRes(int res) {
        setBitmap(BitmapFactory.decodeResource(getResources(), res));
    }

    // A file or resource that does not decode leaves the previous art.
    private void setBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    public void rotate() {
        angle = (angle + 1) % 360;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint.getShader() == null) return;
        canvas.rotate(angle, width / 2f, height / 2f);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
    }
}
