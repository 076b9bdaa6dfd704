package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

/**
 * 16 towers in rainbow hues standing on the bottom edge, each as tall as the lower spectrum at
 * its place, with square battlements and window slits, under a sky that glows with the bass.
 */
public class ColorCastle implements ShaderInterface {
    float width;
    float height;

    public ColorCastle(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // Tower i reads the spectrum at (i + 0.5) / 32, so the 16 towers cover the lower half.
        // A sound of 1 raises a tower to 0.85 of the height. Battlements are square on screen:
        // their height is a sixth of a tower width, converted to uv.y by the aspect ratio.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "const vec2 iResolution = vec2(" + width + ", " + height + ");\n" +
                "const float towers = 16.0;\n" +
                "vec3 hsv2rgb(vec3 c){\n" +
                "    vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                "    vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                "    return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                "}\n" +
                "void main() {\n" +
                "    vec2 uv = vTextureCoord;\n" +
                "    float i = floor(uv.x * towers);\n" +
                "    float lx = fract(uv.x * towers);\n" +
                "    float sound = texture2D(texture, vec2((i + 0.5) / (2.0 * towers), 0.0)).x;\n" +
                "    float bass = texture2D(texture, vec2(0.01, 0.0)).x;\n" +
                "    float h = 0.1 + 0.75 * clamp(sound, 0.0, 1.0);\n" +
                "    float merlon = iResolution.x / (towers * 6.0) / iResolution.y;\n" +
                "    vec3 color = mix(vec3(0.02, 0.0, 0.08), vec3(0.25, 0.05, 0.3) * bass, 1.0 - uv.y);\n" +
                "    bool wall = lx > 0.08 && lx < 0.92;\n" +
                "    bool body = wall && uv.y < h;\n" +
                "    bool top = wall && uv.y >= h && uv.y < h + merlon && mod(floor(lx * 6.0), 2.0) < 1.0;\n" +
                "    if (body || top) {\n" +
                "        color = hsv2rgb(vec3(i / towers, 0.75, 0.45 + 0.55 * sound));\n" +
                "        color *= 1.0 - 0.4 * lx;\n" +
                "        float row = fract(uv.y * iResolution.y / (iResolution.x / towers));\n" +
                "        if (body && abs(lx - 0.5) < 0.08 && row > 0.35 && row < 0.75 && uv.y < h - merlon)\n" +
                "            color = vec3(1.0, 0.85, 0.4) * sound;\n" +
                "    }\n" +
                "    gl_FragColor = vec4(color, 1.0);\n" +
                "}\n";

        return shader;
    }
}
