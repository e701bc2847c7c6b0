/*
 * Each instance holds one fixed set of look parameters and applies them in one fragment shader,
 * paired with GPUImage's pass-through vertex shader. The constructor stores the seven values, and
 * onInitialized uploads them as uniforms once the GL program exists, so a subclass only has to
 * choose numbers.
 */
package com.melneria.freestylecollage.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The shader the named looks share: saturation, contrast around mid grey, a colour tint multiplied
 * in, a fade that lifts the blacks, and a vignette that darkens the corners.
 */
abstract class LookFilter extends GPUImageFilter {
    /**
     * Each pixel goes through these steps in order: luma grey, then the saturation mix, then
     * contrast about 0.5, then fade + (1 - fade) * rgb * tint, then the vignette, then a clamp.
     * For example, grey 0.2 at contrast 1.5 becomes 0.05, and fade 0.1 lifts it to 0.145. The
     * vignette does nothing within distance 0.3 of the centre and reaches full strength at 0.8, so
     * a corner at about 0.707 gets most of it.
     */
    private static final String LOOK_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float saturation;\n" +
            "uniform lowp float contrast;\n" +
            "uniform lowp vec3 tint;\n" +
            "uniform lowp float fade;\n" +
            "uniform lowp float vignette;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec3 grey = vec3(dot(color.rgb, vec3(0.299, 0.587, 0.114)));\n" +
            "    lowp vec3 rgb = (mix(grey, color.rgb, saturation) - 0.5) * contrast + 0.5;\n" +
            "    rgb = fade + (1.0 - fade) * rgb * tint;\n" +
            "    rgb *= 1.0 - vignette * smoothstep(0.3, 0.8, distance(textureCoordinate, vec2(0.5)));\n" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n" +
            "}";

    private final float saturation, contrast, fade, vignette;
    private final float[] tint;

    /**
     * red, green and blue form the tint multiplier; a value of 1.0 leaves that channel unchanged.
     */
    LookFilter(float saturation, float contrast, float red, float green, float blue, float fade, float vignette) {
        super(NO_FILTER_VERTEX_SHADER, LOOK_FRAGMENT_SHADER);
        this.saturation = saturation;
        this.contrast = contrast;
        this.tint = new float[]{red, green, blue};
        this.fade = fade;
        this.vignette = vignette;
    }

    /**
     * This runs after the program is linked, so the uniform locations can be looked up by name,
     * and those names must match the shader's uniform declarations.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(GLES20.glGetUniformLocation(getProgram(), "saturation"), saturation);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "contrast"), contrast);
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "tint"), tint);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "fade"), fade);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignette"), vignette);
    }
}
