/*
 * Returns fragment shader source for a glowing ring pushed in and out by three lobes, with its
 * depth and colour set by the texture sample at a position chosen from each pixel's angle. The
 * constructor's size is baked in as an aspect correction; getShader ignores the view.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class TriHorns implements ShaderInterface {
    float width,height;

    public TriHorns(float width, float height){
        this.width=width;
        this.height=height;
    }

    @Override
    public String getShader(GLSurfaceView glSurfaceView) {
        // deg = cos(3·angle) lies in [-1, 1] and doubles as the texture x coordinate. The ring
        // sits where xd = |uv| - 0.5 - 0.5·deg·s1 reaches zero, since inversesqrt grows without
        // bound there; with every sample at 0, s2 is 0, so c and the pixel are black.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "const float points = 3.0;\n" +
                "const highp float pi = 3.1415926535897932384626433832795;\n" +
                "const highp float pi2 = 6.283185307179586476925286766559;" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord * 2.0 - 1.0;\n" +
                "    uv.x *= iResolution.x / iResolution.y;\n" +
                "uv*=1.5;\n" +
                "    \n" +
                "    float d = length(uv) - 0.5;\n" +
                "    \n" +
                "    float deg = atan(uv.x, uv.y) * points;\n" +
                "    deg = cos(deg);\n" +
                "    \n" +
                "    float s1 = 1.3 * texture2D(texture, vec2(deg, 0.0)).x;\n" +
                "    float s2 = 1.3 * texture2D(texture, vec2(deg, 0.0)).x;\n" +
                "    float s3 = 1.3 * texture2D(texture, vec2(deg, 0.0)).x;\n" +
                "\n" +
                "    float xd = d - deg * 0.5 * s1;\n" +
                "    \n" +
                "    float c = inversesqrt(abs(xd)) * (0.2 * s2);\n" +
                "    c = pow(c, 1.5);\n" +
                "    \n" +
                "\tgl_FragColor = vec4(c * s1,c * s2,c * s3,1.0);" +
                "}\n";
    }
}
