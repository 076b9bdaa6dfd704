/*
 * Produces fragment-shader text for a flower-like shape whose red, green and blue petals each
 * follow a different third of the texture's bottom row. The stored width and height become
 * iResolution in the source, where only their ratio is used, to keep the shape round.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class UnstableBlossom implements ShaderInterface {
    float width;
    float height;
    public UnstableBlossom(float w, float h){
        width = w;
        height = h;
    }
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView){
        // abs(uv.y) mirrors the image top to bottom, so the angle only spans 0.5..1. Dividing by
        // three and adding 0, 1/3 or 2/3 makes red read x in 1/6..1/3, green 1/2..2/3 and blue
        // 5/6..1. Each channel is 1 − radius/reach, where reach is the sample times 1.25, 1.6 or
        // 1.8, clamped to 0.01 so the division never hits zero. For example, a red sample of 0.4
        // gives a reach of 0.5, so at radius 0.25 red is 0.5, which the final ×2 raises to 1.0;
        // the same ×2 sets alpha to 1.
        String shader = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +

                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "float PI = 3.1415926535897932384626433832795;\n" +
                "void main() {\n" +
                "vec2 uv = vTextureCoord * 2. - 1.;\n" +
                "\tuv.y *= iResolution.y / iResolution.x;\n" +
                "\t\n" +
                "\tvec2 center = vec2(0.);\n" +
                "\t\n" +
                "\tuv.y = abs(uv.y);\n" +
                "\t\n" +
                "\t// Red part\n" +
                "\tfloat angle = atan(uv.y - center.y, uv.x - center.x)\n" +
                "\t\t\t\t\t/ (PI * 2.) + .5;\n" +
                "\t\n" +
                "\tfloat goodAngle = angle / 3.;\n" +
                "\t\n" +
                "\tfloat dist = texture2D(texture, vec2(goodAngle, 0.0)).x * 1.25; if(dist < 0.01) dist = 0.01;\n" +
                "\t\n" +
                "\tfloat red = 1. - distance(uv, center) / dist;\n" +
                "\t\n" +
                "\t// Green part\n" +
                "\tgoodAngle = angle / 3. + 1. / 3.;\n" +
                "\t\n" +
                "\tdist = texture2D(texture, vec2(goodAngle, 0.0)).x * 1.6; if(dist < 0.01) dist = 0.01;\n" +
                "\t\n" +
                "\tfloat green = 1. - distance(uv, center) / dist;\n" +
                "\t\n" +
                "\t// Blue part\n" +
                "\tgoodAngle = angle / 3. + 2. / 3.;\n" +
                "\t\n" +
                "\tdist = texture2D(texture, vec2(goodAngle, 0.0)).x * 1.8; if(dist < 0.01) dist = 0.01;\n" +
                "\t\n" +
                "\tfloat blue = 1. - distance(uv, center) / dist;\n" +
                "\t\n" +
                "\tgl_FragColor = vec4(red, green, blue, .5) * 2.;}\n" +
                "";
        return shader;
    }
}
