/*
 * Builds fragment shader source whose red, green and blue are sines and a cosine of screen
 * position offset by three samples of the texture's row 0, taken at its left end, middle and right
 * end. The size given to the constructor is written into the string; the view argument is unused.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class StupidLights implements ShaderInterface {
    float height, width;

    public StupidLights(float width, float height){
        this.width = width;
        this.height = height;
    }
    @Override
    public String getShader(GLSurfaceView glSurfaceView) {
        // With all three samples at 0, red is sin(-x), which is zero or negative across 0..1 and
        // so clamps to black.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord;\n" +
                "    float t = texture2D(texture, vec2(0., 0.)).x ;\n" +
                "    float t1 = texture2D(texture, vec2(0.5, 0.)).x;\n" +
                "    float t2 = texture2D(texture, vec2(1., 0.)).x;\n" +
                "    gl_FragColor = vec4(sin(t*3.15-uv.x),sin(t1*0.7+uv.y),cos(t2*3.27+uv.y*uv.y),1.0);" +
                "}\n";
    }
}
