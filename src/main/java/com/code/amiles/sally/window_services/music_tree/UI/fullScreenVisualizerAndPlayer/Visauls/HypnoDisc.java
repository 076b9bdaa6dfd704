/*
 * Builds a GLSL fragment shader of coloured spiral rings whose twist and brightness follow the
 * texture value at each pixel's angle around the centre. The constructor's width and height are
 * written into the source as iResolution, whose ratio rescales y so the rings stay round.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class HypnoDisc implements ShaderInterface {

    float width;
    float height;

    public HypnoDisc(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // The point is centred, scaled to -1..1 and turned by a fixed 60-radian rotation. Its
        // angle over 2*pi lies in -0.5..0.5 and picks the texture x, and summing the samples at +x
        // and -x mirrors the pattern across the angle's sign. The angle then shifts by
        // (radialSound - 0.5)*4, so a sum of 0.5 leaves it alone and 1.0 adds 2 radians. Each
        // channel mixes a frequency-5 wave at weight 0.8 with a frequency-50 wave at weight 0.2,
        // offset by thirds of a turn, and radialSound scales everything, alpha included.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord.xy;\n" +
                "    uv -= 0.5;\n" +
                "    uv *= 2.0;\n" +
                "    uv *= vec2(1.0, iResolution.y/iResolution.x);\n" +
                "    uv *=mat2( cos(60.), -sin(60.), sin(60.), cos(60.));\n" +
                "    float pi2 = 3.14159265 * 2.0;\n" +
                "    float distance = length(uv);\n" +
                "    float angle = atan(uv.y  , uv.x);\n" +
                "    float m1 = 0.2;\n" +
                "    float m2 = 0.8;\n" +
                "    float freq1 = 5.0;\n" +
                "    float freq2 = 50.0;\n" +
                "    \n" +
                "    float radialSound = texture2D(texture, vec2(angle / pi2, 0)).x + texture2D(texture, vec2(-angle / pi2, 0)).x;\n" +
                "    angle += (1. * radialSound - 0.5) * 4.0; //indent angle (effectively shift the color) based on sound\n" +
                "    \n" +
                "    float color0 = sin(distance * freq1 + angle - 10. * freq1);\n" +
                "    float color1 = sin(distance * freq1 + angle - 1. * freq1 + (1.0/3.0) * pi2);\n" +
                "    float color2 = sin(distance * freq1 + angle - 10. * freq1 + (2.0/3.0) * pi2);\n" +
                "    \n" +
                "    float color00 = sin(distance * freq2 + angle);\n" +
                "    float color11 = sin(distance * freq2 + angle + (1.0/3.0) * pi2);\n" +
                "    float color22 = sin(distance * freq2 + angle + (2.0/3.0) * pi2);\n" +
                "    \n" +
                "\tgl_FragColor = radialSound * vec4(vec3(color00*m1 +color0*m2, color11*m1 + color1*m2, color22*m1 + color2*m2),1.0);\n" +
                "}\n";
        return shader;
    }
}
