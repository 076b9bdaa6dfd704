/*
 * Builds a fragment shader of interfering stripes whose colours, contrast and phase follow five
 * audio levels read from row 0 of the texture. Width and height are baked into the text as
 * iResolution.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class DiscoTime implements ShaderInterface {
    float width,height;

    public DiscoTime(float width , float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // The value named time is the level at column 0, not a clock, so the phases and the 1.925
        // ± 0.35 zoom shift with that band; t1 to t4 read columns 0.25 to 1.0. Each gain takes its
        // sine term, raises it to at least 0.85 and caps it at five times a level. A t1 of 0.1
        // caps b1 at 0.5, while a t1 of 0.4 lets it range from 0.85 to 2.0. The sign of the stripe
        // product p2 picks the palette: negative uses (t3, t1·t3, t1·t2), positive uses (t1·t2,
        // t2, t3), and the result is doubled.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2(" + width + ", "+ height +");\n" +

                "void main() {\n" +
                "float time = texture2D(texture, vec2(0.0, 0.0)).x;\n" +
                "    \n" +
                "    float t1 = texture2D(texture, vec2(0.25, 0.0)).x;\n" +
                "    float t2 = texture2D(texture, vec2(0.5, 0.0)).x;\n" +
                "    float t3 = texture2D(texture, vec2(0.75, 0.0)).x;\n" +
                "    float t4 = texture2D(texture, vec2(1.0, 0.0)).x;\n" +
                "    \n" +
                "\tvec2 p = vTextureCoord;\n" +
                "    \n" +
                "    float b1 =  2.0 * sin(p.x+time);\n" +
                "    float b2 =  2.0 * cos(p.x*p.y+ time);\n" +
                "    b1 = min(max(b1,0.85),t1*5.);\n" +
                "    b2 = min(max(b2,0.85),t4*5.);\n" +
                "    \n" +
                "    float mag = 1.925;\n" +
                "    mag += sin(time*0.25)*0.35;\n" +
                "\tp*=mag;\n" +
                "    \n" +
                "    p.y *= 0.015;\n" +
                "    p.x += 2.0;\n" +
                "    float p2 = sin (p.x*(20.0*cos (p.y*12.0)) + time);\n" +
                "\tp2 *= cos (p.x*(15.0*sin (p.y*14.0)) + time);\n" +
                "    \n" +
                "    \n" +
                "    \n" +
                "    vec3 col1 = vec3(t1,t2,t3);\n" +
                "    vec3 col2 = vec3(t3,t1,t2);\n" +
                "    \n" +
                "    col1.r *= t2;\n" +
                "    col2.g *= t3;\n" +
                "    col2.b *= t1;\n" +
                "    \n" +
                "    vec3 col = vec3(0.0);\n" +
                "    \n" +
                "    if (p2<0.0)\n" +
                "        col = col2 * abs(p2*b1);\n" +
                "    else\n" +
                "        col = col1 * p2*b2;\n" +
                "        \n" +
                "    \n" +
                "    \n" +
                "    gl_FragColor = vec4(col.xyz * 2.,1.0);" +
                "    }\n";

        return shader;
    }
}
