/*
 * Generates GLSL ES fragment shader source for a warm disc and background whose brightness scales
 * with the audio level read for each row, so rows with no level go black.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class ReflectionsFromDawn implements ShaderInterface {

    float width;
    float height;

    public ReflectionsFromDawn(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // iResolution is written as (height, width), so uv.x is multiplied by height/width. The
        // level fft is looked up at u = −uv.y. Because circle halves uv before measuring, it gives
        // a disc of radius 2·fft in uv units. The lower half (uv.y < 0) is shifted toward blue,
        // and the last line multiplies everything by 2·|fft|.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+height + ", " + width+");\n" +
                "float circle(vec2 uv, vec2 pos, float radius){\n" +
                "return smoothstep(0.0,0.2,radius-length(uv/2. + pos));\n" +
                "}" +

                "void main() {\n" +
                "vec2 uv = -1.+2.*vTextureCoord;\n" +
                "\tuv.x *= iResolution.x/iResolution.y;\n" +
                "\n\n" +
                "\tfloat fft  = texture2D( texture, vec2(-uv.y,0.0) ).x;\n" +
                "\tfloat wave = texture2D( texture, vec2(uv.x,0.0) ).x;\n" +
                "\n\n\n" +

                "\tvec3 color = vec3(1.0,fft,fft-.4)*circle(uv,vec2(0.,0.),fft); // add fft\n" +
                "\tcolor += vec3(.7,0.1,.0)+.25*((.4-length(uv))*vec3(1.,1.,0.));\n" +
                "\tcolor += step(uv.y,0.)*vec3(-.1,-.1,.1);\n" +
                "\tcolor *= vec3(2.*distance(fft, 0.));\n" +
                "\n" +
                "\tgl_FragColor = vec4(color,1.0);}\n";

        return shader;
    }

}
