/*
 * Builds fragment-shader source that colours each pixel from the product of two texture samples.
 * One sample is chosen by horizontal distance from the centre and the other by vertical distance.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class MatrixProduct implements ShaderInterface {
    float width, height;
    public MatrixProduct(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // abs(2*(uv-0.5)) folds the screen so all four quadrants mirror the centre, with both
        // sample positions running 0 at the middle to 1 at the edges. For fft 0.2, the channels
        // are sin(0.5π), sin(0.4π) and sin(0.2π), about 1, 0.95 and 0.59.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "    float a = 1.0;\n" +
                "\tuv=abs(2.0*(uv-0.5));\n" +
                "\tvec4 t1 = texture2D(texture, vec2(uv[0],0.0) );\n" +
                "    vec4 t2 = texture2D(texture, vec2(uv[1],0.0) );\n" +
                "   \tfloat fft = t1[0]*t2[0]*a;\n" +
                "\tgl_FragColor = vec4( sin(fft*3.141*2.5), sin(fft*3.141*2.0),sin(fft*3.141*1.0),1.0);}\n";

        return shader;
    }
}
