/*
 * Yields a GLSL fragment shader that draws a heart on black, coloured from three row-zero texture
 * samples and sized by the sample at x = 0. The constructor's width and height enter the source as
 * iResolution, whose ratio stretches x so the shape keeps its proportions.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class Heart implements ShaderInterface {

    float width;
    float height;

    public Heart(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // The origin is moved to original y = 0.5, and heartRadius gives the edge per angle: 4
        // straight down and 0 straight up, which forms the top cusp. The size factor v =
        // sqrt(sqrt(amp/5))/30 + 0.2 runs from 0.2 at zero amplitude to about 0.233 at 5.
        // smoothstep gives full colour where length(pos) <= r*v*0.5, so at v = 0.2 the lower tip
        // reaches 0.4.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "float heartRadius(float theta)\n" +
                "{\n" +
                "    return 2. - 2.*sin(theta) + sqrt(abs(cos(theta)))*sin(theta)/(1.4 + sin(theta));\n" +
                "}" +
                "void main() {\n" +
                "    float v  = sqrt(sqrt(texture2D( texture, vec2(0.0,0.0) ).x/5.0))/30.+ 0.2;\n" +
                "    \n" +
                "    float red  = texture2D( texture, vec2(0.0,0.0) ).x;\n" +
                "    float grn  = texture2D( texture, vec2(0.5,0.0) ).x;\n" +
                "    float blu  = texture2D( texture, vec2(1.0,0.0) ).x;\n" +
                "    \n" +
                "    vec4 heartColor = vec4(red,grn,blu,1.0);\n" +
                "    vec4 bgColor = vec4(0.0,0.0,0.0,1.0);\n" +
                "    vec2 originalPos = ((2.0 * vTextureCoord.xy)-1.)* vec2(iResolution.x/iResolution.y, 1.0);\n" +
                "    vec2 pos = originalPos;\n" +
                "    pos.y -= 0.5;        \t\n" +
                "    \n" +
                "    float theta = atan(pos.y, pos.x);\n" +
                "    float r = heartRadius(theta);\n" +
                "\n" +
                "    gl_FragColor = mix(bgColor, heartColor*1.5,\n" +
                "                    smoothstep(0.0, length(pos) * 0.5, r * v * 0.25 ));}\n";

        return shader;
    }
}
