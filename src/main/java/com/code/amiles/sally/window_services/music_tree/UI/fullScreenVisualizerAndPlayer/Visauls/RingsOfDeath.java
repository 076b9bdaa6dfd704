/*
 * Generates GLSL ES fragment shader source that mirrors the screen into four quadrants, turns them
 * into polar form, and draws a red curve whose distance from the center rises with the audio
 * level. The constructor's width and height set the aspect ratio.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class RingsOfDeath implements ShaderInterface {

    float width;
    float height;

    public RingsOfDeath(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {

        // Both folds, mod(abs(v·2 − 1), 1), turn 0..1 into the distance from 0.5, rescaled to
        // 0..1. plotter = 0.1 / (0.5/(1 − fft) − 2·uv.x) grows without bound where its two terms
        // meet: at uv.x 0.25 for a level of 0, and at 0.5 for a level of 0.5. Where plotter
        // exceeds 1 or is negative, mix extrapolates past red or to the far side of the grey.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width + ", " + height+");\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord;\n" +
                "        \n" +
                "    uv = mod(abs(uv*2.-1.),1.);\n" +
                "    uv *= 1.15;\n" +
                "    uv.x *= iResolution.x/iResolution.y;\n" +
                "    \n" +
                "    //uv.x = 1.-uv.x;\n" +
                "    float a = atan(uv.y,uv.x)/3.14159;\n" +
                "    float r = length(uv);\n" +
                "    uv = vec2(a,r);\n" +
                "    vec3 color = vec3(0.1, 0.1 ,0.1);\n" +
                "    \n" +
                "    uv = vec2(r*1.5, a*2.);\n" +
                "    uv = mod(abs(uv*2.-1.),1.);\n" +
                "    float fft = texture2D(texture, vec2(uv.y,0.0)).x;\n" +
                "    vec3 red = vec3(0.9,0.1,0.2);\n" +
                "    float plotter = 0.1/((0.5/(1.-fft))-uv.x/0.5);\n" +
                "    \n" +
                "    \n" +
                "    color = mix(color, red, plotter);\n" +
                "    \n" +
                "\tgl_FragColor = vec4(color,1.0);}\n";

        return shader;

    }
}
