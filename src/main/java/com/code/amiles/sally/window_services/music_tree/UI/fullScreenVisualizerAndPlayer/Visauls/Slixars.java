/*
 * Produces GLSL ES fragment shader source that paints seven horizontal bands, each a cosine colour
 * palette running along x, shaped per pixel by red values read from row 0 of the sampler named
 * texture. The constructor stores a size that getShader bakes into the source as a constant, so a
 * different size needs a new instance; the view argument is never read.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class Slixars implements ShaderInterface {
    /**
     * Copied verbatim into the shader text; Java prints floats with a decimal point, so 1080f
     * becomes the GLSL literal 1080.0.
     */
    float height, width;

    public Slixars(float width, float height){
        this.width = width;
        this.height = height;
    }
    @Override
    public String getShader(GLSurfaceView glSurfaceView) {
        // Band choice works because each later if overwrites col, so p.y=0.5 passes 3/7 but not
        // 4/7 and keeps the fourth palette. There f = fract(3.5)·tex = 0.5·tex; with tex=0, f is
        // 0, the reversed smoothstep gives 0, and only the 1/255 term remains, so silent columns
        // stay nearly black.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 r = vec2("
                +width+", "+height+
                ");\n" +
                "vec3 pal( in float t, in vec3 a, in vec3 b, in vec3 c, in vec3 d )\n" +
                "{\n" +
                "    return a + b*cos( 6.28318*(c*t+d) );\n" +
                "}\n" +
                "void main() {\n" +
                "vec2 p = vTextureCoord.xy;\n" +
                "   \n" +
                "    p.x += 0.01*0.;\n" +
                "    \n" +
                "    vec3                col = pal( p.x, vec3(0.5,0.5,0.5),vec3(0.5,0.5,0.5),vec3(1.0,1.0,1.0),vec3(0.0,0.33,0.67) );\n" +
                "    if( p.y>(1.0/7.0) ) col = pal( p.x, vec3(0.5,0.5,0.5),vec3(0.5,0.5,0.5),vec3(1.0,1.0,1.0),vec3(0.0,0.10,0.20) );\n" +
                "    if( p.y>(2.0/7.0) ) col = pal( p.x, vec3(0.5,0.5,0.5),vec3(0.5,0.5,0.5),vec3(1.0,1.0,1.0),vec3(0.3,0.20,0.20) );\n" +
                "    if( p.y>(3.0/7.0) ) col = pal( p.x, vec3(0.5,0.5,0.5),vec3(0.5,0.5,0.5),vec3(1.0,1.0,0.5),vec3(0.8,0.90,0.30) );\n" +
                "    if( p.y>(4.0/7.0) ) col = pal( p.x, vec3(0.5,0.5,0.5),vec3(0.5,0.5,0.5),vec3(1.0,0.7,0.4),vec3(0.0,0.15,0.20) );\n" +
                "    if( p.y>(5.0/7.0) ) col = pal( p.x, vec3(0.5,0.5,0.5),vec3(0.5,0.5,0.5),vec3(2.0,1.0,0.0),vec3(0.5,0.20,0.25) );\n" +
                "    if( p.y>(6.0/7.0) ) col = pal( p.x, vec3(0.8,0.5,0.4),vec3(0.2,0.4,0.2),vec3(2.0,1.0,1.0),vec3(0.0,0.25,0.25) );\n" +
                "    \n" +
                "    float f = fract(p.y*7.0)*texture2D( texture, vec2(p.x,0) ).x;\n" +
                "    col *= smoothstep( 0.49, 0.47, abs(f-0.5))*texture2D( texture, vec2(0., 0)).x*1.25;\n" +
                "    col *= 0.5 + 0.5*sqrt(4.0*f*(1.0-f))*texture2D( texture, vec2(1., 0)).x*1.5;\n" +
                "    col += (1.0/255.0)*texture2D( texture, vec2(0,0) ).x;\n" +
                "\n" +
                "\tgl_FragColor = vec4( col, 1.0 );" +
                "}\n";
    }
}
