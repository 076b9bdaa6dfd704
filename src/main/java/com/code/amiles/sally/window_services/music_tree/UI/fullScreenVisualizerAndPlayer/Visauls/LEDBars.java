/*
 * Generates fragment-shader source for a grid of 10 columns by 50 rows of rounded LED cells. A
 * cell is fully lit only while its row height is below the red value sampled from the texture's
 * first row at its column.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class LEDBars implements ShaderInterface {
    float width, height;
    public LEDBars(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The source expects a vertex stage that writes the varying vTextureCoord and a texture bound
     * to the sampler uniform named texture. Under the require directive, compilation fails where
     * that extension is absent.
     */
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // Example: uv (0.37,0.123) snaps to cell p (0.3,0.12). The cell is lit if the red value at
        // x 0.3 exceeds 0.12; otherwise it is kept at a tenth. Its local offset d is (0.2,-0.35),
        // inside the 0.35 edge on both axes, so led is 1. Colour blends from (0,1,2) at the bottom
        // toward (2,0,0) at the top by sqrt(uv.y).
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                " vec2 uv = vTextureCoord;\n" +
                "    const float bands = 10.0;\n" +
                "    const float segs = 50.0;\n" +
                "    vec2 p;\n" +
                "    p.x = floor(uv.x*bands)/bands;\n" +
                "    p.y = floor(uv.y*segs)/segs;\n" +
                "\n" +
                "    float fft  = texture2D( texture, vec2(p.x,0.0) ).x;\n" +
                "    \n" +
                "    vec3 color = mix(vec3(0.0, 1.0, 2.0), vec3(2.0, 0.0, 0.0), sqrt(uv.y));\n" +
                "    float mask = (p.y < fft) ? 1.0 : 0.1;\n" +
                "    vec2 d = fract((uv - p) *vec2(bands, segs)) - 0.5;\n" +
                "    float led = smoothstep(0.5, 0.35, abs(d.x)) *\n" +
                "                smoothstep(0.5, 0.35, abs(d.y));\n" +
                "    vec3 ledColor = led*color*mask;\n" +
                "\n" +
                "  \n" +
                "    gl_FragColor = vec4(ledColor, 1.0);}\n";

        return shader;
    }
}
