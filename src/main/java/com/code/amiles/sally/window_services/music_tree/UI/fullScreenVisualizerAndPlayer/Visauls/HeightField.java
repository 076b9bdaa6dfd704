/*
 * Emits a GLSL fragment shader that ray-marches a terrain inside a box, where height along world x
 * follows row zero of the bound texture and falls off along z. main builds a camera ray and clips
 * it with intersectBox. traceHeightField then steps through the box sampling heightField, and the
 * first hit is coloured by its height; rays that miss it keep the sky colour from background. The
 * constructor's width and height enter the source as iResolution, whose ratio widens the ray fan.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls;

import android.opengl.GLSurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils.ShaderInterface;

public class HeightField implements ShaderInterface {

    /**
     * Kept as given and formatted into the text on each getShader call; in the shader only the
     * width-to-height ratio affects the image.
     */
    float width;
    float height;

    public HeightField(float width, float height){
        this.width = width;
        this.height = height;
    }

    /**
     * The camera sits at (0, 0, 2) looking toward -z. Pixel coordinates spread to -3.5..3.5 before
     * being normalised against a depth of -2, and origin and ray are both tilted about x by 0.25*2
     * - 1 = -0.5 radians. intersectBox is a slab test that keeps the latest per-axis entry and the
     * earliest exit and reports a hit when entry <= exit. Moving tnear back by 0.0001 starts the
     * march just outside the box, and the 64 steps are each one sixty-fourth of the clipped
     * segment.
     */
    @Override
    public String getShader(GLSurfaceView mGlSurfaceView) {
        // heightField maps world x and z from -1..1 to texture coordinates, flipping z. h1 reads
        // the texture at x squared, so x = 0.5 samples 0.25. The Cauchy term 1/(pi*(1 + x*x)) of
        // (uv.y - 0.5)*5 is about 0.318 on the middle row and half that at uv.y = 0.7, so
        // amplitude 1 peaks near 0.477. The first sample below the surface sets hitPos by linear
        // interpolation: with gaps of 0.02 above, then 0.06 below, the fraction is 0.02/0.08 =
        // 0.25.
        String shader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D texture;\n" +
                "vec2 iResolution = vec2("+width+", "+height+");\n" +
                "const int _Steps = 64;\n" +
                "const vec3 lightDir = vec3(0.577, 0.577, 0.577);\n" +
                "\n" +
                "const float bands = 30.0;\n" +
                "\n" +
                "// transforms\n" +
                "vec3 rotateX(vec3 p, float a)\n" +
                "{\n" +
                "    float sa = sin(a);\n" +
                "    float ca = cos(a);\n" +
                "    vec3 r;\n" +
                "    r.x = p.x;\n" +
                "    r.y = ca*p.y - sa*p.z;\n" +
                "    r.z = sa*p.y + ca*p.z;\n" +
                "    return r;\n" +
                "}\n" +
                "\n" +
                "vec3 rotateY(vec3 p, float a)\n" +
                "{\n" +
                "    float sa = sin(a);\n" +
                "    float ca = cos(a);\n" +
                "    vec3 r;\n" +
                "    r.x = ca*p.x + sa*p.z;\n" +
                "    r.y = p.y;\n" +
                "    r.z = -sa*p.x + ca*p.z;\n" +
                "    return r;\n" +
                "}\n" +
                "\n" +
                "bool\n" +
                "intersectBox(vec3 ro, vec3 rd, vec3 boxmin, vec3 boxmax, out float tnear, out float tfar)\n" +
                "{\n" +
                "\t// compute intersection of ray with all six bbox planes\n" +
                "\tvec3 invR = 1.0 / rd;\n" +
                "\tvec3 tbot = invR * (boxmin - ro);\n" +
                "\tvec3 ttop = invR * (boxmax - ro);\n" +
                "\t// re-order intersections to find smallest and largest on each axis\n" +
                "\tvec3 tmin = min (ttop, tbot);\n" +
                "\tvec3 tmax = max (ttop, tbot);\n" +
                "\t// find the largest tmin and the smallest tmax\n" +
                "\tvec2 t0 = max (tmin.xx, tmin.yz);\n" +
                "\ttnear = max (t0.x, t0.y);\n" +
                "\tt0 = min (tmax.xx, tmax.yz);\n" +
                "\ttfar = min (t0.x, t0.y);\n" +
                "\t// check for hit\n" +
                "\tbool hit;\n" +
                "\tif ((tnear > tfar)) \n" +
                "\t\thit = false;\n" +
                "\telse\n" +
                "\t\thit = true;\n" +
                "\treturn hit;\n" +
                "}\n" +
                "float luminance(sampler2D tex, vec2 uv)\n" +
                "{\n" +
                "\tvec3 c = texture2D(tex, uv).xyz;\n" +
                "\treturn dot(c, vec3(0.33, 0.33, 0.33));\n" +
                "}\n" +
                "\n" +
                "vec2 gradient(sampler2D tex, vec2 uv, vec2 texelSize)\n" +
                "{\n" +
                "\tfloat h = luminance(tex, uv);\n" +
                "\tfloat hx = luminance(tex, uv + texelSize*vec2(1.0, 0.0));\t\n" +
                "\tfloat hy = luminance(tex, uv + texelSize*vec2(0.0, 1.0));\n" +
                "\treturn vec2(hx - h, hy - h);\n" +
                "}\n" +
                "\n" +
                "\n" +
                "float normalCurve(float x) {\n" +
                "\tconst float pi = 3.141592653589;\n" +
                "\t// const float e = 2.71828;\n" +
                "\t// return pow(e, -x*x*0.5) / sqrt(2.0 * pi);\n" +
                "\t// Cauchy:\n" +
                "\treturn 1.0/(pi * (1.0 + x*x));\n" +
                "}\n" +
                "\n" +
                "// return texture coords from 0 to 1\n" +
                "vec2 worldToTex(vec3 p)\n" +
                "{\n" +
                "\tvec2 uv = p.xz*0.5+0.5;\n" +
                "\tuv.y = 1.0 - uv.y;\n" +
                "\treturn uv;\n" +
                "}\n" +
                "\n" +
                "float h1(vec2 uv) {\n" +
                "\tfloat band = pow(uv.x, 2.); // floor(uv.x * bands) / bands;\n" +
                "\tfloat amp = texture2D(texture, vec2(band, 0.0)).x;\n" +
                "\treturn amp * normalCurve((uv.y - 0.5) * 5.0) * 1.5; //  * (1.0 - abs(p.z - 0.5));\n" +
                "}\n" +
                "\n" +
                "// return a value from 0 to 1\n" +
                "float heightField(vec3 p)\n" +
                "{\n" +
                "\tvec2 uv = worldToTex(p);\n" +
                "\t// Get amplitude of the frequency that corresponds to p.x\n" +
                "\treturn h1(uv);\n" +
                "\n" +
                "\t// return sin(p.x * 4.0) * sin(p.z * 4.0) * 0.5 + 0.5;\n" +
                "\t//return luminance(texture, p.xz*0.5+0.5)*2.0-1.0;\n" +
                "\t//return luminance(texture, worldToTex(p))*0.5;\n" +
                "}\n" +
                "\n" +
                "bool traceHeightField(vec3 ro, vec3 rayStep, out vec3 hitPos)\n" +
                "{\n" +
                "\tvec3 p = ro;\n" +
                "\tbool hit = false;\n" +
                "\tfloat pH = 0.0;\n" +
                "\tvec3 pP = p;\n" +
                "\tfor(int i=0; i<_Steps; i++) {\n" +
                "\t\tfloat h = heightField(p);\n" +
                "\t\tif ((p.y < h) && !hit) {\n" +
                "\t\t\thit = true;\n" +
                "\t\t\t//hitPos = p;\n" +
                "\t\t\t// interpolate based on height\n" +
                "            hitPos = mix(pP, p, (pH - pP.y) / ((p.y - pP.y) - (h - pH)));\n" +
                "\t\t}\n" +
                "\t\tpH = h;\n" +
                "\t\tpP = p;\n" +
                "\t\tp += rayStep;\n" +
                "\t}\n" +
                "\treturn hit;\n" +
                "}\n" +
                "\n" +
                "vec3 background(vec3 rd)\n" +
                "{\n" +
                "     return mix(vec3(1.0, 1.0, 1.0), vec3(0.0, 0.5, 1.0), abs(rd.y));\n" +
                "}" +
                "void main() {\n" +
                "vec2 pixel = (vTextureCoord.xy)*2.0-1.0;\n" +
                "pixel*=3.5;\n" +
                "\n" +
                "    // compute ray origin and direction\n" +
                "    float asp = iResolution.x / iResolution.y;\n" +
                "    vec3 rd = normalize(vec3(asp*pixel.x, pixel.y, -2.0));\n" +
                "    vec3 ro = vec3(0.0, 0.0, 2.0);\n" +
                "\n" +
                "    float a;\n" +
                "\ta = (0.25) * 2.0 - 1.0;\n" +
                "    rd = rotateX(rd, a);\n" +
                "    ro = rotateX(ro, a);\n" +
                "\t\t\n" +
                "  \n" +
                "    bool hit;\t\n" +
                "\tconst vec3 boxMin = vec3(-1.0, -0.01, -1.0);\n" +
                "\tconst vec3 boxMax = vec3(1.0, 0.5, 1.0);\n" +
                "\tfloat tnear, tfar;\n" +
                "\thit = intersectBox(ro, rd, boxMin, boxMax, tnear, tfar);\n" +
                "\n" +
                "\ttnear -= 0.0001;\n" +
                "\tvec3 pnear = ro + rd*tnear;\n" +
                "    vec3 pfar = ro + rd*tfar;\n" +
                "\t\n" +
                "    float stepSize = length(pfar - pnear) / float(_Steps);\n" +
                "\t\n" +
                "    vec3 rgb = background(rd);\n" +
                "    if(hit)\n" +
                "    {\n" +
                "\t\tro = pnear;\n" +
                "\t\tvec3 hitPos;\n" +
                "\t\thit = traceHeightField(ro, rd*stepSize, hitPos);\n" +
                "\t\tif (hit) {\n" +
                "\t\t\tvec2 uv = worldToTex(hitPos);\n" +
                "\t\t\tfloat amp = h1(uv) * 2.0;\n" +
                "\t\t\trgb = vec3(amp, 4.0 * amp * (1.0 - amp), 0.5 * (1.0 - amp));\n" +
                "\t\t\trgb += 1.0 -  smoothstep( 0.0, 0.01, abs(1. - uv.y));\n" +
                "        }\n" +
                "\t\t\n" +
                "     }\n" +
                "\n" +
                "    gl_FragColor=vec4(rgb, 1.0);}\n";
        // On a hit, amp is twice the height there and the colour is (amp, 4*amp*(1 - amp), 0.5*(1
        // - amp)), so amp 0.5 gives (0.5, 1, 0.25). Adding 1 - smoothstep(0, 0.01, |1 - uv.y|)
        // lights a thin line where uv.y nears 1, at world z = -1. Other pixels keep the
        // background, white for level rays, blending to (0, 0.5, 1) as |rd.y| reaches 1.
        return shader;
    }
}
