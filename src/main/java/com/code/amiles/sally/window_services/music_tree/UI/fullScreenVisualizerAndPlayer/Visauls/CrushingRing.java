/*
 * Builds a fragment shader that draws a glowing ring whose size and wobble follow audio levels
 * read from row 0 of the texture. Width and height are baked into the text as iResolution.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class CrushingRing implements ShaderInterface {
    float width,height;

    public CrushingRing(float width , float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // Dividing uv by the level at column 0 zooms the pattern: a level of 0.5 doubles every
        // coordinate and halves the ring on screen. The ring's radius is 0.1 + v/10 around the
        // centre. u weights two texture reads by 2 and 5 and halves the sum, and v = tan(u)/u^1.5
        // is scaled by sin(π/8) ≈ 0.383. Output is hsv2rgb(col) over 1000 times the distance to
        // the ring, doubled, so a pixel 0.01 away gets a fifth. Pixels within 0.002 of the ring
        // first replace col with a fully saturated value.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2(" + width + ", "+ height +");\n" +

                "vec3 hsv2rgb(vec3 c)\n" +
                "{\n" +
                "    vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                "    vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                "    return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                "}" +

                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "    uv-=.5;\n" +
                "    uv.x*=iResolution.x/iResolution.y;\n" +
                "    uv *=2.0;\n" +
                "    uv /= texture2D(texture, vec2(0., 0.)).x;\n" +
                "    uv+=.5;\n" +
                "    vec3 col = vec3(0);\n" +
                "    float v = 0.;\n" +

                "    \n" +
                "    float u = 2. * texture2D(texture, vec2(.25*uv.x+uv.y*.17, 0.0)).x;\n" +
                "    u+=5.*texture2D(texture, vec2(.17*uv.x+uv.y*.25, 0.0)).x;\n" +
                "    u/=2.;\n" +
                "    v+=tan(u)/pow(u, 1.5);\n" +
                "    v*=min(1., sin(min(1.,4.)/4.*3.14159/2.));\n" +
                "    col = hsv2rgb(fract(vec3(uv.x/5.-1.6, uv.y ,sin(1.*2.-2.*u)/4.+.7)))*(1.-length(uv-.5));\n" +

                "    if (abs(length(uv-.5)-(.1+v/10.))<.002) {\n" +
                "\t\tcol = vec3(fract(u+uv.x*uv.y+.1*2.), 1, 1);    \t    \n" +
                "    }\n" +
                "    \n" +
                "\tgl_FragColor = vec4(hsv2rgb(col)/(abs(length(uv-.5)-(.1+v/10.))*1000.),1.0)*2.;" +
                "}\n";

        return shader;
    }
}
