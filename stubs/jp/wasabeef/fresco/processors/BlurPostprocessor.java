// Stand-in for fresco-processors (jp.wasabeef.fresco.processors): a Fresco postprocessor that blurs the image.
package jp.wasabeef.fresco.processors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.facebook.imagepipeline.request.BasePostprocessor;

public class BlurPostprocessor extends BasePostprocessor {
    private final int radius;
    private final int sampling;

    /**
     * The context is unused in this stub, whereas the library uses it to blur with RenderScript
     * where the platform offers it.
     */
    public BlurPostprocessor(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public String getName() {
        return "BlurPostprocessor(radius=" + radius + ",sampling=" + sampling + ")";
    }

    /**
     * Blurs a copy shrunk by sampling, then scales it back up into dest.
     */
    @Override
    public void process(Bitmap dest, Bitmap source) {
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Two box-blur passes stand in for the library's RenderScript or stack blur, so the
        // strength and edges of the blur differ.
        boxBlur(px, tmp, w, h, 1, w);
        boxBlur(tmp, px, h, w, w, 1);
        Bitmap blurred = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(blurred, null, new Rect(0, 0, dest.getWidth(), dest.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        if (small != source) {
            small.recycle();
        }
        blurred.recycle();
    }

    /**
     * Averages each pixel over radius pixels on either side along one direction (edges clamped):
     * lines of len pixels step by step, and next lines start line apart.
     */
    private void boxBlur(int[] in, int[] out, int len, int lines, int step, int line) {
        int div = 2 * radius + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[base + Math.min(len - 1, Math.max(0, i)) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                int cOut = in[base + Math.max(0, i - radius) * step];
                int cIn = in[base + Math.min(len - 1, i + radius + 1) * step];
                a += (cIn >>> 24) - (cOut >>> 24);
                r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }
}
