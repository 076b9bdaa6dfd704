/*
 * Supplies a GLSL fragment shader of concentric colour rings whose spacing changes with the
 * texture value at x = 0. Width feeds the aspect correction, and height also scales ring density.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class HypnoticCircles implements ShaderInterface {

    float width;
    float height;

    public HypnoticCircles(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // The phase is c = 100*sin(1.0)*k*r^n, with k = 0.1*height/1.5 (about 85.3 for 1280) and n
        // equal to five times the sample. At n = 0 every pixel gets one flat colour, while a
        // larger n crowds rings beyond r = 1. The 1.002 and 1.004 factors set green and blue
        // slightly off red.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = -1.0 + 2.0 * vTextureCoord.xy;\n" +
                "    uv *= vec2(iResolution.x/iResolution.y, 1.);\n" +
                "\t\t\n" +
                "\tfloat r = length(uv); \n" +

                "float n = 5.*texture2D(texture, vec2(0.0, 0.0)).x;\n" +


                "\t//float n = floor(uv.x*3./2.)/3.+floor(uv.y*3./2.);\n" +
                "\t\n" +
                "\tfloat k = .1* iResolution.y/1.5;\n" +
                "\tfloat l = k*pow(r,n);\n" +
                "\tfloat c =100.*sin(.1*10.)*l;\n" +
                "\t\n" +
                "\tvec3 col;\n" +
                "\t\tcol = vec3(sin(c),sin(1.002*c),sin(1.004*c));\n" +
                "\t\n" +
                "\tgl_FragColor = vec4(col,1.);}\n";
        return shader;
    }
}
