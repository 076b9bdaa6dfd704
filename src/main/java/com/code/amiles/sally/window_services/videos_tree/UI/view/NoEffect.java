/*
 * Supplies a pass-through fragment shader that samples the external video texture at each
 * fragment's coordinate and writes that colour out.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.view;

import android.opengl.GLSurfaceView;

/**
 * Shows the video frame unchanged.
 */
public class NoEffect implements ShaderInterface {

    @Override
    public String getShader(GLSurfaceView videoGLSurfaceView) {
        // Returns the same source on every call, so the renderer's string comparison compiles it
        // only once.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n";
    }
}
