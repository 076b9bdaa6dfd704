/*
 * Draws a GLSL visual on a full-screen quad, fed each frame with the music spectrum. The UI thread
 * hands over a ShaderInterface through init. The GL thread compiles it on the next frame,
 * refreshes the shared spectrum data, writes the first 512 bins into a byte texture and draws. The
 * static helpers let other surfaces build and draw their own programs the same way.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.code.amiles.sally.window_services.music_tree.UI.FullScreenPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the chosen visual over the whole view. The spectrum goes to the visual as a 512 x 1
 * luminance texture named texture, refreshed every frame.
 */
public class FullPlayerSurfaceView extends GLSurfaceView {
    private static final String TAG = "FullPlayerSurfaceView";
    /**
     * A power of two, which GL ES 2.0 requires for the REPEAT wrap set on this texture.
     */
    private static final int BINS = 512;
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";
    /**
     * Four (x, y, s, t) vertices in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right. Each vertex takes 4 floats, so the stride is 16 bytes.
     */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f};
    /**
     * Volatile because init writes it on the UI thread and onDrawFrame reads it on the GL thread.
     */
    private volatile ShaderInterface visual;

    public FullPlayerSurfaceView(Context context) {
        super(context);
        // GLSurfaceView requires the client version to be set before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(new VisualRenderer());
    }

    /**
     * Only keeps the visual; the GL thread compiles it on its next frame.
     */
    public void init(ShaderInterface visual) {
        this.visual = visual;
    }

    /**
     * Returns 0 on a compile error, and createProgram then skips linking.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Also compiles the video surface's effects; 0 when the shaders fail (logged). */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = 0;
        if (vertex != 0 && fragment != 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] == 0) {
                Log.e(TAG, GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        // Deleting an attached shader only flags it, and GL ignores a delete of 0, so both calls
        // are harmless on every path.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    /** A full-screen quad of (x, y, s, t) vertices, one buffer per renderer. */
    public static FloatBuffer newQuad() {
        // Direct, native-order memory is needed because GL reads the floats straight from the
        // buffer; 16 floats x 4 bytes = 64 bytes.
        FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        return quad;
    }

    /** Draws the quad through the program's aPosition and aTextureCoord. */
    public static void drawQuad(int program, FloatBuffer quad) {
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        quad.position(0);
        // aPosition is declared as vec4 but gets 2 components, so GL fills z = 0 and w = 1.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        // Moving to float 2 points the second attribute at the s, t pair of the first vertex.
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private class VisualRenderer implements Renderer {
        private final FloatBuffer quad = newQuad();
        /**
         * allocateDirect zero-fills it, so the texture first uploaded in onSurfaceCreated is all
         * black.
         */
        private final ByteBuffer spectrum = ByteBuffer.allocateDirect(BINS);
        private int program;
        private int textureId;
        /**
         * The visual that program belongs to; when it differs from visual, the next frame
         * recompiles.
         */
        private ShaderInterface compiled;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // A new context holds no program, so the current visual is compiled again.
            program = 0;
            compiled = null;
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Rows are read as tightly packed bytes, one byte per luminance texel.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            spectrum.position(0);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, BINS, 1, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, spectrum);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // A single read of the volatile field, so the checks and the compile all use the same
            // visual.
            ShaderInterface v = visual;
            // The flag forces a rebuild even when the same visual object stays selected.
            if (v != null && (StaticVariablesFullMusicPlayer.isEffectProgramChanged || v != compiled)) {
                StaticVariablesFullMusicPlayer.isEffectProgramChanged = false;
                int newProgram = createProgram(VERTEX_SHADER, v.getShader(FullPlayerSurfaceView.this));
                // When compilation fails, the last working program stays in use. Since compiled is
                // still set, the failed visual is not retried each frame.
                if (newProgram != 0) {
                    // On the first compile program is 0, and GL ignores glDeleteProgram(0).
                    GLES20.glDeleteProgram(program);
                    program = newProgram;
                }
                compiled = v;
            }

            // destroy() clears the shared data after pausing this view.
            CalculateData data = FullScreenPlayer.data;
            if (data != null) {
                data.updateData();
            }
            // The loop reads entries 0 to 511, so the buffer must hold at least BINS values.
            float[] fft = CalculateData.fftDataBuffer;
            spectrum.position(0);
            for (int i = 0; i < BINS; i++) {
                // Scales 0..1 to a byte and clamps, so 0.5 gives 127 and 1.2 gives 255. The cast
                // turns 255 into -1, which GL reads back as unsigned 255.
                spectrum.put((byte) Math.max(0, Math.min(255, (int) (fft[i] * 255))));
            }
            spectrum.position(0);

            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Until a program has compiled, the frame is just cleared to black.
            if (program == 0) {
                return;
            }
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Replaces the texels in place without reallocating the texture made in
            // onSurfaceCreated.
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, BINS, 1,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, spectrum);
            // Binds the shader's sampler named texture to unit 0, where the spectrum texture was
            // just bound.
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "texture"), 0);

            drawQuad(program, quad);
        }
    }
}
