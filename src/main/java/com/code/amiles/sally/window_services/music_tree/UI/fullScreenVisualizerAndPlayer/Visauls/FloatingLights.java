/*
 * Generates a GLSL fragment shader that sums glowing points, one sum per colour channel, whose
 * positions oscillate at rates and offsets read from row zero of the bound texture. The
 * constructor's width and height are concatenated into the source as iResolution for aspect
 * correction, and Java's float formatting, such as 720.0, gives a GLSL float literal.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class FloatingLights implements ShaderInterface {

    /**
     * Width and height are read when getShader formats the source, so values set after
     * construction show up in the next string built.
     */
    float width;
    float height;

    public FloatingLights(float width, float height){
        this.width = width;
        this.height = height;
    }

    /**
     * The point p starts as -1.25 + 2*coord, is scaled by height/width, has x halved, then is
     * shifted by -0.4. For coordinate (0.5, 0.5) on a 720 by 1280 view this goes (-0.25, -0.25),
     * about (-0.444, -0.444), (-0.222, -0.444), then (-0.622, -0.444).
     */
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {

        // Five row-zero samples drive the motion: x = 0 halved becomes time, and x = 0.25, 0.5,
        // 0.75 and 1.0, each times 2.7, become t1 to t4. makePoint returns 1/distance to a point
        // displaced by sin(t*fx)*sx and cos(t*fy)*sy, so it grows without bound at that point.
        // Nine terms feed each of a, b and c, and the division by 32 scales them: a point 0.25
        // away adds 4, which is 0.125 of full brightness.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "float makePoint(float x,float y,float fx,float fy,float sx,float sy,float t){\n" +
                "   float xx=x+sin(t*fx)*sx;\n" +
                "   float yy=y+cos(t*fy)*sy;\n" +
                "   return 1.0/sqrt(xx*xx+yy*yy);\n" +
                "}" +
                "void main() {\n" +
                "float time = texture2D(texture, vec2(0.0, 0.0)).x/2.0;\n" +
                "    \n" +
                "    float t1 = texture2D(texture, vec2(0.250, 0.0)).x * 2.7;\n" +
                "    float t2 = texture2D(texture, vec2(0.50, 0.0)).x * 2.7;\n" +
                "    float t3 = texture2D(texture, vec2(0.750, 0.0)).x * 2.7;\n" +
                "    float t4 = texture2D(texture, vec2(1., 0.0)).x * 2.7;\n" +
                "\n" +
                "   vec2 p= -1.250 + 2.0 * vTextureCoord.xy;\n" +
                "   p *= iResolution.y / iResolution.x; \n" +
                "   p *= vec2(0.5, 1.); \n" +
                "   p +=vec2(-0.4, 0.);\n" +
                "   \n" +
                "   float x=p.x;\n" +
                "   float y=p.y;\n" +
                "\n" +
                "   float a=\n" +
                "       makePoint(x,y,t1,t2,t2,t3,time);\n" +
                "   a=a+makePoint(x,y,t2,t4,t1,t2,time);\n" +
                "   a=a+makePoint(x,y,t3,t2,t3,t2,time);\n" +
                "   a=a+makePoint(x,y,t4,t1,t2,t1,time);\n" +
                "   a=a+makePoint(x,y,t1,t3,t2,t2,time);\n" +
                "   a=a+makePoint(x,y,t2,t1,t3,t3,time);\n" +
                "   a=a+makePoint(x,y,t3,t3,t2,t1,time);\n" +
                "   a=a+makePoint(x,y,t4,t2,t2,t2,time);\n" +
                "   a=a+makePoint(x,y,t1,t4,t1,t2,time);\n" +
                "   \n" +
                "   float b=\n" +
                "       makePoint(x,y,t1,t1,t3,t4,time);\n" +
                "   b=b+makePoint(x,y,t2,t1,t3,t3,time);\n" +
                "   b=b+makePoint(x,y,t1,t1,t2,t1,time);\n" +
                "   b=b+makePoint(x,y,t2,t4,t2,t2,time);\n" +
                "   b=b+makePoint(x,y,t4,t3,t1,t1,time);\n" +
                "   b=b+makePoint(x,y,t3,t2,t1,t2,time);\n" +
                "   b=b+makePoint(x,y,t2,t4,t3,t3,time);\n" +
                "   b=b+makePoint(x,y,t3,t3,t4,t2,time);\n" +
                "   b=b+makePoint(x,y,t2,t1,t2,t3,time);\n" +
                "\n" +
                "   float c=\n" +
                "       makePoint(x,y,t1,t3,t4,t3,time);\n" +
                "   c=c+makePoint(x,y,t2,t2,t2,t2,time);\n" +
                "   c=c+makePoint(x,y,t3,t3,t1,t3,time);\n" +
                "   c=c+makePoint(x,y,t4,t4,t3,t1,time);\n" +
                "   c=c+makePoint(x,y,t2,t3,t2,t2,time);\n" +
                "   c=c+makePoint(x,y,t3,t2,t4,t3,time);\n" +
                "   c=c+makePoint(x,y,t1,t4,t3,t4,time);\n" +
                "   c=c+makePoint(x,y,t3,t4,t1,t3,time);\n" +
                "   c=c+makePoint(x,y,t4,t2,t2,t2,time);\n" +
                "   \n" +
                "   vec3 d=vec3(a,b,c)/32.0;\n" +
                "   \n" +
                "   gl_FragColor = vec4(d.x,d.y,d.z,1.0);}\n";

        return shader;
    }
}
