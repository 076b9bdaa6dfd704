/*
 * Produces a GLSL fragment shader that warps the view radially around the centre and tints each
 * pixel by a texture value chosen from the warped horizontal offset. The constructor's width and
 * height are written into the source as iResolution whenever getShader builds the string.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class EyeOfSaruman implements ShaderInterface {

    float width;
    float height;

    public EyeOfSaruman(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // Each pixel's distance r from (0.5, 0.5) is remapped to 2*r^2.5 at the same angle, which
        // pulls inner pixels inward: r = 0.5 becomes about 0.354 and r = 0.25 becomes 0.0625. The
        // warped point supplies red and green, and all four channels, alpha included, are
        // multiplied by the row-zero sample at |0.5 - uv.x|.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord;\n" +
                "    \n" +
                "   \tfloat r = sqrt(pow(abs(uv.x - 0.5), 2.0) + pow(abs(uv.y - 0.5), 2.0));\n" +
                "    float phi = atan(uv.x - 0.5, uv.y - 0.5);\n" +
                "    \n" +
                "    float rn = 2.0 * pow(r, 2.5);\n" +
                "    \n" +
                "    uv.y = rn * cos(phi) + 0.5;\n" +
                "    uv.x = rn * sin(phi) + 0.5;\n" +
                "    \n" +
                "    vec4 fft = texture2D(texture, vec2(abs(0.5 - uv.x), 0.0));\n" +
                "    \n" +
                "\tvec4 col = vec4(uv,0.91+0.5*sin(23.0),1.0);\n" +
                "    \n" +
                "    \n" +
                "    col *= fft;\n" +
                "    \n" +
                "    gl_FragColor = col;}\n";

        return shader;
    }
}
