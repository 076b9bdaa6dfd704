/*
 * Returns shader text to use with the given GLSurfaceView.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.view;

import android.opengl.GLSurfaceView;

public  interface ShaderInterface {
    String getShader(GLSurfaceView videoGLSurfaceView);
}
