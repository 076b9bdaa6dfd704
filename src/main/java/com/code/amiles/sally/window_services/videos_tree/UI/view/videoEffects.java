/*
 * Builds a fragment shader for the external video texture by appending one GLSL step per enabled
 * adjustment, in a fixed order: sharpen, RGB gains, brightness, contrast, saturation, colour
 * enhance, temperature and movie mode, then a clamp. Setters only change fields. The numbers are
 * concatenated into the source as float literals, so each distinct setting yields a different
 * source string.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.view;

import android.opengl.GLSurfaceView;

/**
 * Colour adjustments for the video, each switched on by its own flag. The values are pasted into
 * the shader, so setEffect must be called again after a change. At the neutral values (gains,
 * brightness, contrast and saturation 1, sharpness and enhance 0, temperature 0.5) every step
 * leaves the frame unchanged.
 */
public class videoEffects implements ShaderInterface {
    private boolean brightnessEnabled, contrastEnabled, saturationEnabled, sharpnessEnabled;
    private boolean temperatureEnabled, colorEnhanceEnabled, rgbEnabled, movieMode;
    private float brightness, contrast, saturation, sharpness, temperature, colorEnhance;
    private float red, green, blue;

    public videoEffects() {
        disableAllEffects();
    }

    /**
     * Values go back to neutral along with the flags, so enabling any effect other than movie mode
     * without setting its value leaves the picture unchanged.
     */
    public void disableAllEffects() {
        brightnessEnabled = contrastEnabled = saturationEnabled = sharpnessEnabled = false;
        temperatureEnabled = colorEnhanceEnabled = rgbEnabled = movieMode = false;
        brightness = contrast = saturation = 1f;
        red = green = blue = 1f;
        sharpness = colorEnhance = 0f;
        temperature = 0.5f;
    }

    public void setBrightnessEnabled(boolean enabled) { brightnessEnabled = enabled; }
    public void setBrightnessValue(float value) { brightness = value; }
    public float getBrightnessValue() { return brightness; }

    public void setContrastEnabled(boolean enabled) { contrastEnabled = enabled; }
    public void setContrastValue(float value) { contrast = value; }
    public float getContrastValue() { return contrast; }

    public void setSaturationEnabled(boolean enabled) { saturationEnabled = enabled; }
    public void setSaturationValue(float value) { saturation = value; }
    public float getSaturationValue() { return saturation; }

    public void setSharpnessEnabled(boolean enabled) { sharpnessEnabled = enabled; }
    public void setSharpnessValue(float value) { sharpness = value; }
    public float getSharpnessValue() { return sharpness; }

    public void setTemperatureEnabled(boolean enabled) { temperatureEnabled = enabled; }
    public void setTemperatureValue(float value) { temperature = value; }
    public float getTemperatureValue() { return temperature; }

    public void setColorEnhanceEnabled(boolean enabled) { colorEnhanceEnabled = enabled; }
    public void setColorEnhanceValue(float value) { colorEnhance = value; }
    public float getColorEnhanceValue() { return colorEnhance; }

    public void setRGBEnabled(boolean enabled) { rgbEnabled = enabled; }
    public void setRValue(float value) { red = value; }
    public void setGValue(float value) { green = value; }
    public void setBValue(float value) { blue = value; }
    public float getRedValue() { return red; }
    public float getGreenValue() { return green; }
    public float getBlueValue() { return blue; }

    public void setEnabledMovieMode(boolean enabled) { movieMode = enabled; }

    @Override
    public String getShader(GLSurfaceView videoGLSurfaceView) {
        // lumW weights red, green and blue into a luminance, and saturation and colour enhance mix
        // toward that grey.
        StringBuilder s = new StringBuilder("#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "    vec3 c = texture2D(sTexture, vTextureCoord).rgb;\n" +
                "    const vec3 lumW = vec3(0.2126, 0.7152, 0.0722);\n");
        if (sharpnessEnabled) {
            // Unsharp mask over the four neighbours one view pixel away.
            float dx = 1f / Math.max(videoGLSurfaceView.getWidth(), 1);
            float dy = 1f / Math.max(videoGLSurfaceView.getHeight(), 1);
            s.append("    vec3 n = texture2D(sTexture, vTextureCoord + vec2(" + dx + ", 0.0)).rgb\n" +
                    "        + texture2D(sTexture, vTextureCoord - vec2(" + dx + ", 0.0)).rgb\n" +
                    "        + texture2D(sTexture, vTextureCoord + vec2(0.0, " + dy + ")).rgb\n" +
                    "        + texture2D(sTexture, vTextureCoord - vec2(0.0, " + dy + ")).rgb;\n" +
                    "    c += (" + sharpness + ") * (4.0 * c - n);\n");
        }
        if (rgbEnabled) {
            s.append("    c *= vec3(" + red + ", " + green + ", " + blue + ");\n");
        }
        if (brightnessEnabled) {
            s.append("    c *= " + brightness + ";\n");
        }
        if (contrastEnabled) {
            // Stretches around mid grey: with contrast 2, a channel of 0.75 becomes 0.25 * 2 + 0.5
            // = 1.0, and 0.25 becomes 0.0.
            s.append("    c = (c - 0.5) * (" + contrast + ") + 0.5;\n");
        }
        if (saturationEnabled) {
            // A mix weight of 1 returns c, 0 gives pure grey, and a weight above 1 pushes colours
            // further from grey.
            s.append("    c = mix(vec3(dot(c, lumW)), c, " + saturation + ");\n");
        }
        if (colorEnhanceEnabled) {
            // Raises the saturation of dull colours more than that of vivid ones.
            s.append("    float sat = max(c.r, max(c.g, c.b)) - min(c.r, min(c.g, c.b));\n" +
                    "    c = mix(vec3(dot(c, lumW)), c, 1.0 + (" + colorEnhance + ") * 0.25 * (1.0 - sat));\n");
        }
        if (temperatureEnabled) {
            float d = temperature - 0.5f;
            // d is the offset from neutral; temperature 0.7 gives d of about 0.2, scaling red by
            // 1.2 and blue by 0.8.
            s.append("    c *= vec3(1.0 + (" + d + "), 1.0, 1.0 - (" + d + "));\n");
        }
        if (movieMode) {
            // A warm film tone with darkened corners.
            s.append("    c *= vec3(1.06, 1.0, 0.88);\n" +
                    "    float v = distance(vTextureCoord, vec2(0.5));\n" +
                    "    c *= 1.0 - 0.6 * v * v;\n");
        }
        // Intermediate results may leave 0..1 after any step; only this final clamp bounds them,
        // and alpha is fixed at 1.
        s.append("    gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n}\n");
        return s.toString();
    }
}
