/*
 * Produces GLSL ES fragment-shader source that ray-marches a sphere at the origin and lights it
 * with a moving light. The sphere's radius comes from the texel at (0,0). The colour phase and
 * light angle come from the texel at (1,0). The constructor stores the output size, and getShader
 * pastes it into the source as the iResolution constant each time it runs.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class IrritatingDiscoBall implements ShaderInterface {
    /**
     * Output size in pixels. Height must be non-zero because the shader divides by it to correct
     * the aspect ratio; for example, 1080 by 1920 gives an x scale of 0.5625.
     */
    float width, height;
    public IrritatingDiscoBall(float width, float height){
        this.width = width;
        this.height = height;
    }
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // Pixels map to [-1,1]. vol is half the red value at (0,0), so radius = vol*2.5-0.5 spans
        // -0.5 to 0.75 for red values 0 to 1. The ray starts at z=-4 and takes at most 24 steps of
        // the remaining distance, stopping on a hit (under 0.001) or an escape (over 15). For the
        // centre pixel at radius 0.75, the first step is 3.25 and lands on the surface at z=-0.75
        // with normal (0,0,-1). Its brightness is then the clamped dot product with normalize(sin
        // t, cos 3.4t, sin 3t).
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "void main() {\n" +
                "vec2 uv = -1.0 + 2.0 * vTextureCoord.xy;\n" +
                "    uv.x *= iResolution.x / iResolution.y;\n" +
                "    float vol = texture2D( texture, vec2(0.0, 0.0)).x * 0.5;\n" +
                "    float t = texture2D( texture, vec2(1.0, 0.0)).x * 20.;\n" +
                "    float sphereRadius = vol * 2.5 - 0.5;\n" +
                "  \n" +
                "    vec3 spherePosition = vec3(0.0, 0.0, 0.0);\n" +
                "    \n" +
                "    vec3 sphereColor = vec3(0.0, 0.97, 1.0);\n" +
                "    sphereColor = vec3(vol/1.2 * sin(t) + 0.3, vol/1.5 * cos(t) + 0.3, vol/1.8 * sin(t*15.0)+0.3 );\n" +
                "    \n" +
                "   \n" +
                "    vec3 lightDirection = normalize(vec3( sin(t), 0.56, cos(t) ));\n" +
                "    \n" +
                "    lightDirection = normalize(vec3( sin(t*1.0), cos(t*3.4), sin(t*3.0) )); \n" +
                "    \n" +
                "    vec3 rayPosition = vec3(0.0, 0.0, -4.0);\n" +
                "    vec3 rayDirection = normalize(vec3(uv, 1.0));\n" +
                "    \n" +
                "    float dist;\n" +
                "    for ( int i = 0; i < 24; ++i ) \n" +
                "    {\n" +
                "    \t\n" +
                "        dist = distance(rayPosition, spherePosition) - sphereRadius;\n" +
                "        \n" +
                "        if (dist < 0.001 || dist > 15.0) {\n" +
                "        \tbreak;\n" +
                "        } else {\n" +
                "        \trayPosition += rayDirection * dist;\n" +
                "        }\n" +
                "        \n" +
                "    }\n" +
                "    \n" +
                "    vec3 normal = normalize( rayPosition - spherePosition );\n" +
                "    \n" +
                "    float illumination = max(dot( normal, lightDirection ), 0.0);\n" +
                "    \n" +
                "    sphereColor *= illumination;\n" +
                "    sphereColor += vec3( 0.4 * pow( illumination, 15.0 ) );\n" +
                "    \n" +
                "    if (dist > 9.0) {\n" +
                "        gl_FragColor = vec4( 0.0, 0.0, 0.0, 1.0 );\n" +
                "    } else {\n" +
                "    \tgl_FragColor = vec4( sphereColor, 1.0 );\n" +
                "    }\n" +
                "    \n" +
                "    \n" +
                "    gl_FragColor = vec4( illumination * sphereColor,1.0 );}\n";

        return shader;
    }
}
