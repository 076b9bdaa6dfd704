/*
 * Builds fragment-shader source that starts each pixel at white and subtracts ten horizontal sine
 * waves centred on mid-screen, each tinted by its index. Amplitude, speed and frequency are read
 * from the texture's first row at x 1, 0.75 and 0.85, and a phase base is read from x 0.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class NaturalWave implements ShaderInterface {
    /**
     * Output size, written only into the iResolution declaration of the generated source.
     */
    float width, height;
    public NaturalWave(float width, float height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // Wave i has offset i/7, so offsets run from 0 to about 1.29, and its phase is t =
        // 0.25*sample + 2*velocity*offset². Darkening near a wave is 1.10-|y|^0.2: 1.1 on the line
        // and about 0.23 at distance 0.5. colora is pow(1, ...), which is always 1, so each wave's
        // colour weights are fixed by its offset and blended by sin(t). For wave 0 with sin(t) at
        // 0, a pixel on the line loses (0.275, 0.024, 0.079).
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "const float HEIGHT          = 0.5    ;     \n" +
                "const int   NUMBER          = 10    ;        \n" +
                "const float INVERSE         = 1.0 / float(7); void main() {\n" +
                "vec3 col = vec3( 1.);\n" +
                "   \n" +
                "   float rColMod;\n" +
                "   float gColMod;\n" +
                "   float bColMod;\n" +
                "   \n" +
                "   float offset;\n" +
                "   float t;\n" +
                "   \n" +
                "   float color;\n" +
                "   float colora;\n" +
                "   \n" +
                "   float tsin;\n" +
                "           \n" +
                "   for (int i = 0; i < NUMBER; ++i)\n" +
                "   {\n" +
                "      vec2 pos= vTextureCoord.xy;\n" +
                "       \n" +
                "       float AMPLITUDE = texture2D(texture, vec2(1., 0.)).x/2.;\n" +
                "       float VELOCITY = texture2D(texture, vec2(0.75, 0.)).x * 2.;\n" +
                "       float FREQUENCY = texture2D(texture, vec2(0.85, 0.)).x * 15.;\n" +
                "      \n" +
                "      \n" +
                "      \n" +
                "      offset = float(i) * INVERSE;\n" +
                "            \n" +
                "      t      = 0.25 * texture2D(texture, vec2(0., 0.)).x + VELOCITY *(offset * offset * 2.);\n" +
                "      \n" +
                "      tsin   = sin(t );\n" +
                "      \n" +
                "      pos.y -= HEIGHT;\n" +
                "      pos.y+=sin(pos.x * FREQUENCY + t ) * AMPLITUDE * tsin;\n" +
                "      \n" +
                "      color  = 1.10 - pow( abs( pos.y ) , 0.2 );\n" +
                "      colora = pow( 1. , 0.92 * abs( pos.y ) );\n" +
                "      \n" +
                "      rColMod = (1. - (offset * .5) + .75) * colora ;\n" +
                "      gColMod = ((offset * .15) + .15) * colora ;\n" +
                "      bColMod = ((offset * .5) + .5) * colora ;\n" +
                "           \n" +
                "      col -= color * INVERSE * vec3( mix(rColMod, gColMod, tsin), mix(gColMod, bColMod, tsin) , mix(bColMod, rColMod, tsin)) ;      \n" +
                "   }\n" +
                "   \n" +
                "   gl_FragColor=vec4(col.x, col.y, col.z ,1.0);}\n";

        return shader;
    }
}
