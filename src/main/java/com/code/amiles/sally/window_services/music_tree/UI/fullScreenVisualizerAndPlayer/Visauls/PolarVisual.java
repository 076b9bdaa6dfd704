/*
 * Builds fragment-shader source for concentric rings of bars. Distance from a point above the
 * centre picks one of 48 rings and a texture sample, and that sample sets how far the ring's arc
 * sweeps from the top in both directions. drawBands does the per-ring work. main calls it for the
 * bars, for two fixed reference colours and for a dim glow below them, then sums the results into
 * one colour per pixel.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class PolarVisual implements ShaderInterface {
    /**
     * Output size. Height must be non-zero because drawBands divides by it; for example, 1920 by
     * 1080 stretches x by about 1.78.
     */
    float width, height;
    public PolarVisual(float width, float height){
        this.width = width;
        this.height = height;
    }

    /**
     * The string is rebuilt on every call from the current fields, so the aspect ratio in
     * iResolution follows whatever width and height hold at that moment.
     */
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // In drawBands, radius r gives ring i = floor(r*48), and band = (i/48)³*0.99+0.01 picks
        // the sample position. At r 0.5, i is 24 and band is 0.13375, so half the rings sample
        // below x 0.14. Once i/48 passes 1, band passes 1 and the sample is forced to 0. Angle is
        // measured from straight up and wrapped to [0,2π). The arc fills where the angle is below
        // s*π/2, with a 0.5 radian soft edge, and the mirrored uv2 covers angles past π, so a
        // sample of 1 sweeps 90 degrees on each side.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "#define time 1.0\n" +
                "#define PI 3.14159265359\n" +
                "\n" +
                "#define NUM_BANDS 48\n" +
                "\n" +
                "//#define REVERSED\n" +
                "\n" +
                "float noise3D(vec3 p)\n" +
                "{\n" +
                "\treturn fract(sin(dot(p ,vec3(12.9898,78.233,12.7378))) * 43758.5453)*2.0-1.0;\n" +
                "}\n" +
                "\n" +
                "vec3 mixc(vec3 col1, vec3 col2, float v)\n" +
                "{\n" +
                "    v = clamp(v,0.0,1.0);\n" +
                "    return col1+v*(col2-col1);\n" +
                "}\n" +
                "\n" +
                "vec3 drawBands(vec2 uv)\n" +
                "{\n" +
                "  \tuv = 2.0*uv-1.0;\n" +
                "    uv.x*=iResolution.x/iResolution.y;\n" +
                "    uv*=1.50;uv.y-=0.25;    vec2 pol = vec2(sqrt(uv.x*uv.x+uv.y*uv.y), atan(uv.y,uv.x));\n" +
                "    \n" +
                "    uv = pol;\n" +
                "    \n" +
                "    //uv.x-=0.25;\n" +
                "    //uv.x = max(0.0,uv.x);\n" +
                "    \n" +
                "    uv.y -= PI*0.5;\n" +
                "    vec2 uv2 = vec2(uv.x, uv.y*-1.0);\n" +
                "    uv.y = mod(uv.y,PI*2.0);\n" +
                "    uv2.y = mod(uv2.y,PI*2.0);\n" +
                "    \n" +
                "    vec3 col = vec3(0.0);\n" +
                "    vec3 col2 = vec3(0.0);\n" +
                "    \n" +
                "    float nBands = float(NUM_BANDS);\n" +
                "    float i = floor(uv.x*nBands);\n" +
                "    float f = fract(uv.x*nBands);\n" +
                "    float band = i/nBands;\n" +
                "   \tfloat s;\n" +
                "   \t\n" +
                "    #ifdef REVERSED\n" +
                "    band = 1.0-band;\n" +
                "    #endif \n" +
                "    \n" +
                "    //cubic easing\n" +
                "    band *= band*band; \n" +
                "    \n" +
                "    band = band*0.99;\n" +
                "    band += 0.01;\n" +
                "    \n" +
                "    s = texture2D( texture, vec2(band,0.0) ).x;  \n" +
                "    \n" +
                "    if(band<0.0||band>=1.0){\n" +
                "        s = 0.0;\n" +
                "    }\n" +
                "    \n" +
                "    /* Gradient colors and amount here */\n" +
                "    const int nColors = 4;\n" +
                "    vec3 colors[nColors];  \n" +
                "    colors[0] = vec3(0.00,0.50,0.50);\n" +
                "    colors[1] = vec3(0.00,1.00,0.00);\n" +
                "    colors[2] = vec3(0.00,0.75,0.75);\n" +
                "    colors[3] = vec3(1.00,0.00,0.00);\n" +
                " \n" +
                "    vec3 gradCol = colors[0];\n" +
                "    float n = float(nColors)-1.0;\n" +
                "    for(int i = 1; i < nColors; i++)\n" +
                "    {\n" +
                "\t\tgradCol = mixc(gradCol,colors[i],(s-float(i-1)/n)*n);\n" +
                "    }\n" +
                "    \n" +
                "    float h = PI*0.5;\n" +
                "    \n" +
                "    col += vec3(1.0-smoothstep(-0.5,0.0,uv.y-s*h));\n" +
                "    col *= gradCol;\n" +
                "\n" +
                "    col2 += vec3(1.0-smoothstep(-0.5,0.0,uv2.y-s*h));\n" +
                "    col2*= gradCol;\n" +
                "    \n" +
                "    col = mix(col,col2,step(0.0,uv.y-PI));\n" +
                "\n" +
                "    col *= smoothstep(0.125,0.375,f);\n" +
                "    col *= smoothstep(0.875,0.625,f); \n" +
                "    \n" +
                "    col = clamp(col,0.0,1.0);\n" +
                "    \n" +
                "    return col;\n" +
                "}void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "    \n" +
                "    vec2 p = vec2(uv.x, uv.y+0.2);\n" +
                "\tvec3 col = vec3(0.0);\n" +
                "    col += drawBands(p);//*smoothstep(1.0,0.5,uv.y);;\n" +
                "    \n" +
                "    vec3 ref = vec3(0.0);\n" +
                "    vec2 eps = vec2(0.0025,-0.0025);\n" +
                "\n" +
                "    ref += drawBands(vec2(p.x,1.0-p.y)+eps.xx);\n" +
                "    ref += drawBands(vec2(p.x,1.0-p.y)+eps.xy);\n" +
                "    ref += drawBands(vec2(p.x,1.0-p.y)+eps.yy);\n" +
                "    ref += drawBands(vec2(p.x,1.0-p.y)+eps.yx);\n" +
                "    \n" +
                "    ref += drawBands(vec2(p.x+eps.x,1.0-p.y));\n" +
                "    ref += drawBands(vec2(p.x+eps.y,1.0-p.y));\n" +
                "    ref += drawBands(vec2(p.x,1.0-p.y+eps.x));\n" +
                "    ref += drawBands(vec2(p.x,1.0-p.y+eps.y));\n" +
                "\n" +
                "    ref /= 8.0;\n" +
                "     \n" +
                "    float colStep = length(smoothstep(0.0,0.1,col));\n" +
                "    \n" +
                "    vec3 cs1 = drawBands(vec2(0.5,0.51));\n" +
                "    vec3 cs2 = drawBands(vec2(0.5,0.93));\n" +
                "        \n" +
                "    vec3 plCol = mix(cs1,cs2,length(p*2.0-1.0))*0.15*smoothstep(0.75,-0.25,length(p*2.0-1.0));\n" +
                "    vec3 plColBg = vec3(0.05)*smoothstep(1.0,0.0,length(p*2.0-1.0));\n" +
                "    vec3 pl = (plCol+plColBg)*smoothstep(0.5,0.65,1.0-uv.y);\n" +
                "    \n" +
                "    col += clamp(pl*(1.0-colStep),0.0,1.0);\n" +
                "    \n" +
                "    //col += ref*smoothstep(0.125,1.6125,p.y); \n" +
                "    \n" +
                "    //col = clamp(col, 0.0, 1.0);\n" +
                "\n" +
                "    //float dither = noise3D(vec3(uv,time))*2.0/256.0;\n" +
                "    //col += dither;\n" +
                "    \n" +
                "\tgl_FragColor = vec4(col,1.0);}\n";

        // The gradient chains three clamped blends over four colours: s 0.5 ends halfway between
        // the second and third, at (0, 0.875, 0.375). Two smoothsteps fade each ring across its
        // width, leaving it at full strength only for f between 0.375 and 0.625, which leaves dark
        // gaps between rings. In main, the glow built from the fixed points (0.5,0.51) and
        // (0.5,0.93) is scaled by 1-colStep, so it shows only where the bars are dark. It also
        // shows only low on screen: at full strength below uv.y 0.35 and gone above 0.5.
        return shader;
    }
}
