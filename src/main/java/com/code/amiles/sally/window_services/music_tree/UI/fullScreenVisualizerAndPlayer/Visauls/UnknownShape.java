/*
 * Builds GLSL ES fragment-shader source that draws five coloured rings plus a glowing tint, all
 * driven by texture readings. The constructor stores the two dimensions, and getShader splices
 * them into the source as the iResolution constant, so each call returns freshly built text using
 * the values fixed at construction. The shader reads only the red channel of the texture's bottom
 * row (y = 0), so whatever fills that row drives the picture.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class UnknownShape implements ShaderInterface {
    /**
     * The float is printed into the shader with Java's float formatting, for example 1080.0, which
     * GLSL also accepts as a float literal.
     */
    float width;
    float height;
    public UnknownShape(float w, float h){
        width = w;
        height = h;
    }
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView){
        // Coordinates are centred, flipped and scaled by height/width, then shifted up 0.25 and
        // turned into polar form. In that form x is |angle|/π halved to 0..0.5, and y is the
        // radius. Each of five passes lights pixels whose radius is within 4/640 = 0.00625 of the
        // sample times 0.3, then nudges x by separation/5, which is about 0.012 for a width of
        // 1080. Nine fixed samples at x = 0, 0.125 … 1.0 add a blue-to-red tint, divided by (4, 7,
        // 4) and faded to zero at radius 1.2.
        String shader = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +

                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "const float tau = 6.28318530717958647692;\n" +
                "void main() {\n" +
                "vec2 uv = ((1. - vTextureCoord * 2.)*vec2(1., iResolution.y/iResolution.x)* vec2(0.5, 0.5));\n" +
                "uv +=vec2(0.0, 0.25);\n" +
                "\tuv = vec2(abs(atan(uv.x,uv.y)/(.5*tau)),length(uv));\n" +
                "\n" +
                "\t// adjust frequency to look pretty\t\n" +
                "\tuv.x *= 1.0/2.0;\n" +
                "\t\n" +
                "\tfloat seperation = 0.06*(1.0-1.0/iResolution.x);\n" +
                "\n" +
                "\tvec3 wave = vec3(0.0);\n" +
                "\tconst int n = 5;\n" +
                "\tfor ( int i=0; i < n; i++ )\n" +
                "\t{\n" +
                "/*\t\tfloat u = uv.x*255.0;\n" +
                "\t\tfloat f = fract(u);\n" +
                "\t\tf = f*f*(3.0-2.0*f);\n" +
                "\t\tu = floor(u);\n" +
                "\t\tfloat sound = mix( texture2D( texture, vec2((u+.5)/256.0,.1) ).x, texture2D( texture, vec2((u+1.5)/256.0,.0) ).x, f );*/\n" +
                "\t\tfloat sound = texture2D( texture, vec2(uv.x,.0) ).x;\n" +
                "\t\t\n" +
                "\t\t// choose colour from spectrum\n" +
                "\t\tfloat a = .9*float(i)*tau/float(n)-.6;\n" +
                "\t\tvec3 phase = smoothstep(-1.0,.5,vec3(cos(a),cos(a-tau/3.0),cos(a-tau*2.0/3.0)));\n" +
                "\t\t\n" +
                "\t\twave += phase*smoothstep(4.0/640.0, 0.0, abs(uv.y - sound*.3));\n" +
                "\t\tuv.x += seperation/float(n);\n" +
                "\t}\n" +
                "\twave *= 3.0/float(n);\n" +
                "\t\t\n" +
                "\tvec3 col = vec3(0);\n" +
                "\tcol.z  += texture2D( texture, vec2(.000,.0) ).x;\n" +
                "\tcol.zy += texture2D( texture, vec2(.125,.0) ).xx*vec2(1.5,.5);\n" +
                "\tcol.zy += texture2D( texture, vec2(.250,.0) ).xx;\n" +
                "\tcol.zy += texture2D( texture, vec2(.375,.0) ).xx*vec2(.5,1.5);\n" +
                "\tcol.y  += texture2D( texture, vec2(.500,.0) ).x;\n" +
                "\tcol.yx += texture2D( texture, vec2(.625,.0) ).xx*vec2(1.5,.5);\n" +
                "\tcol.yx += texture2D( texture, vec2(.750,.0) ).xx;\n" +
                "\tcol.yx += texture2D( texture, vec2(.875,.0) ).xx*vec2(.5,1.5);\n" +
                "\tcol.x  += texture2D( texture, vec2(1.00,.0) ).x;\n" +
                "\tcol /= vec3(4.0,7.0,4.0);\n" +
                "\t\n" +
                "\t// vignetting\n" +
                "\tcol *= smoothstep( 1.2, 0.0, uv.y );\n" +
                "\t\n" +
                "\tgl_FragColor = vec4(wave+col,1);}\n" +
                "";
        return shader;
    }
}
