/*
 * Produces a GLSL fragment shader that colours each pixel from a product of texture samples taken
 * along a slanted path starting at its own x. Width and height become iResolution, which stretches
 * y to the screen's proportion.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class InkBurn implements ShaderInterface {

    float width;
    float height;

    public InkBurn(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // y starts as the sample at uv.x and is multiplied by three more samples, each times 1.5,
        // as x steps by 0.15*uv.y - 0.25*uv.x. After the 0.9 scale, each channel is 1 -
        // sin(y*3.141*k) for k = 2.5, 2 and 1, so y = 0 is white and y = 0.2 gives about (0, 0.05,
        // 0.41).
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = 2.0 * vTextureCoord.xy - 1.;\n" +
                "uv *= vec2(1., iResolution.y/iResolution.x);\n" +
                "    float x = uv.x; \n" +
                "\tfloat y=abs(texture2D( texture, vec2(uv.x,0.0) ).x );\n" +
                "    float a = uv.y*0.15; \n" +
                "    float b = uv.x*0.25; \n" +
                "    float dx = a-b;\n" +
                "   \n" +
                "    for (int i=1;i<4;i++) {\n" +
                "        x = x+dx;\n" +
                "        y *= abs( texture2D( texture, vec2(x,0.0) ).x * 1.5);\n" +
                "    }\n" +
                "      \n" +
                "    y*=0.9;\n" +
                "    gl_FragColor = vec4(1.- sin(y*3.141*2.5), 1. - sin(y*3.141*2.0),1. - sin(y*3.141*1.0),1.0);}\n";
        return shader;
    }
}
