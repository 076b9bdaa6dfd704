/*
 * Generates GLSL ES fragment shader source for a warm-tinted field with a dark shape at its
 * center, whose radius at each angle follows the audio level.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class Skylark implements ShaderInterface {

    float width;
    float height;

    public Skylark(float width, float height){
        this.width = width;
        this.height = height;
    }


    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // angle is 0 along +y, 0.5 at either side and 1 along −y, mirrored left to right, and it
        // picks the texel to read; amplitude is 0.7 times that level. step leaves pixels black
        // where length(coord) is below amplitude and white beyond, then the tint (0.9, 0.8, 0.7)
        // is applied. Doubling y first squashes the shape to half height.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width + ", " + height+");\n" +
                "const float PI = 3.14159265359;\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord;\n" +
                "    vec2 coord = uv * 2. - 1.;\n" +
                "    coord.x *= iResolution.x / iResolution.y;\n" +
                "    coord.y *= 2.0;\n" +
                "    float angle = abs(atan(coord.x, coord.y)) / PI;\n" +
                "    float amplitude = 2. * texture2D(texture, vec2(angle, 0.0)).x * 0.35; \n" +
                "    float click = 2. * texture2D(texture, vec2(.75, 0.0)).x; \n" +
                " if(click > 1.5)click = sqrt(click);\n" +
                "    vec4 current = vec4(vec3(step(amplitude, length(coord))), 1.);\n" +
                "\n" +
                "    gl_FragColor =current * vec4(.9,.8,.7,1.);" +
                "}\n";
        return shader;
    }
}
