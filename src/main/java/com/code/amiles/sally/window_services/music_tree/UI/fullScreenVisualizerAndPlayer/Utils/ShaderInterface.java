/*
 * Contract for visuals that return GLSL fragment shader source as text.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils;

import android.opengl.GLSurfaceView;

public interface ShaderInterface {
    public String getShader(GLSurfaceView mGlSurfaceView);
}
