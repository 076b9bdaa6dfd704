/*
 * Generates GLSL ES fragment shader source that draws a horizontal band around the middle row,
 * whose thickness at each column follows the audio level. The band is colored by three
 * phase-shifted quadratic B-splines and gamma-encoded at the end, and the constructor's width and
 * height are written in as the resolution.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class RinesGinesBines implements ShaderInterface {


    float width;
    float height;

    public RinesGinesBines(float width, float height){
        this.width = width;
        this.height = height;
    }

    /**
     * sample1 is a third of the level read at u = uv.x / 0.34. smoothstep(v, 8v, sample1), where v
     * is the distance from the middle row, gives full light while v ≤ sample1/8 and none once v ≥
     * sample1. For example, sample1 0.1 gives full light at v 0.0125, about 0.06 at v 0.05, and
     * none past 0.1.
     */
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // B2_spline maps each component in 0..1 to a quadratic hump that is 0 at both ends and
        // peaks at 0.75. For example, x 0.5 gives t 1.5, which falls in the b1 piece: 0.5·(−4.5 +
        // 9 − 3) = 0.75. The one-third offsets give each channel its own hump. Subtracting f times
        // that from white and raising the result to the 23rd power keeps the middle row near white
        // and deepens the color farther out.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width + ", " + height+");\n" +
                "vec3 B2_spline(vec3 x) { // returns 3 B-spline functions of degree 2\n" +
                "    vec3 t = 3.0 * x;\n" +
                "    vec3 b0 = step(0.0, t)     * step(0.0, 1.0-t);\n" +
                "\tvec3 b1 = step(0.0, t-1.0) * step(0.0, 2.0-t);\n" +
                "\tvec3 b2 = step(0.0, t-2.0) * step(0.0, 3.0-t);\n" +
                "\treturn 0.5 * (\n" +
                "    \tb0 * pow(t, vec3(2.0)) +\n" +
                "    \tb1 * (-2.0*pow(t, vec3(2.0)) + 6.0*t - 3.0) + \n" +
                "    \tb2 * pow(3.0-t,vec3(2.0))\n" +
                "    );\n" +
                "}" +

                "float WIDTH = 1.0;\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord;\n" +
                "    vec2 centered = 2.0 * uv - 1.0;\n" +
                "    centered.x *= iResolution.x / iResolution.y;\n" +
                "\n" +
                "    float dist2 = dot(centered, centered);\n" +
                "    float clamped_dist = smoothstep(0.0, 1.0, dist2);\n" +
                "    float arclength    = abs(atan(centered.y, centered.x) / radians(360.0))+0.01;\n" +
                "    \n" +
                "    // Color variation functions\n" +
                "    float t = 100.0;\n" +
                "    float polychrome = (1.0 + sin(t*10.0))/2.0; // 0 -> uniform color, 1 -> full spectrum\n" +
                "    vec3 spline_args = fract(vec3(polychrome*uv.x-t) + vec3(0.0, -1.0/3.0, -2.0/3.0));\n" +
                "    vec3 spline = B2_spline(spline_args);\n" +
                "    \n" +
                "    float f = abs(centered.y);\n" +
                "    vec3 base_color  = vec3(1.0, 1.0, 1.0) - f*spline;\n" +
                "    vec3 flame_color = pow(base_color, vec3(23.0));\n" +
                "   \n" +
                "    \n" +
                "    float sample1 = texture2D(texture, vec2((uv.x) / 0.34, 0.0)).x/3.;\n" +

                "    \n" +
                "  \n" +
                "\t\n" +
                "    vec3 color = vec3(0.0);\n" +
                "    \n" +
                "    \n" +
                "    float v = abs(uv.y - 0.5);\n" +
                "    color += flame_color * smoothstep(v, v*8.0, sample1);\n" +
                "  \n" +
                "    color = pow(color, vec3(0.4545));\n" +
                "\tgl_FragColor = vec4(color, 1.0);" +
                "}\n";


        return shader;
    }
}
