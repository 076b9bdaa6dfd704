/*
 * Builds a fragment shader that draws thin coloured rings whose radii move with two audio levels
 * read from row 0 of the texture. Width and height are baked into the text as iResolution.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class Circline implements ShaderInterface {
    float width,height;

    public Circline(float width , float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // The two bands are read at columns 0.05 and 0.30, scaled by 1.2 and clamped to 0 to 1.
        // smoothstep(0.8, 1.0) keeps only the crests of sin(r² − f·π), so a ring sits where r² =
        // π/2 + f·π, plus steps of 2π. A level of 0 puts the first ring at r ≈ 1.25 and a level of
        // 1 puts it at r ≈ 2.17, in the scaled uv2 space. Colour scales with sqrt(f), and the very
        // crest adds 0.2 grey.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2(" + width + " , " + height + ");\n" +
                "float freqs[2];\n" +
                "float PI=3.14159265;\n" +

                "void main() {\n" +
                "vec2 uv = vec2(1.0, iResolution.y/iResolution.x) * vTextureCoord;    \n" +
                "    vec2 uv2 =  -1.0 + 2.0 * uv;\n" +
                "    uv2.y += 0.45;\n" +
"    uv2.xy *= 4.5;  \n" +
"    vec3 color = vec3(0.0);\n" +
"    vec3 color2 = vec3(0.0);\n" +
"        \n" +
"    for( int i=0; i<2; i++ ){\n" +
"        freqs[i] = clamp( 1.2*pow( texture2D( texture, vec2( 0.05 + 0.5*float(i)/2.0, 0.00 ) ).x, 1.0 ), 0.0, 1.0 );\n" +
"        \n" +
"        float wave = sqrt(sin( (-(freqs[i] )*3.1416) + ((uv2.x*uv2.x) + (uv2.y*uv2.y)) ) );\n" +
"     \n" +
"\t\tvec2 v = (uv * 2.0);\n" +
"        \n" +
" \t\twave = smoothstep(0.8, 1.0, wave);\n" +
"        color2 += wave * (vec3(v.x, v.y, 1.7-v.y*v.x)*2.5) * sqrt(freqs[i]);\n" +
"        \n" +
"        \n" +
"        wave = smoothstep(0.99999, 1.0, wave);\n" +
"        color2 += wave * vec3(0.2) ;\n" +
"      \n" +
"        \n" +
"    }\n" +
"\n" +
"\n" +
"\tgl_FragColor =  vec4(color2, 1.0);" +
"}\n";

        return shader;
    }
}
