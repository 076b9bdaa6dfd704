/*
 * Returns the source of a GLSL fragment shader that draws orange light bands whose sway and
 * brightness follow two values read from row zero of the bound texture, fading to black away from
 * the centre. The class keeps no state, so each call to getShader yields the same text.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class EntryToValhala implements ShaderInterface {
    public EntryToValhala(float width, float height){
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {

        // Coordinates are mapped to -1..1, and n keeps the unrotated point. Sixteen passes each
        // nudge uv.x and add 0.07*s2/|uv.x|, so pixels near each shifted x = 0 line grow
        // brightest. The last factor, sqrt(max(1.25 - 2*length(n), 0)), is about 1.118 at the
        // centre and 0.5 at radius 0.5, and it is zero from radius 0.625 outward.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 rot(vec2 s, float th)\n" +
                "{\n" +
                "\treturn mat2(cos(th), sin(th), -sin(th), cos(th)) * s;\n" +
                "}\n" +
                "float iTime = 0.;\n" +
                "vec2 iResolution = vec2(720, 1280);\n" +
                "void main() {\n" +
                "vec2 uv = 2.0 * vTextureCoord - 1.0;\n" +
                "\tvec2 n = uv;\n" +
                "\n" +
                "\tuv = rot(uv, radians(iTime * 20.0));\n" +

                "\tfloat s = texture2D(texture, vec2(0.2,0.0)).x * 2.;\n" +
                "\tfloat s2 = texture2D(texture, vec2(0.8,0.0)).x * 2.;\n" +
                "\t\n" +
                "\tfloat col = 0.0;\n" +
                "\tfor(float i=0.0;i<16.0;i++) {\n" +
                "\t\tuv.x += sin(s + i + iTime * 4.0 + uv.y) *\n" +
                "\t\t\t\tcos(iTime * 0.5);\n" +
                "\t\tcol += abs((0.07*s2)/uv.x);\n" +
                "\t}\n" +
                "\tcol *= sqrt(max(1.25-2.00*length(n),0.));\n" +
                "\tgl_FragColor = col * vec4(0.10, 0.03, 0.0, 1.0);}\n";

        return shader;
    }
}
