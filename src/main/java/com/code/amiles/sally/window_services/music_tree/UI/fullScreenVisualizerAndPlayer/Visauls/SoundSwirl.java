/*
 * Generates fragment shader source that bends the screen into polar form around a point and draws
 * stacked arcs whose reach follows red values sampled from row 0 of the texture. The aspect ratio
 * from the constructor is baked into the string, and getShader ignores its view argument.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class SoundSwirl implements ShaderInterface {
    /**
     * Used as height/width inside the shader, so width must not be zero.
     */
    float width, height;

    public SoundSwirl(float width, float height){
        this.width = width;
        this.height = height;
    }
    @Override
    public String getShader(GLSurfaceView glSurfaceView) {
        // Radius r about (0.5, 0.2) becomes the new x, since -(2r·cos π) = 2r, and angle/2π
        // clamped to [0, 0.5] becomes y; r=0.25 samples the texture at x=0.5. The x lookup snaps
        // to 50 steps, the sine stripe splits x into 50 rings, and a pixel stays lit only while y
        // does not exceed its sample.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "const float PI = 3.141592653589793;\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "uv*=vec2(1.0, iResolution.y/iResolution.x);\n" +
                "uv += vec2(0.40, -.30);\n" +
                "    uv *=0.75;    \n" +
                "    vec2 offset = vec2(0, -0.2);\n" +
                "    \n" +
                "   \tfloat r = sqrt(pow(0.5 - uv.x, 2.0) + pow(uv.y + offset.y, 2.0));\n" +
                "    float phi = atan(uv.y + offset.y, 0.5 - uv.x);\n" +
                "    \n" +
                "    float rn = r * 2.0; //abs(uv.x - 0.5); //2.0 * pow(r, 10.0);\n" +
                "    float nphi = PI;\n" +
                "    \n" +
                "    uv.x = -(rn * cos(nphi));\n" +
                "    uv.y = max(min(phi / (2.0 * PI), 0.5), 0.0);\n" +
                "    \n" +
                "    vec4 fft = texture2D(texture, vec2(ceil(uv.x * 50.0)/50.0, 0.));\n" +
                "    \n" +
                "    vec4 wave = texture2D(texture, vec2(uv.x, 0.));\n" +
                "    \n" +
                "\tvec4 col = vec4(fft.x * 2.0, uv.x, 0.5+0.5*sin(0.),1.0);\n" +
                "    col *= smoothstep(.25, 1.0, (sin(uv.x * 50.0 * PI) + 1.0)/2.0);\n" +
                "    \n" +
                "    if(uv.x + offset.x < 0.0 || uv.x + offset.x > 1.0 || \n" +
                "       uv.y + offset.y > 1.0 || uv.y + offset.y < 0.0) \n" +
                "    {\n" +
                "        col *= 0.0;\n" +
                "    }\n" +
                "    else {\n" +
                "    \tcol *= (1.0 - ceil(uv.y - fft));// * fft;\n" +
                "    }\n" +
                "    \n" +
                "    gl_FragColor = col * 2.0;" +
                "}\n";
    }
}
