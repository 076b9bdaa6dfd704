/*
 * Returns fragment-shader text that draws fifty vertical bars over a grey wash. The texture's
 * first sample sets the wash and a slight zoom, and each bar's height comes from its own column's
 * sample.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class XenoBars implements ShaderInterface {
    float width;
    float height;
    public XenoBars(float w, float h){
        width = w;
        height = h;
    }
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView){
        // its is minus the sample at x = 0, so coordinates are scaled about the centre by 1 +
        // sample/10, and sqrt(−its) needs that sample to be non-negative. Bars exist only above
        // uv.y = 3/11. For each bar, uv.x is floored to a 1/50 column, that column's sample is
        // squared, and pixels stay lit while q/7 + 0.05 < value. For example, 0.8 squares to 0.64
        // and reaches q ≈ 4.1, which is uv.y ≈ 0.65. Brightness falls from 1.5× at a column's
        // centre to 1× at its edge.
        String shader = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +

                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 ouv = vTextureCoord.xy,uv=ouv;\n" +
                "    float its = -texture2D(texture,vec2(0,0.0)).x;\n" +
                "    uv-=(uv-.5)*its/10.;\n" +
                "   \n" +
                "    vec3 o=vec3(1, 1, 1)*sqrt(-its)*(1.0-uv.y*0.5);\n" +
                "    if(uv.y*11.-2.>1.) {\n" +
                "    \tfloat q = uv.y*11.-3.;\n" +
                "        float val = texture2D(texture,vec2(floor(uv.x*50.)/50.,0.)).x;\n" +
                "        val*=val;\n" +
                "        float cen = floor(uv.x*50.)/50.+.5/50.;\n" +
                "        if(q/7.+.05<val) o=vec3(val*sin(q*acos(-1.)/5.)+.2)*(1.5-abs(uv.x-cen)/(1./50.))-uv.y/2.;\n" +
                "    }\n" +
                "    \n" +
                "\tgl_FragColor = vec4(o,1.0);}\n" +
                "" +
                "";
        return shader;
    }
}
