/*
 * Builds fragment shader source for seven thin, wavy concentric rings over a pink background. One
 * texture sample nudges the centre and sets the base radius, and samples picked by each pixel's
 * angle thicken the outer rings. The size passed to the constructor becomes the aspect correction
 * in the source, and the view argument is not used.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class TwistedRings implements ShaderInterface {
    float width, height;

    public TwistedRings(float width, float height){
        this.width = width;
        this.height = height;
    }
    @Override
    public String getShader(GLSurfaceView glSurfaceView) {
        // idx maps the angle to 0..1 and react.x scales by sin(idx·π), so the response vanishes
        // toward angle ±π and peaks at angle 0. drawCircle is a tent peaking at r+thickness; ring
        // i wobbles with i lobes and widens by react.x·(i-1), so ring 1 never widens. With the
        // first sample at 0, baseradius is 0.05·(0.3+0.95) ≈ 0.0625, and rings step out by 0.005.
        // o sums overlapping rings, so it can exceed 1 where they meet.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "float SOUND_MULTIPLIER = 1.0;\n" +
                "\n" +
                "float drawCircle(float r, float polarRadius, float thickness)\n" +
                "{\n" +
                "\treturn \tsmoothstep(r, r + thickness, polarRadius) - \n" +
                "        \tsmoothstep(r + thickness, r + 2.0 * thickness, polarRadius);\n" +
                "}" +
                "float sin01(float v)\n" +
                "{\n" +
                "\treturn 0.5 + 0.5 * sin(v);\n" +
                "}" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "    \n" +
                "    float rstandard = SOUND_MULTIPLIER * texture2D(texture, vec2(0.0, 0.0) ).x;\n" +
                "    vec2 p = uv - vec2(0.5) + vec2(0.05, 0.05) * rstandard;\n" +
                "    p.x *= iResolution.x / iResolution.y;\n" +
                "    float pr = length(p);\n" +
                "    float pa = atan(p.y, p.x); // * 3.0 / 3.14;\n" +
                "    float idx = (pa/3.1415 + 1.0) / 2.0;   // 0 to 1\n" +
                "    float idx2 = idx * 3.1415;             // 0 to PI\n" +
                "    vec2 react = 5.0 * vec2(sin(idx2) * SOUND_MULTIPLIER * texture2D(texture, vec2(idx, 0.0) ).x, 0.0);    \n" +
                "    float o = 0.0;\n" +
                "    float inc = 0.0;\n" +
                "    for( float i = 1.0 ; i < 8.0 ; i += 1.0 )\n" +
                "    {\n" +
                "        float baseradius = 0.05 * ( 0.3 + sin01(rstandard + 10.10 * 0.2) ); \n" +
                "        float radius = baseradius + inc;\n" +
                "        radius += 0.01 * ( sin01(pa * i + 0.0 * (i - 1.0) ) );\n" +
                "        o += drawCircle(radius, pr, 0.008 * (1.0 + react.x * (i - 1.0)));\n" +
                "        inc += 0.005;\n" +
                "    }\n" +
                "    vec3 bcol = vec3(1.0, 0.22, 0.5 - 0.4*p.y) * (1.0 - 0.6 * pr * react.x);\n" +
                "    vec3 col = mix(bcol, vec3(1.0,1.0,0.7), o);\n" +
                "    gl_FragColor = vec4(col, 1.0);" +
                "}\n";
    }
}
