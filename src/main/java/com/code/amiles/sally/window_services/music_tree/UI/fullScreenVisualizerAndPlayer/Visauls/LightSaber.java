/*
 * Builds fragment-shader source that draws a vertical glowing line. Its bend, wobble, brightness
 * and tint come from four samples of the texture's first row, at x 0, 0.35, 0.65 and 1, each with
 * its own weight.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class LightSaber implements ShaderInterface {
    float width, height;
    public LightSaber(float width, float height){
        this.width = width;
        this.height = height;
    }
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // Glow accumulates over 13 passes as |1/uv.x| times freqs[3]*0.01, so brightness falls off
        // with horizontal distance from the bent line. With freqs[1] at 0 and freqs[3] at 2, a
        // point 0.1 from the line collects 13 times 0.2, about 2.6, before tinting by (freqs[0],
        // freqs[1], 2*freqs[2]). A zero sample at x 1 leaves d at 0 and the frame black.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord;\n" +
                "    uv = -1.0 + 2.0 * uv;\n" +
                "    uv.x *= iResolution.x / iResolution.y;\n" +
                "    float freqs[4];\n" +
                "    freqs[0] = 0.6 * texture2D( texture, vec2( 0.00, 0.0 ) ).x;\n" +
                "    freqs[1] = 0.6 * texture2D( texture, vec2( 0.35, 0.0 ) ).x;\n" +
                "    freqs[2] = 1.5 * texture2D( texture, vec2( 0.65, 0.0 ) ).x;\n" +
                "    freqs[3] = 2. * texture2D( texture, vec2( 1.0, 0.0 ) ).x;\n" +
                "    \n" +
                "    uv.x += sin(uv.y * uv.y + 2.0 * 1.5) * freqs[3]/3.0;\n" +
                "    \n" +
                "    float d = 0.0;\n" +
                "    \n" +
                "    for (float i = 0.0; i < 13.0; i++) {\n" +
                "        uv.x += sin(i * cos(10.0 * 0.1) * 20.0 + 10.0 * 0.5 + uv.y * 4.0) * freqs[1] * 0.1;\n" +
                "        d += abs(1.0 / uv.x) * freqs[3] * 0.01;  \n" +
                "    }\n" +
                "    vec3 colour = vec3(freqs[0], freqs[1], freqs[2] * 2.0) * d;\n" +
                "     gl_FragColor = vec4(colour, 1.0);}\n";

        return shader;
    }
}
