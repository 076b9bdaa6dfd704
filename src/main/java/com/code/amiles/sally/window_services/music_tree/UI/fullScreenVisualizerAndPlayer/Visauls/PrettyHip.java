/*
 * Generates GLSL ES fragment shader source that sums several audio-driven layers: a dim tinted
 * base, a filled equalizer curve, a central flare, and four rings. The ring radii scale with
 * levels sampled at u = 0, 0.35, 0.65 and 1.0 on the texture's first row. The constructor's width
 * and height are written in as the iResolution constant, which builds the stretched coordinate
 * that the rings and flare measure from.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class PrettyHip implements ShaderInterface {
    /**
     * These are read only when getShader concatenates them, so a new size needs a new string.
     */
    float width;
    float height;

    public PrettyHip(float width, float height){
        this.width = width;
        this.height = height;
    }

    /**
     * main must assign UNIT_VECTOR and UNIT_VECTOR_ASPECT before calling any helper, because the
     * helpers read those globals rather than taking coordinates. The prototypes at the top let the
     * helper bodies follow in any order. drawRing is 1 on a band 0.01 thick just inside radius0
     * and fades to 0 over sharpness on each side. For example, a level of 0.6 on band 0 gives
     * radius0 0.3, a full band from 0.29 to 0.30, and zero beyond 0.305 or below 0.285.
     */
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // drawEq lights everything below the height v = 1.337 − cos(level at u): level 0 puts that
        // edge near v 0.337 and level 1 near 0.797. Dividing by 0.001 makes the edge about 0.001
        // wide, so eq is 1 below it and 0.5 above. drawDistortedRing scales the distance by the
        // mean of sin and cos of a texel chosen by the squared sine of the angle, so its radius
        // changes around the circle. drawFlare is 0 wherever (1 − d)·intensity stays under 0.3,
        // which is everywhere once the summed levels fall below 0.3.
        String shader =     "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width + ", " + height+");\n" +
                "vec2 UNIT_VECTOR;\n" +
                "vec2 UNIT_VECTOR_ASPECT;\n" +
                "\n" +
                "float drawEq();\n" +
                "float drawFlare(float intensity);\n" +
                "float drawDistortedRing(float radius0, float sharpness);\n" +
                "float drawRing(float radius0, float sharpness);\n" +


                "float drawEq() {\n" +
                "\tfloat x = texture2D(texture, vec2(UNIT_VECTOR.x, 0.0)).x;\n" +
                "\tfloat y = UNIT_VECTOR.y - 1.337;\n" +
                "\t\n" +
                "\tfloat intensity = cos(x) + y;\n" +
                "\tintensity /= 0.001;\n" +
                "\t\n" +
                "\tintensity = 1.0 - intensity;\n" +
                "\treturn clamp(intensity, 0.0, 1.0);\n" +
                "}\n" +
                "\n" +
                "float drawFlare(float intensity) {\n" +
                "\treturn smoothstep(0.3, 1.0, (1.0 - distance(UNIT_VECTOR_ASPECT, vec2(0.5, 0.5))) * intensity);\t\n" +
                "}\n" +
                "\n" +
                "float drawDistortedRing(float radius0, float sharpness) {\n" +
                "\n" +
                "\tconst float RING_THICKNESS = 0.015;\n" +
                "\tfloat radius1 = radius0 - RING_THICKNESS;\n" +
                "\t\n" +
                "\tfloat a = atan(UNIT_VECTOR_ASPECT.x - 0.5, UNIT_VECTOR_ASPECT.y - 0.5);\n" +
                "\ta = sin(a);\n" +
                "\t\n" +
                "\tfloat d = distance(UNIT_VECTOR_ASPECT, vec2(0.5));\n" +
                "\tvec4 tv = texture2D(texture, vec2(a*a, 0.0));\n" +
                "\tfloat at = (sin(tv.x) + cos(tv.y)) / 2.0;\n" +
                "\treturn smoothstep(radius0 + sharpness, radius0, d * at)\n" +
                "\t\t * smoothstep(radius1 - sharpness, radius1, d * at);\n" +
                "}\n" +
                "\n" +
                "float drawRing(float radius0, float sharpness) {\n" +
                "\n" +
                "\tconst float RING_THICKNESS = 0.010;\n" +
                "\tfloat radius1 = radius0 - RING_THICKNESS;\n" +
                "\t\n" +
                "\tfloat d = distance(UNIT_VECTOR_ASPECT, vec2(0.5));\n" +
                "\treturn smoothstep(radius0 + sharpness, radius0, d)\n" +
                "\t\t * smoothstep(radius1 - sharpness, radius1, d);\n" +
                "}" +




                "void main() {\n" +
                "UNIT_VECTOR = vTextureCoord.xy;\n" +
                "\tUNIT_VECTOR_ASPECT = vec2(-iResolution.x/iResolution.y, 0) + vec2(UNIT_VECTOR.x * iResolution.x/iResolution.y - (iResolution.x - iResolution.y)/iResolution.x, UNIT_VECTOR.y);\n" +
                "    \n" +
                "\tvec4 baseColor = vec4(0.1, 0.5 * sin(UNIT_VECTOR.x) * 0.3, 0.55 \n" +
                "                          + 0.25 * sin(1.0 * 0.5), 1.0);\n" +
                "\tvec4 eqColor = vec4(0.2 + 0.5 * sin(UNIT_VECTOR.x) * sin(10. * 0.334), 0.2 + 0.3 \n" +
                "                        * cos(10. * 0.434), 0.2, 1.0);\n" +
                "\tfloat bandIntensity0 = texture2D(texture, vec2(0.0, 0.0)).x;\n" +
                "\tfloat bandIntensity1 = texture2D(texture, vec2(0.35, 0.0)).x;\n" +
                "\tfloat bandIntensity2 = texture2D(texture, vec2(0.65, 0.0)).x;\n" +
                "\tfloat bandIntensity3 = texture2D(texture, vec2(1.0, 0.0)).x;\n" +
                "\tconst vec4 bandTint0 = vec4(0.8, 0.5, 0.9, 1.0);\n" +
                "\tconst vec4 bandTint2 = vec4(0.4, 0.5, 0.9, 1.0);\n" +
                "\tfloat eq = 0.5 + drawEq() * 0.5;\n" +
                "\tgl_FragColor =\n" +
                "\t\tbaseColor * 0.099\n" +
                "\t\t+ vec4(eq / 2.0, eq / 3.0, eq, 0.0) * eqColor\n" +
                "\t\t+ drawFlare((bandIntensity1 + bandIntensity2) / 2.0)\n" +
                "\t\t- (1.0 - drawFlare(bandIntensity0 + bandIntensity1 + bandIntensity2 + bandIntensity3)) * 0.13\n" +
                "\t\t+ drawRing(0.50 * bandIntensity0, 0.005) * 04.75 * bandIntensity0 * bandTint0\n" +
                "\t\t+ drawDistortedRing(0.40 * bandIntensity1, 0.05) * 05.45 * bandIntensity1\n" +
                "\t\t+ drawRing(0.30 * bandIntensity2, 0.005) * 0.95 * bandIntensity2 * bandTint2\n" +
                "\t\t+ drawDistortedRing(0.50 * bandIntensity3, 0.20) * 0.520 * bandIntensity3;" +
                "}\n";
        return shader;
    }
}
