/*
 * Generates the source of a GLSL ES fragment shader that draws a radial spectrum: 256 white spokes
 * grow outward from a ring, with their length set by audio levels read from the first row of the
 * bound texture. They sit over a rainbow glow whose brightness follows the same levels. The width
 * and height given to the constructor are written into the source as a constant resolution, and
 * getShader returns the finished text to whatever compiles it.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class PolarViz implements ShaderInterface {

    /**
     * These are read only when getShader builds the string, and their ratio stretches x so the
     * rings stay circular. Java prints a float such as 1080 as 1080.0, which GLSL accepts as a
     * float literal.
     */
    float width;
    float height;

    public PolarViz(float width, float height){
        this.width = width;
        this.height = height;
    }


    /**
     * Each spoke stays white only while s, the position inside it, is between about 0.1 and 0.4.
     * It is masked inside radius 0.4 and again past top = 0.4 + fft², so a level of 0.5 ends the
     * spoke at r 0.65. The rainbow takes normAng as hue, 0.9 as saturation and fft²·(1 − 0.4r)·2 +
     * 0.1 as value. It is black inside r 0.2 and is added to the spokes, not mixed with them.
     */
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // For each fragment, uv is centered, stretched by width/height, scaled by 1.5, then zoomed
        // by the level at texel (0,0): a level of 0 multiplies by 1.5 and a level of 1 by 1.0.
        // After a fixed small offset and a 0.2 radian turn, pos = 0.5 − uv is the centered vector.
        // normAng maps a = −π/2 to 0, π to 0.25, π/2 to 0.5 and 0 to 0.75. Stepping to 256 spokes
        // and then doubling to a 512 index reads only even texels; for example, normAng 0.3 gives
        // spoke 76 and tx 152.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width + ", " + height+");\n" +
                "#define PI     3.14159265358\n" +
                "#define TWO_PI 6.28318530718\n" +
                "\n" +
                "float random1d(float n){\n" +
                "\treturn fract(sin(n) * 43758.5453);\n" +
                "}\n" +
                "\n" +
                "vec3 hsv2rgb(vec3 c){\n" +
                "    vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                "    vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                "    return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                "}\n" +
                "\n" +
                "vec2 rotate2D(vec2 position, float theta){\n" +
                "    mat2 m = mat2( cos(theta), -sin(theta), sin(theta), cos(theta) );\n" +
                "    return m * position;\n" +
                "}\n" +
                "\n" +
                "vec3 Geoffrey(float t)\n" +
                "{\n" +
                "    vec3 r = t * 2.1 - vec3(1.8, 1.14, 0.3);\n" +
                "    return 1.0 - r * r;\n" +
                "}" +

                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "    uv -= 0.5;\n" +
                "    //fix aspect ratio\n" +
                "    uv.x *= iResolution.x/iResolution.y;\n" +
                "    uv*=1.5;\n" +
                "\t\n" +
                "    //get a bass level\n" +
                "    float bass  = texture2D( texture, vec2(0,0)).x; \n" +
                "    //bass bounce\n" +
                "    uv *= 1.0 + (1.0 - bass)*0.5;\n" +
                "    //bass shake\n" +
                "    uv += (vec2(random1d(1.),random1d(1. + 1.0)) - 0.5)* 0.015;\n" +
                "    //spin\n" +
                "    uv = rotate2D(uv, 1.0*0.2);\n" +
                "    \n" +
                "    uv += 0.5;\n" +
                "    \n" +
                "    // get polar angle and radius\n" +
                "\tvec2 pos = vec2(0.5)-uv;\n" +
                "    float r = length(pos)*2.0 ;\n" +
                "    float a = atan(pos.y,pos.x);   \n" +
                "    float normAng = fract(0.75 -(a /PI) /2.0); //0 - 1 clockwise\n" +
                "    \n" +
                "    //get stepped angle\n" +
                "    float SPOKES = 256.0;\n" +
                "    float sa = floor(normAng * SPOKES)/ SPOKES;\n" +
                "   \n" +
                "    // the sound texture is 512x2\n" +
                "    int tx = int(sa*512.0);\n" +
                "\t// first row is frequency data (48Khz/4 in 512 texels, meaning 23 Hz per texel)\n" +
                "\tfloat fft  = texture2D( texture, vec2(float(tx)/512.,0)).x; \n" +
                "    \n" +
                "    //white spokes\n" +
                "    vec3 fgCol = vec3(1.0);  \n" +
                "\n" +
                "    //mask spokes by angle\n" +
                "    float aEdge = 0.1;\n" +
                "    float s = fract(normAng * SPOKES);\n" +
                "    float mask = smoothstep(0.4, 0.4 + aEdge, s);\n" +
                "    float edgerr = smoothstep(aEdge, 0.0, s);\n" +
                "    mask = max(mask,edgerr);\n" +
                "    \n" +
                "    //mask radial center and edges\n" +
                "    float rEdge = 0.01;\n" +
                "    float maxLen = 1.0;\n" +
                "    float innerRad = 0.4;\n" +
                "    float inner = 1.0 - smoothstep(innerRad,innerRad + rEdge, r);\n" +
                "    \n" +
                "    //outer edge dependent on volume\n" +
                "    float top = innerRad + maxLen * fft * fft;\n" +
                "    float outer = smoothstep(top, top + rEdge,r);\n" +
                "    mask = max(mask,inner);\n" +
                "    mask = max(mask,outer);\n" +
                "    fgCol -= mask;\n" +
                "    \n" +
                "    //add a glowy rainbow\n" +
                "    float radialGrad = (1.0 - r * 0.4) * 2.0;\n" +
                "    vec3 bgCol = hsv2rgb(vec3(normAng + 5.0*0.2,0.9,fft*fft * radialGrad + 0.1));\n" +
                "    \n" +
                "    //knockout inner circ\n" +
                "    float inner2 = 1.0 - step(0.2, r);\n" +
                "    bgCol = min(bgCol,1.0 - inner2);\n" +
                "    \n" +
                "    //vec3 col = mix(fgCol,bgCol,mask);\n" +
                "    vec3 col = bgCol + fgCol;\n" +
                "    \n" +
                "    // output final color\n" +
                "\tgl_FragColor = vec4(col,1.0);" +
                "}\n";


        return shader;
    }

}
