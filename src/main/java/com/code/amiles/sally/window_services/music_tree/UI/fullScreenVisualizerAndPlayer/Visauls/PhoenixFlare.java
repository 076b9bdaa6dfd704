/*
 * Builds fragment-shader source for a radial flare. Rays come from fractal noise driven by texture
 * samples, and a white centre grows with the sample at x 0. The macros are spliced into
 * expressions as text, so editing one changes the parsed formula, not just a constant.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class PhoenixFlare implements ShaderInterface {
    /**
     * Output size. Height must be non-zero because the shader divides by it for aspect correction.
     */
    float width, height;
    public PhoenixFlare(float width, float height){
        this.width = width;
        this.height = height;
    }
    /**
     * The final blend toward white uses the factor rad-266.667*r. A sample of 0.3 gives a factor
     * of 3 at the centre, falling to 0 at r of about 0.011.
     */
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // MODE2 expands to r +, so the fbm argument is vec2(r + y*4.5, r + x*4.5), where x and y
        // are half the normalized direction components plus 0.4. noise reads only the argument's x
        // and returns the halved fourth root of a sample, staying in [0,0.5] for samples in [0,1].
        // Five octaves weighted 1/2 to 1/32 cap fbm near 0.959. smoothstep then spans 0 to 10.001,
        // keeping val small before the square root and the division by (4,1,0.3).
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "#define ray_brightness 10.\n" +
                "#define gamma 5.\n" +
                "#define ray_density 4.5\n" +
                "#define curvature 15.\n" +
                "#define red   4.\n" +
                "#define green 1.0\n" +
                "#define blue  .3 \n" +
                "#define MODE normalize\n" +
                "#define MODE4 /\n" +
                "#define MODE3 *\n" +
                "#define MODE2 r +\n" +
                "#define DIRECTION -\n" +
                "#define SIZE 0.1\n" +
                "#define INVERT /\n" +
                "\n" +
                "float noise( in vec2 x )\n" +
                "{\n" +
                "\treturn sqrt(sqrt(texture2D(texture,vec2(x.x*0.75, 0.)).x))/2.0; // INCREASE MULTIPLIER TO INCREASE NOISE\n" +
                "}\n" +
                "\n" +
                "mat2 m2 = mat2( 0.80,  0.60, -0.60,  0.80 );\n" +
                "float fbm( in vec2 p )\n" +
                "{\t\n" +
                "\tfloat z=2.;       // EDIT THIS TO MODIFY THE INTENSITY OF RAYS\n" +
                "\tfloat rz = -0.01; // EDIT THIS TO MODIFY THE LENGTH OF RAYS\n" +
                "\tp *= 0.55;        // EDIT THIS TO MODIFY THE FREQUENCY OF RAYS\n" +
                "\tfor (int i= 1; i < 6; i++)\n" +
                "\t{\n" +
                "\t\trz+= abs((noise(p)-0.5)*2.)/z;\n" +
                "\t\tz = z*2.;\n" +
                "\t\tp = p*2.*m2;\n" +
                "\t}\n" +
                "\treturn rz;\n" +
                "}\n" +
                "void main() {\n" +
                "float t =   10.*.04; \n" +
                "\tvec2 uv = vTextureCoord.xy-0.5;\n" +
                "\tuv.x *= iResolution.x/iResolution.y;\n" +
                "\tuv*= curvature* SIZE;\n" +
                "\tfloat r = sqrt(dot(uv,uv)); \n" +
                "\tfloat x = dot(MODE(uv), vec2(0.5,0.0))+t;\n" +
                "\tfloat y = dot(MODE(uv), vec2(0.0,0.5))+t;\n" +
                " \n" +
                "    float val;\n" +
                "    val = fbm(vec2(MODE2 y * ray_density, MODE2 x MODE3 ray_density));\n" +
                "\tval = smoothstep(gamma*.02-.1,ray_brightness+(gamma*0.02-.1)+.001,val);\n" +
                "\tval = sqrt(val);\n" +
                "\t\n" +
                "\tvec3 col = val / vec3(red,green,blue);\n" +
                "\tcol = 1.-col;\n" +
                "    float rad= 10. * texture2D(texture, vec2(0,0)).x;\n" +
                "\tcol = mix(col,vec3(1.), rad - 266.667 * r);\n" +
                "\t\n" +
                "\tgl_FragColor = vec4(col,1.0);}\n";

        return shader;
    }
}
