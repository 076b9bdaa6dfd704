/*
 * Builds a fragment shader that draws a rainbow halo around a dark disc, plus a vertical glowing
 * line through it, both scaled by audio levels read from row 0 of the texture. Width and height
 * are baked into the text as iResolution. iTime is a constant 0, so the time terms in the hues add
 * nothing. getfrequency maps a position to a texture column, and getfrequency_smooth and
 * getfrequency_blend build on it. doHalo and doLine use these reads, and main adds both results to
 * a dark blue base.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class Eclipse implements ShaderInterface {
    float width,height;

    public Eclipse(float width , float height){
        this.width = width;
        this.height = height;
    }

    /**
     * Returns newly built text on each call. getfrequency reads column floor(4x+1)/4, one step
     * above x's quarter, and adds 0.06, so x = 0.3 reads column 0.5. getfrequency_smooth passes it
     * positions that are already quantised, so x = 0.3 eases from column 0.5 toward 0.75 by
     * smoothstep(0.2) ≈ 0.104. getfrequency_blend averages that result with the stepped read.
     */
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // Coordinates span ±1.8 vertically, with x widened by the aspect ratio. The halo glows as
        // 1/|dist − 0.6| at brightness 0.15, or 0.045 inside the ring. It samples by |angle/π|
        // from the +y axis, so left and right mirror, and fades to black within half the radius.
        // The line glows as 0.15/|x| times the level at |x|/2 and shows only above and below the
        // halo, at full strength beyond |y| = 1.08. Any luma over 1 is added to every channel,
        // pushing bright areas toward white: a luma of 1.3 adds 0.3.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2(" + width + ", "+ height +");\n" +
                "float iTime = 0.;\n" +

                "const float FREQ_RANGE = 4.0;\n" +
                "const float PI = 3.1415;\n" +
                "const float RADIUS = 0.6;\n" +
                "const float BRIGHTNESS = 0.15;\n" +
                "const float Amplitude = 0.0;\n" +
                "\n" +
                "vec3 hsv2rgb(vec3 c){\n" +
                "    vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                "    vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                "    return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                "}\n" +

                "\n" +
                "float luma(vec3 color) {\n" +
                "  return dot(color, vec3(0.299, 0.587, 0.114));\n" +
                "}\n" +

                "\n" +
                "float getfrequency(float x) {\n" +
                "\treturn texture2D(texture, vec2(floor(x * FREQ_RANGE + 1.0) / FREQ_RANGE, 0.0)).x + 0.06;\n" +
                "}\n" +

                "\n" +
                "float getfrequency_smooth(float x) {\n" +
                "\tfloat index = floor(x * FREQ_RANGE) / FREQ_RANGE;\n" +
                "    float next = floor(x * FREQ_RANGE + 1.0) / FREQ_RANGE;\n" +
                "\treturn mix(getfrequency(index), getfrequency(next), smoothstep(0.0, 1.0, fract(x * FREQ_RANGE)));\n" +
                "}\n" +

                "\n" +
                "float getfrequency_blend(float x) {\n" +
                "    return mix(getfrequency(x), getfrequency_smooth(x), 0.5);\n" +
                "}\n" +

                "\n" +
                "vec3 doHalo(vec2 fragment, float radius) {\n" +
                "\tfloat dist = length(fragment);\n" +
                "\tfloat ring = 1.0 / abs(dist - radius);\n" +
                "\t\n" +
                "\tfloat b = dist < radius ? BRIGHTNESS * 0.3 : BRIGHTNESS;\n" +
                "\t\n" +
                "\tvec3 col = vec3(0.0);\n" +
                "\t\n" +
                "\tfloat angle = atan(fragment.x, fragment.y);\n" +
                "\tcol += hsv2rgb( vec3( ( angle + iTime * 0.25 ) / (PI * 2.0), 1.0, 1.0 ) ) * ring * b;\n" +
                "\t\n" +
                "\tfloat frequency = max(getfrequency_blend(abs(angle / PI)) - 0.02, 0.0);\n" +
                "\tcol *= frequency;\n" +
                "\t\n" +
                "\t// Black halo\n" +
                "\tcol *= smoothstep(radius * 0.5, radius, dist);\n" +
                "\t\n" +
                "\treturn col;\n" +
                "}\n" +

                "\n" +
                "vec3 doLine(vec2 fragment, float radius, float x) {\n" +
                "\tvec3 col = hsv2rgb(vec3(x * 0.23 + iTime * 0.12, 1.0, 1.0));\n" +
                "\t\n" +
                "\tfloat freq = abs(fragment.x * 0.5);\n" +
                "\t\n" +
                "\tcol *= (1.0 / abs(fragment.x)) * BRIGHTNESS * getfrequency(freq);\t\n" +
                "\tcol = col * smoothstep(radius, radius * 1.8, abs(fragment.y));\n" +
                "\t\n" +
                "\treturn col;\n" +
                "}" +

                "void main() {\n" +

                "vec2 fragPos = vTextureCoord;\n" +
                "\tfragPos = (fragPos - 0.5) * 2.0;\n" +
                "fragPos*=1.8;\n" +
                "    fragPos.x *= iResolution.x / iResolution.y;\n" +
                "\t\n" +
                "\tvec3 color = vec3(0.0134, 0.052, 0.1);\n" +
                "\tcolor += doHalo(fragPos, RADIUS);\n" +
                "\tcolor += doLine(fragPos, RADIUS, fragPos.y);\n" +
                "\t\n" +
                "\tcolor += max(luma(color) - 1.0, 0.0);\n" +
                "    \n" +
                "\tgl_FragColor = vec4(color, 1.0);" +
                "}\n";

        return shader;
    }
}
