/*
 * Returns fragment-shader text that stacks eleven glowing wavy lines, each shifted sideways and
 * bent by its own sample from the texture's bottom row. No dimensions are kept, so the drawing
 * stretches to the surface's shape.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class ValerianCurves implements ShaderInterface {

    public ValerianCurves(float w, float h){
    }
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView){
        // The loop runs for i = 0..10 and samples x = i/8, so the last three lines read x = 1.0 to
        // 1.25, whose values depend on the texture's wrap mode. time stays 0. Brightness is |0.01
        // / p.y| times the sample clamped to 0.35..2, so a pixel 0.01 from a line gets at least
        // 0.35.
        String shader = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +

                "void main() {\n" +
                "float stime =0.0;\n" +
                "float WAVES = 8.0;\n" +
                "vec2 uv = -1.0 + 2.0 * vTextureCoord;\n" +
                "float time = stime * 1.0;\n" +
                "vec3 color = vec3(0.0);\n" +
                "for (float i=0.0; i<WAVES + 3.0; i++) {\n" +
                "float freq = texture2D(texture, vec2(i / WAVES, 0.0)).x;\n" +
                "vec2 p = vec2(uv);\n" +
                "p.x += i * 0.04 + freq * 0.22;\n" +
                "p.y += sin(p.x * 10.0 + time) * cos(p.x * 2.0) * freq * 0.2 * ((i + 1.0) / WAVES);\n" +
                "float intensity = abs(0.01 / p.y) * clamp(freq, 0.35, 2.0);\n" +
                "color += vec3(1.0 * intensity * (i / 5.0), 0.5 * intensity, 1.75 * intensity) * (3.0 / WAVES);\n" +
                "}\n" +
                "gl_FragColor = vec4(color, 1.0);}\n" +
                "";
        return shader;
    }
}
