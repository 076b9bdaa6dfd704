/*
 * Supplies fragment-shader text that paints each horizontal row one colour, glowing blue where the
 * texture sample read for that row matches one minus the row coordinate.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class VericalMagic implements ShaderInterface {
    float width;
    float height;
    public VericalMagic(float w, float h){
        width = w;
        height = h;
    }
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView){
        // The vertical coordinate picks the sample (x = uv.y), so every pixel in a row shares one
        // value. The row's colour is (.001, .005, .03) divided by the gap; a gap of 0.1, for
        // example, gives blue 0.3 and green 0.05.
        String shader = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +

                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "    float bar = texture2D( texture, vec2(uv.y, .0) ).x;\n" +
                "    vec3 barColor = vec3(.001, .005, .03) / abs(bar - (1. - uv.y));\n" +
                "\n" +
                "    gl_FragColor = vec4(barColor, 1.0);}\n" +
                "";
        return shader;
    }
}
