/*
 * Builds fragment-shader source that lays bright stripes over the screen. Their spacing and
 * intensity are set by a texture sample taken at each pixel's transformed x.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class MatrixExp implements ShaderInterface {
    float width, height;
    public MatrixExp(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // rotate(2) is not a pure rotation, because its second column uses sin(2t); coordinates
        // multiply it as a row vector. Both colour terms are reciprocals, so stripes peak where
        // fract nears 0. With fract 0.5 and sound 0.2, the first term is 1/(0.5*38), about 0.053.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "mat2 rotate (float t) {\n" +
                "    return mat2 (cos(t),sin(t),\n" +
                "           sin(t*2.0), cos(t));\n" +
                "}\n" +
                "void main() {\n" +
                "float t = 2.;\n" +
                "\tvec2 uv = (vTextureCoord.xy)*rotate(t);\n" +
                "    float sound = texture2D( texture, vec2(uv.x,0.0)).x;\n" +
                "    vec3 col = vec3(1.0/(abs(fract((uv.x)*10.0))*(190.0*sound)))+vec3(1.0/(abs(fract((uv.y*sound)*(10.0*sound)))*150.0*sound));\n" +
                "\tgl_FragColor = vec4(col,1.0);}\n";

        return shader;
    }
}
