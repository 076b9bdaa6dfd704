/*
 * Builds the source of a GLSL fragment shader that draws a filled circle whose edge is pushed
 * outward by audio levels read from row 0 of the bound texture. The stored width and height are
 * concatenated into the text as the iResolution constant, using Java float formatting such as
 * 1080.0. Each getShader call builds a new string from those two fields.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class AlienWorldStarset implements ShaderInterface {
    /**
     * Screen size written into the shader; the aspect ratio width/height widens x so the circle
     * stays round.
     */
    float width,height;

    public AlienWorldStarset(float width , float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // oEye splits the angle around the centre into 64 slices and scrambles each slice index by
        // 7919 modulo 64 before reading the texture, so neighbouring slices show unrelated bins.
        // An angle fraction of 0.25 gives slice 16, times 0.5 is 8, and 8·7919 mod 64 is 56, which
        // reads column 0.875. The radius grows by the level times 0.5. asFilled keeps pixels
        // inside that edge with a 0.01 soft falloff, and alpha comes from column 1.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +

                "vec2 iResolution = vec2(" + width + ", "+ height +");\n" +

                "float PI = 3.14159265359;\n" +
                "float TAU = 6.28318530718;\n" +
                "float asFilled(float d) {\n" +
                "\treturn (1. - smoothstep(0.,.01,d));\n" +
                "} \n" +


                "float oEye(vec2 xy, float radius, float audioRange, float slices) {   \n" +
                "    float freqRange = .5;\n" +
                "\tfloat angle = atan(xy.x, xy.y) / TAU + 0.5; \n" +
                "    angle = floor(angle * slices);\n" +
                "    angle *= freqRange;\n" +
                "    angle = mod(angle*7919.,slices)/slices;\n" +

                "    float audioLevel = texture2D(texture, vec2(angle,.0)).x;\n" +
                "\treturn length(xy)-(radius + audioLevel * audioRange);\n" +
                "}" +


                "void main() {\n" +
                "vec2 aspect = vec2(iResolution.x/iResolution.y, 1.0);\n" +
                "\tvec2 xy = (vTextureCoord.xy*2.0 - vec2(1.)) * aspect;\n" +

                "    vec2 bassSoundPixel = vec2(1,0);\n" +
                "    float amp1 = texture2D(texture, vec2(1., 0.)).x;\n" +
                "    float dE1 = oEye(xy, 0.15, 0.5, 64.);\n" +
                "    vec3 colE1 = mix(vec3(1,0.,0.), vec3(0., 1., 0.), 1.+dE1);\n" +

                "    float dE2 = oEye(xy, 0.15, 0.5, 64.);\n" +
                "    vec3 colE2 = mix(vec3(1,0.,0.), vec3(0., 0., 1.), 1.+dE2);\n" +

                "    gl_FragColor =  vec4(colE1 + colE2, amp1) * asFilled(dE1);" +
                "}\n";

        return shader;
    }
}
