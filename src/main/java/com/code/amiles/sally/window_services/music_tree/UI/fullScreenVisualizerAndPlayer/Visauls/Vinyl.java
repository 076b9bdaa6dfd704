/*
 * Produces fragment-shader text for a black-and-white record: a disc with a centre hole and
 * spindle dot, and ten rings cut into it as arcs whose length follows the texture's bottom row.
 * Small GLSL helpers return signed distances, negative inside a shape, and combine them with min
 * for union and max(a, −b) for subtraction. main builds the disc, finds which ring the pixel lies
 * in, cuts that ring's arc and shades by the sign of the final distance.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class Vinyl implements ShaderInterface {
    /**
     * Compared against height in the shader, so the longer side is stretched by the ratio and
     * circles stay round.
     */
    float width;
    float height;
    public Vinyl(float w, float h){
        width = w;
        height = h;
    }
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView){
        // Rings span radius 0.37 to 0.94, each 0.057 wide. A radius of 0.6, for example, gives
        // ring floor(0.23 / 0.57 × 10) = 4, whose arc starts at 0.37 + 0.057 × 4.25 ≈ 0.612 and is
        // 0.0285 thick. Ring 0 samples x = 1.0 and ring 9 samples x = 0.1. abs(uv) repeats each
        // arc in all four quadrants. sdArk keeps the part of the ring within angle a·π/2 of the
        // x-axis, where a is half the sample, so a full sample spans 45° either side, ending in a
        // round cap. fwidth needs the standard-derivatives extension, and the edge blur is capped
        // at ±0.01. Shapes come out black; cut-outs and the background come out white.
        String shader = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "#extension GL_OES_standard_derivatives : enable\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "#define BARS 10.\n" +
                "\n" +
                "#define PI 3.14159265359\n" +
                "#define iTime 0.0\n" +
                "// rotation transform\n" +
                "void tRotate(inout vec2 p, float angel) {\n" +
                "    float s = sin(angel), c = cos(angel);\n" +
                "\tp *= mat2(c, -s, s, c);\n" +
                "}\n" +
                "\n" +
                "// circle distance\n" +
                "float sdCircle(vec2 p, float r) {\n" +
                "    return length(p) - r;\n" +
                "}\n" +
                "\n" +
                "// union\n" +
                "float opU(float a, float b) {\n" +
                "    return min(a, b);\n" +
                "}\n" +
                "\n" +
                "// substraction\n" +
                "float opS(float a, float b) {\n" +
                "    return max(a, -b);\n" +
                "}\n" +
                "\n" +
                "// distance function of half of an ark\n" +
                "// parameters: inner radius, outer radius, angle\n" +
                "float sdArk(vec2 p, float ir, float or, float a) {\n" +
                "    \n" +
                "    // add outer circle\n" +
                "    float d = sdCircle(p, or);\n" +
                "        \n" +
                "    // substract inner circle\n" +
                "    d = opS(d, sdCircle(p, ir));\n" +
                "    \n" +
                "    // rotate with angle\n" +
                "    tRotate(p, -a * PI / 2.);\n" +
                "    \n" +
                "    // clip the top\n" +
                "    d = opS(d, -p.y);\n" +
                "    \n" +
                "    // add circle to the top\n" +
                "    d = opU(d, sdCircle(p - vec2((or + ir) / 2., 0.), (or - ir) / 2.));\n" +
                "    return d;\n" +
                "}" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy * 2. - 1.;\n" +
                "   \n" +
                "    if (iResolution.x > iResolution.y) uv.x *= iResolution.x / iResolution.y; else uv.y *= iResolution.y / iResolution.x;\n" +
                "\n" +
                "    uv *= 1.05;\n" +
                "    \n" +
                "    // add circles\n" +
                "    float d = sdCircle(uv, 1.);\n" +
                "    d = opS(d, sdCircle(uv, .34));\n" +
                "    d = opU(d, sdCircle(uv, .04));\n" +
                "    \n" +
                "    // calculate position of the bars\n" +
                "    float barsStart = .37;\n" +
                "    float barsEnd = .94;\n" +
                "    float barId = floor((length(uv) -barsStart) / (barsEnd - barsStart) * BARS);\n" +
                "    \n" +
                "    // only go forward if we're in a bar\n" +
                "    if (barId >= 0. && barId < BARS) {\n" +
                "        \n" +
                "        float barWidth = (barsEnd - barsStart) / BARS;\n" +
                "        float barStart = barsStart + barWidth * (barId + .25);\n" +
                "        float barAngel = texture2D(texture, vec2(1. - barId / BARS, .0)).x * .5;\n" +
                "\n" +
                "        // add a little rotation to completely ruin the beautiful symmetry\n" +
                "        tRotate(uv, -barAngel * .2 * sin(barId + iTime));\n" +
                "        \n" +
                "        // mirror everything\n" +
                "    \tuv = abs(uv);\n" +
                "        \n" +
                "        // add the bars\n" +
                "        d = opS(d, sdArk(uv, barStart, barStart + barWidth / 2., barAngel));\n" +
                "    }\n" +
                "    \n" +
                "    // use the slope to render the distance with antialiasing\n" +
                "    float w = min(fwidth(d), .01);\n" +
                "\tgl_FragColor = vec4(vec3(smoothstep(-w, w, d)),1.0);}\n";
        return shader;
    }
}
