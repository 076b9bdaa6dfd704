/*
 * Generates GLSL ES fragment shader source for 100 vertical grey bars centered on the middle row,
 * each as tall as the cube of the audio level read at its left edge.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class SimpleBars implements ShaderInterface {

    float width;
    float height;

    public SimpleBars(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // def puts a floor of 0.2 under every level, and the first tenth of each bar's width is
        // forced to 0 to leave a gap. The comma expression yields 5·uv.y − 2.5, and a bar is lit
        // where that value is under sound³. A level of 1 covers v 0.3 to 0.7, while the 0.2 floor
        // covers only 0.0016 on each side of 0.5. Lit pixels get 0.8 in every channel, alpha
        // included, and the rest stay transparent black.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "vec2 iResolution = vec2(" + width + " , " + height + ");\n" +
                "float ampl = 1.;\n" +
                "float seuil = .0;\n" +
                "float steps = 100.;\n" +
                "float space = .1;\n" +
                "float def = .2;\n" +
                "float opacity = .8;\n" +
                "uniform sampler2D texture;\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord;\n" +
                "    \n" +
                "    float sound = texture2D(texture,vec2(floor(steps*uv.x)/steps,0.0)).x;\n" +
                "    sound *=ampl;\n" +
                "    sound -=seuil;\n" +
                "    sound = max(def, sound);\n" +
                "    if (uv.x*steps-floor (uv.x*steps)<space)sound = 0.;\n" +
                "    vec4 color = vec4(0.);\n" +
                "    if (abs((0.,5.*uv.y-2.5))< sound*sound*sound)color =mix(color, vec4(1),opacity);\n" +
                "    gl_FragColor =color;" +
                "}\n";

        return shader;
    }
}
