/*
 * Returns fragment shader source for a mirrored figure: the left and right halves of the screen
 * are folded onto the same coordinates and lit where the red value sampled from row 0 of the
 * texture, divided by 1.5, exceeds |y|. No size enters the string, so the constructor keeps
 * nothing.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class StinkingLines implements ShaderInterface {

    public StinkingLines(float width, float height){}
    @Override
    public String getShader(GLSurfaceView glSurfaceView) {
        // Folding works so that (0.75, 0.5), by subtracting and doubling, and (0.25, 0.5), by
        // doubling and inverting, both end at (0.5, 0.0), mirroring the halves about the centre.
        // The written channels depend on col.x and col.z only, and col is zero outside the band
        // |uv.y| < fft.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord;\n" +
                "\tif(uv.x > 0.5)\n" +
                "\t{\n" +
                "\t\tuv -= 0.5;\n" +
                "\t\tuv *= 2.;\n" +
                "\t}\n" +
                "\telse\n" +
                "\t{\n" +
                "\t\tuv *= 2.;\n" +
                "\t\tuv = 1. - uv;\n" +
                "\t}\n" +
                "\n" +
                "\tfloat fft  = texture2D( texture, vec2(uv.x,0.0) ).x / 1.5; \n" +
                "\tfloat dr = length(uv);\n" +
                "\tfloat radius = 2.5;\n" +
                "\t\n" +
                "\tvec3 col = vec3(0.);\n" +
                "\tif( abs(uv.y)<fft )\n" +
                "\t{\n" +
                "\t\tcol = mix( vec3(0.), vec3( fft, fft*(1.0-fft), 1.0-fft ) * fft * fft, fft);\n" +
                "\t}\n" +
                "\n" +
                "\n" +
                "\tgl_FragColor.x = 0.5 - smoothstep(dr, 0.0, radius * col.x);\n" +
                "\tgl_FragColor.y = 0.5 - smoothstep(dr, 0.0, radius * col.z);\n" +
                "\tgl_FragColor.z = 0.5 - smoothstep(dr, 0.0, radius * col.x);" +
                "}\n";
    }
}
