/*
 * Builds a fragment shader that places three glowing dots on a ring and blacks out a disc at the
 * ring's centre. Each dot's brightness comes from one audio level in row 0 of the texture. Width
 * and height are baked into the text as iResolution.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class AudioHole implements ShaderInterface {
    float width,height;

    /**
     * Height arrives as an int, is stored as a float, and is printed into the shader as, for
     * example, 1920.0.
     */
    public AudioHole(float width , int height){
        this.width = width;
        this.height = height;
    }

    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // The origin lies where x is 0.5 and y times h/w equals 1.0. Dots sit at radius 0.25 at 0,
        // 120 and 240 degrees and read columns 0, 1/3 and 2/3. Dot 0 takes sqrt(level)/4, so a
        // level of 0.04 gives 0.05; the others use the level directly. All are floored at 0.01.
        // Glow falls as b over distance: a level of 0.5 gives b = 0.46, which adds 4.6 times the
        // dot colour at 0.1 away. Hue (i+100)/3 wraps to 1/3, 2/3 and 0, giving green, blue and
        // red.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2(" + width + ", "+ height +");\n" +

                "const float dots = 3.; //number of lights\n" +
                "const float radius = 0.25; //radius of light ring\n" +
                "const float brightness = .92;\n" +

                "\n" +
                "//convert HSV to RGB\n" +
                "vec3 hsv2rgb(vec3 c){\n" +
                "    vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                "    vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                "    return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                "}" +

                "void main() {\n" +
                "vec2 p = vec2(1.0, iResolution.y/iResolution.x) * vTextureCoord - vec2(0.5, 1.0);\n" +
                "    vec3 c=vec3(0,0,0.1); //background color\n" +
                "\t\t\n" +

                "    for(float i=0.;i<dots; i++){\n" +
                "\t\n" +
                "\t\t//read frequency for this dot from audio input channel \n" +
                "\t\t//based on its index in the circle\n" +
                "float vol = 0.;\n" +
                "if(i == 0.){\t\tvol =  sqrt(texture2D(texture, vec2(i/dots, 0.0)).x)/4.;if(vol < 0.01) vol = 0.01;}\n" +
                "else {vol =  texture2D(texture, vec2(i/dots, 0.0)).x * 1.;if(vol < 0.01) vol = 0.01;}\n" +
                "\t\tfloat b = vol * brightness;\n" +
                "\t\t\n" +

                "\t\t//get location of dot\n" +
                "        float x = radius*cos(2.*3.14*float(i)/dots);\n" +
                "        float y = radius*sin(2.*3.14*float(i)/dots);\n" +
                "        vec2 o = vec2(x,y);\n" +
                "\t    \n" +

                "\t\t//get color of dot based on its index in the \n" +
                "\t\t//circle + time to rotate colors\n" +
                "\t\tvec3 dotCol = hsv2rgb(vec3((i + 10.0*10.)/dots,1.,1.0));\n" +
                "\t    \n" +

                "        //get brightness of this pixel based on distance to dot\n" +
                "\t\tc += b/(length(p-o))*dotCol;\n" +
                "    }\n" +
                "\t\n" +

                "    //black circle overlay\t   \n" +
                "\tfloat dist = distance(p , vec2(0));  \n" +
                "\tc = c * smoothstep(0.26, 0.28, dist);\n" +
                "\t \n" +
                "\tgl_FragColor = vec4(c,1);" +
                "}\n";

        // Pixels nearer than 0.26 to the origin go black, fading in by 0.28, so the dot centres at
        // 0.25 are hidden and only their outer glow shows.
        return shader;
    }
}
