/*
 * Generates fragment shader source that draws two glowing lines crossing at the screen centre,
 * their brightness and colour driven by six samples across row 0 of the texture. Width and height
 * from the constructor fix the aspect correction in the source; getShader does not read its view.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class TheX implements ShaderInterface {
    float height, width;

    public TheX(float width, float height){
        this.width = width;
        this.height = height;
    }
    @Override
    public String getShader(GLSurfaceView glSurfaceView) {
        // fbm and fbm1 return y/2 and -y/2, so t peaks along x = -y/2 and x = y/2 and falls as
        // 1/(50·distance). The left three samples feed x and red, the right three feed x3 and
        // green; each is halved, so three full samples give 1.5. The texel at 0 also scales y by
        // its fourth root, so a zero reading collapses both lines onto x=0.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+
                width+", "+height+");\n" +
                "float fbm(vec2 p)\n" +
                "{\n" +
                "     float v = 0.0;\n" +
                "     v += p.y/2.;\n" +
                "     return v;\n" +
                "}\n" +
                "float fbm1(vec2 p)\n" +
                "{\n" +
                "     float v = 0.0;\n" +
                "     v -= p.y/2.;\n" +
                "     return v;\n" +
                "}"+
                "void main() {\n" +
                "vec2 uv = ( vTextureCoord.xy ) * 2.0 - 1.0;\n" +
                "uv.x *= iResolution.x/iResolution.y;\n"+
                "float bass = texture2D(texture, vec2(0., 0.)).x;" +
                "uv.y *= sqrt(sqrt(bass));\n" +
                "vec3 finalColor = vec3( 0.0 );\n" +
                "    float x  = 0.;\n" +
                "    float x3 = 0.;\n" +
                "x +=.5 * texture2D(texture, vec2(0.00, 0.)).x;\n" +
                "x +=.5 * texture2D(texture, vec2(0.20, 0.)).x;\n" +
                "x +=.5 * texture2D(texture, vec2(0.40, 0.)).x;\n" +
                "x3 +=.5 * texture2D(texture, vec2(0.6, 0.)).x;\n" +
                "x3 +=.5 * texture2D(texture, vec2(0.8, 0.)).x;\n" +
                "x3 +=.5 * texture2D(texture, vec2(1.0, 0.)).x;\n" +
                "float t  = 0.5 * x * abs(1.0 / ((uv.x + fbm (uv)) * (50.0)));\n" +
                "      t += 0.5 * x3 * abs(1.0 / ((uv.x + fbm1(uv)) * (50.0)));\n" +
                "finalColor +=  (bass/2. + 1.) * t * vec3( 0.05 +4.75 * x, 2.5 * x3, .30 );\n" +
                "gl_FragColor = vec4( finalColor, 1.0 );" +
                "}\n";
    }
}
