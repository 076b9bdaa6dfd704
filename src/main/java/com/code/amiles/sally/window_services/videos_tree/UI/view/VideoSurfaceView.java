package com.code.amiles.sally.window_services.videos_tree.UI.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.FullPlayerSurfaceView;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the video of the given MediaPlayer through an external texture and draws it with the
 * current effect. The picture is fitted into the view at its rotation, then stretched by
 * scaleInc (negative X mirrors), zoomed, shrunk by scaleIn and slid down by transInX (in halves
 * of the view height). Rotation is in degrees, counter-clockwise; -90 lies the video along the
 * rotated UI. The player itself is never prepared, started or paused here.
 */
public class VideoSurfaceView extends GLSurfaceView {
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";
    private MediaPlayer mediaPlayer;
    private volatile ShaderInterface effect = new NoEffect();
    private volatile boolean isEffectChanged = true;
    private boolean updateSurface = false;
    private volatile int videoWidth, videoHeight;
    private volatile float scaleIncX = 1f, scaleIncY = 1f, scaleInX = 1f, scaleInY = 1f;
    private volatile float zoom = 1f, transInX = 0f, rotation = -90f;

    public VideoSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new VideoRenderer());
    }

    /**
     * The player gets a new Surface each time the GL surface is created.
     */
    public void init(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
            }
        });
    }

    /**
     * The shader is taken from the effect on the next frame, and compiled only if it differs.
     */
    public void setEffect(ShaderInterface effect) {
        this.effect = effect;
        isEffectChanged = true;
    }

    public synchronized void setUpdateSurface(boolean updateSurface) {
        this.updateSurface = updateSurface;
    }

    public float getScaleIncX() { return scaleIncX; }
    public float getScaleIncY() { return scaleIncY; }
    public void setScaleIncX(float scaleIncX) { this.scaleIncX = scaleIncX; }
    public void setScaleIncY(float scaleIncY) { this.scaleIncY = scaleIncY; }
    public void setScaleInX(float scaleInX) { this.scaleInX = scaleInX; }
    public void setScaleInY(float scaleInY) { this.scaleInY = scaleInY; }
    public float getZoom() { return zoom; }
    public void setZoom(float zoom) { this.zoom = zoom; }
    public float getTransInX() { return transInX; }
    public void setTransInX(float transInX) { this.transInX = transInX; }

    /**
     * Rotates the picture inside the view; the view itself stays unrotated.
     */
    @Override
    public float getRotation() { return rotation; }

    @Override
    public void setRotation(float rotation) { this.rotation = rotation; }

    private class VideoRenderer implements Renderer, SurfaceTexture.OnFrameAvailableListener {
        private final FloatBuffer quad = FullPlayerSurfaceView.newQuad();
        private final float[] mvpMatrix = new float[16];
        private final float[] stMatrix = new float[16];
        private SurfaceTexture surfaceTexture;
        private String programShader;
        private int program;
        private int textureId;
        private int viewWidth;
        private int viewHeight;

        VideoRenderer() {
            Matrix.setIdentityM(stMatrix, 0);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // A new context holds no program, so the current effect is compiled again.
            program = 0;
            programShader = null;
            isEffectChanged = true;
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            // An idle player keeps the Surface and uses it once it is prepared.
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            surface.release();
            setUpdateSurface(false);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            viewWidth = width;
            viewHeight = height;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            setUpdateSurface(true);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            synchronized (VideoSurfaceView.this) {
                if (updateSurface) {
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(stMatrix);
                    updateSurface = false;
                }
            }
            if (isEffectChanged) {
                isEffectChanged = false;
                String shader = effect.getShader(VideoSurfaceView.this);
                if (!shader.equals(programShader)) {
                    int newProgram = FullPlayerSurfaceView.createProgram(VERTEX_SHADER, shader);
                    if (newProgram != 0) {
                        GLES20.glDeleteProgram(program);
                        program = newProgram;
                    }
                    programShader = shader;
                }
            }

            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (program == 0) {
                return;
            }
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
            computeMvp();
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);

            FullPlayerSurfaceView.drawQuad(program, quad);
        }

        /**
         * Works in view pixels. Until the video size is known, a picture of the rotated view's
         * shape is assumed, so at -90 it fills the view.
         */
        private void computeMvp() {
            float w = viewWidth;
            float h = viewHeight;
            float bw = videoWidth > 0 ? videoWidth : h;
            float bh = videoHeight > 0 ? videoHeight : w;
            double angle = Math.toRadians(rotation);
            float cos = (float) Math.abs(Math.cos(angle));
            float sin = (float) Math.abs(Math.sin(angle));
            float fit = Math.min(w / (bw * cos + bh * sin), h / (bw * sin + bh * cos)) * zoom;
            Matrix.orthoM(mvpMatrix, 0, -w / 2, w / 2, -h / 2, h / 2, -1f, 1f);
            Matrix.translateM(mvpMatrix, 0, 0f, -transInX * h / 2, 0f);
            Matrix.scaleM(mvpMatrix, 0, scaleInX, scaleInY, 1f);
            Matrix.rotateM(mvpMatrix, 0, rotation, 0f, 0f, 1f);
            Matrix.scaleM(mvpMatrix, 0, bw * fit * scaleIncX / 2, bh * fit * scaleIncY / 2, 1f);
        }
    }
}
