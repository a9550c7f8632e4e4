/*
 * Stand-in for the live-streaming filter SDK's GL texture program (not served by a registry).
 * It compiles no shader: it keeps the program type and the filter kernel that the app sets.
 */
package com.netease.livestreamingFilter.gles;

public class Texture2dProgram {
    public enum ProgramType {
        TEXTURE_EXT, TEXTURE_EXT_BW, TEXTURE_EXT_NIGHT, TEXTURE_EXT_WHITEN, TEXTURE_EXT_BEAUTY,
        TEXTURE_EXT_SEPIA, TEXTURE_EXT_FILT
    }

    private final ProgramType programType;
    private float[] kernel;
    private float colorAdjust;

    public Texture2dProgram(ProgramType programType) {
        this.programType = programType;
    }

    public ProgramType getProgramType() {
        return programType;
    }

    public void setKernel(float[] values, float colorAdj) {
        this.kernel = values.clone();
        this.colorAdjust = colorAdj;
    }
}
