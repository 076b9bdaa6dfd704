/*
 * Builds a fragment shader of concentric rings whose brightness at each radius follows the audio
 * level at the matching column of row 0 of the texture. The rings are tinted by screen position.
 * Width and height are baked into the text as iResolution.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class CicularBeat implements ShaderInterface {
    float width,height;

    public CicularBeat(float width , float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // cuv folds the plane about uv (0.5, 0.5) into one quadrant, and its radius r is used
        // directly as the texture column. sin(r·64π) repeats every 1/32 in r, peaking at r = 1/128
        // and going dark at multiples of 1/64. Its negative lobes multiply the colour by negative
        // values.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +

                "vec2 iResolution = vec2(" + width + ", "+ height +");\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "    uv *= vec2(1.0, iResolution.y/iResolution.x);\n" +
                "    uv +=vec2(0, (1. - iResolution.y/iResolution.x)/2.);\n" +
                "    uv *= 2.0;\n" +
                " uv +=vec2(-0.5, -0.35);\n" +
                "    // Convert to polar\n" +
                "    vec2 cuv = abs(uv - 0.5);\n" +
                "    float a = atan(cuv.x, cuv.y);\n" +
                "    float r = length(cuv);\n" +
                "    \n" +
                "    // FFT\n" +
                "    float fft = texture2D(texture, vec2(r, 0.0)).x;\n" +
                "    \n" +
                "    vec4 base = vec4(uv,0.5+0.5*sin(0.),1.0);\n" +
                "    float boost = 0.5;\n" +
                "\tgl_FragColor = base * (sin(r * 64.0 * 3.1415) * fft);" +
                "}\n";

        return shader;
    }
}
