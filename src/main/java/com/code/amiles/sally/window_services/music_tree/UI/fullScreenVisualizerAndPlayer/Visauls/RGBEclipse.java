/*
 * Generates GLSL ES fragment shader source for a glowing ring whose radius swells with the audio
 * level sampled at each angle around it. The ring is tinted by screen position and sprinkled with
 * hash-based grain, and the constructor's width and height set the aspect ratio.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class RGBEclipse implements ShaderInterface {

    float width;
    float height;

    public RGBEclipse(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // x runs from 0 at uv.y = 1, through 0.5 at either side, to 1 at uv.y = −1, mirrored left
        // to right, and the level is read at 1 − x. sr equals 1 where ds = 0.25 + s, and there cl
        // peaks at 1.5. A level of 0.5 gives s 0.1, which moves that peak out to radius 0.35.
        String shader =  "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width + ", " + height+");\n" +
                "float PI  = 3.14159265359;\n" +
                "float EPS = .001;\n" +
                "float CIRCLE_RADIUS = .25;\n" +
                "float CIRCLE_GLOW   =.5;\n" +
                "float SAMPLE_SCALE  = .2;\n" +
                "\n" +
                "float hash(vec2 p)\n" +
                "{\n" +
                "    return fract(sin(dot(p,vec2(127.1,311.7))) * 43758.5453123);\n" +
                "}\n" +
                "void main() {\n" +
                "vec2  uv = vTextureCoord * 2. - 1.;\n" +
                "float x = atan(-uv.x, -uv.y) / PI;\n" +
                "x = (x < 0. ? 1. + x : 1. - x);\n" +
                "    float  s = texture2D(texture, vec2(1.0 - x, 0.0)).x * SAMPLE_SCALE;\n" +
                "vec2  cv = uv * vec2(iResolution.x / iResolution.y, 1.);\n" +
                "    float ds = length(cv);\n" +
                "float sr = (ds - s) / CIRCLE_RADIUS;\n" +
                "    float cl = (1. - sqrt(abs(1. - sr))) / sr + CIRCLE_GLOW;" +

                "vec3 col = cl * vec3(abs(cos(" + 10.0f + ")), .5 + uv.x * uv.y, ds - uv.y);\n" +
                "    float grain = hash(hash(uv) * cv * 10.0) * .05;\n" +
                "    float fade  = smoothstep(EPS, 2., 10.0);\n" +
                "\n" +
                "    gl_FragColor = vec4((col + grain) * fade, 1);" +
                "}\n";

        return shader;
    }
}
