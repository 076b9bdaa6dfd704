/*
 * Builds a fragment shader that colours the screen in 100 angular wedges around its centre, each
 * wedge lit by the audio level it reads from row 0 of the texture. Width and height are baked into
 * the text as iResolution.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class AmbiLight implements ShaderInterface {
    float width,height;

    public AmbiLight(float width , float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // deg comes from the angle to the +y axis, so left and right mirror each other. A pixel
        // straight right of centre gives acos(0)/3.14 ≈ 0.5003, which floors to 0.50 and inverts
        // to 0.50; that is both its texture column and, plus 0.84, its hue. Brightness is the
        // level squared times 4, and the value fades to black toward the centre by smoothstep over
        // distances 0 to 0.6.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2(" + width + ", "+ height +");\n" +

                "const float bands = 100.0;\n" +
                "const float colorRange = 1.;\n" +
                "\n" +

                "vec3 hsv2rgb(vec3 c){\n" +
                "    vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                "    vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                "    return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                "}" +

                "void main() {\n" +

                "vec2 k=((vTextureCoord.xy)*2.0 - 1.);\n" +
                "    k *=vec2(1.0, iResolution.y/iResolution.x);\n" +

                "    float dis = distance(k , vec2(0)); \n" +
                "    float deg = acos(k.y/dis)/3.14;\n" +
                "    deg = 1.-floor(deg*bands)/bands;\n" +
                "    vec3 color = hsv2rgb(  vec3( deg*colorRange" +
                " + " +
                "12.*0.07 , 1.0 , smoothstep(0.0, 0.6, dis) )  );\n" +

                "    float bandBrightness = texture2D( texture, vec2(deg,0.0)).x;\n" +
                "    color*=bandBrightness*bandBrightness;\n" +
                "    color*=4.;\n" +
                "    \n" +

                "    gl_FragColor = vec4(color, 1.0);" +
                "}\n";

        return shader;
    }
}
