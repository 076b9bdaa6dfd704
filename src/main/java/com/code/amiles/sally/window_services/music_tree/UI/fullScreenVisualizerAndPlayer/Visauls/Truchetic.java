/*
 * Produces fragment shader source for a circular spectrum: each pixel becomes an angle and a
 * distance about a centre, the angle picks one of 70 buckets in row 0 of the texture, and bars run
 * outward from a solid inner disc. A hand-written atan2 supplies the angle, rotate2D and fixed
 * offsets place the pattern, and lerp picks between the two bar colours. The constructor's size is
 * written into the source for aspect scaling; the view argument of getShader is not read.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class Truchetic implements ShaderInterface {
    /**
     * Concatenated into iResolution; the shader divides by both values, so neither may be zero.
     */
    float width, height;

    /**
     * Stores the size only; getShader builds a fresh string on every call, so the source always
     * reflects the current field values.
     */
    public Truchetic(float width, float height){
        this.width = width;
        this.height = height;
    }
    /**
     * The atan2 helper evaluates a polynomial on min(|x|,|y|)/max(|x|,|y|) for the first octant.
     * It then mirrors the result by comparing |y| with |x| and by the signs of x and y, giving
     * roughly -π..π. musicMap.r shifts and scales that to 0..1, so angle 0 lands on 0.5.
     */
    @Override
    public String getShader(GLSurfaceView glSurfaceView) {
        // Distance is tripled and 0.4 subtracted, so pixels nearer than 0.4/3 get the centre
        // colour. Outside that, barStart floors r to 70ths; the loop runs once because its step,
        // two bar widths, exceeds one width, so intensity is twice the texel at barStart. The
        // outer tenth of each bar on both sides forces intensity to 0. Clamping b - intensity to
        // ±0.5 and flooring after adding 1 yields 0, choosing colorOn, only when b < intensity: a
        // texel of 0.3 gives 0.6, lighting distances below (0.4+0.6)/3 ≈ 0.33.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+
                width+", "+height+");\n" +
                "#define bars 70.0\t\t\t\t// How many buckets to divide spectrum into\n" +
                "#define barSize 1.0 / bars\t\t// Constant to avoid division in main loop\n" +
                "#define barGap 0.1 * barSize\t// 0.1 represents gap on both sides, so a bar is\n" +
                "#define sampleSize 2.0\t\t\t// How accurately to sample spectrum, must be a factor of 1.0\n" +
                "#define PI 3.14159265359\n" +
                "#define circleRadius 0.4;\n" +
                "\n" +
                "#define c1 vec4(0.24)\t\t\t\t// grey\n" +
                "#define c2 vec4(.91,.52,.16,1.0)\t// red\n" +
                "#define c3 vec4(.61,.91,.61,1.0)\t// yello\n" +
                "#define c4 vec4(.27,.48,.44,1.0)\t// green\n" +
                "#define c5 vec4(.12,.24,.25,1.0)\t// blue\n" +
                "#define colorOnCenter c3\n" +
                "#define colorOff c5\n" +
                "#define colorOn c2\n" +
                "    \n" +
                "\n" +
                "float lerp(float a, float b, float t)\n" +
                "{\n" +
                "  return a + t*(b-a);\n" +
                "}\n" +
                "\n" +
                "vec4 lerp(vec4 a, vec4 b, float t)\n" +
                "{\n" +
                "  return a + t*(b-a);\n" +
                "}\n" +
                "\n" +
                "float atan2(float y, float x)\n" +
                "{\n" +
                "  float t0, t1, t2, t3, t4;\n" +
                "\n" +
                "  t3 = abs(x);\n" +
                "  t1 = abs(y);\n" +
                "  t0 = max(t3, t1);\n" +
                "  t1 = min(t3, t1);\n" +
                "  t3 = float(1) / t0;\n" +
                "  t3 = t1 * t3;\n" +
                "\n" +
                "  t4 = t3 * t3;\n" +
                "  t0 =         - float(0.013480470);\n" +
                "  t0 = t0 * t4 + float(0.057477314);\n" +
                "  t0 = t0 * t4 - float(0.121239071);\n" +
                "  t0 = t0 * t4 + float(0.195635925);\n" +
                "  t0 = t0 * t4 - float(0.332994597);\n" +
                "  t0 = t0 * t4 + float(0.999995630);\n" +
                "  t3 = t0 * t3;\n" +
                "\n" +
                "  t3 = (abs(y) > abs(x)) ? float(1.570796327) - t3 : t3;\n" +
                "  t3 = (x < 0.0) ?  float(3.141592654) - t3 : t3;\n" +
                "  t3 = (y < 0.0) ? -t3 : t3;\n" +
                "\n" +
                "  return t3;\n" +
                "}" +
                "vec2 rotate2D(vec2 position, float theta){\n" +
                "    mat2 m = mat2( cos(theta), -sin(theta), sin(theta), cos(theta) );\n" +
                "    return m * position;\n" +
                "}" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "    uv *= vec2(1.0, iResolution.y/iResolution.x)*(iResolution.x/iResolution.y)*2.50;\n" +
                "    uv += vec2(-0.45, -0.8);\n" +
                "    uv = rotate2D(uv.xy, 90.);\n" +
                "    uv+=vec2(0.05, 0.90);\n" +
                "    vec2 center = vec2((0.5*(iResolution.x/iResolution.y)),0.5);\n" +
                "    float deltaYFromCenter = center.y - uv.y;\n" +
                "    float deltaXFromCenter = center.x - uv.x;\n" +
                "\tvec4 musicMap;\n" +
                "    float angleFromCenter = atan2(deltaYFromCenter,deltaXFromCenter);  \n" +
                "    musicMap.r = (angleFromCenter+PI)/(PI*2.0);\n" +
                "    float distFromCenter = sqrt((deltaYFromCenter*deltaYFromCenter)+(deltaXFromCenter*deltaXFromCenter));\n" +
                "    float circleFromCenter = (distFromCenter*3.0);\n" +
                "    circleFromCenter = circleFromCenter-circleRadius;\n" +
                "    musicMap.b = circleFromCenter;\n" +
                "    \n" +
                "    if(musicMap.b < 0.0){\n" +
                "        gl_FragColor = colorOnCenter;\n" +
                "    }else{\n" +
                "\n" +
                "        float musicChannelnput = texture2D( texture, vec2( musicMap.r,0.0)).x;\n" +
                "\n" +
                "        // Get the starting x for this bar by rounding down\n" +
                "        float barStart = floor(musicMap.r * bars) / bars;\n" +
                "\n" +
                "        // Sample spectrum in bar area, keep cumulative total\n" +
                "        float intensity = 0.0;\n" +
                "        for(float s = 0.0; s < barSize; s += barSize * sampleSize) {\n" +
                "            intensity += texture2D(texture, vec2(barStart + s, 0.0)).x;\n" +
                "        }\n" +
                "        intensity *= sampleSize;\n" +
                "        if(musicMap.r - barStart < barGap || musicMap.r > barStart + barSize - barGap) {\n" +
                "            intensity = 0.0;\n" +
                "        }\n" +
                "\n" +
                "        // use music map blue\n" +
                "        float onOff = musicMap.b-intensity;\n" +
                "        onOff = clamp(onOff,-0.5,0.5); \n" +
                "        onOff = floor(onOff+1.0);\n" +
                "        gl_FragColor = lerp(colorOn, colorOff,onOff);\n" +
                "\n" +
                "    }" +
                "}\n";
    }
}
