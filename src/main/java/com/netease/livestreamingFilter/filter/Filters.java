/*
 * Defines the int codes for camera filters, checks that a code is known, and applies a code to a
 * FullFrameRect. updateFilter maps the code to a Texture2dProgram type and, for blur and beauty, a
 * 3x3 kernel. It replaces the frame's program only when its type differs, then loads the kernel.
 */
package com.netease.livestreamingFilter.filter;

import com.netease.livestreamingFilter.gles.FullFrameRect;
import com.netease.livestreamingFilter.gles.Texture2dProgram;
import com.netease.livestreamingFilter.gles.Texture2dProgram.ProgramType;

public class Filters {

    /**
     * The codes are not contiguous: 0, 1, 2 and 4, then 16 to 18.
     */
    public static final int FILTER_NONE = 0;
    public static final int FILTER_BLACK_WHITE = 1;
    public static final int FILTER_NIGHT = 2;
    public static final int FILTER_BLUR = 4;
    public static final int FILTER_WHITEN = 16;
    public static final int FILTER_BEAUTY = 17;
    public static final int FILTER_SEPIA = 18;
    private static final boolean VERBOSE = false;

    public static boolean checkFilterArgument(int filterArgument) {
        // Accepts 0, 1, 2, 4 or any value from 16 to 18; for example 3 and 8 are rejected while 17
        // passes.
        if (filterArgument != FILTER_NONE && filterArgument != FILTER_BLACK_WHITE && filterArgument != FILTER_NIGHT
                && filterArgument != FILTER_BLUR && (filterArgument < FILTER_WHITEN || filterArgument > FILTER_SEPIA)) {
            return false;
        }
        return true;
    }

    public static void updateFilter(FullFrameRect mFullScreen, int filterArgument) {
        // Handle a filter chosen
        ProgramType programType = null;
        float[] kernel = null;
        float colorAdj = 0.0f;
        // Any code outside the switch throws, so callers can screen values with
        // checkFilterArgument first.
        switch (filterArgument) {
            case FILTER_NONE:
                programType = ProgramType.TEXTURE_EXT;
                break;
            case FILTER_BLACK_WHITE:
                programType = ProgramType.TEXTURE_EXT_BW;
                break;
            case FILTER_NIGHT:
                programType = ProgramType.TEXTURE_EXT_NIGHT;
                break;
            case FILTER_WHITEN:
                programType = ProgramType.TEXTURE_EXT_WHITEN;
                break;
            case FILTER_BEAUTY:
                // The weights 1, 2, 1, 2, 4, 2, 1, 2, 1 add to 16, so dividing each by 16 makes
                // the kernel sum to 1, a weighted average of each 3x3 neighborhood.
                kernel = new float[] {
                        1f / 16f, 2f / 16f, 1f / 16f,
                        2f / 16f, 4f / 16f, 2f / 16f,
                        1f / 16f, 2f / 16f, 1f / 16f
                };
                colorAdj = 0.0f;
                programType = ProgramType.TEXTURE_EXT_BEAUTY;
                break;
            case FILTER_SEPIA:
                programType = ProgramType.TEXTURE_EXT_SEPIA;
                break;
            case FILTER_BLUR:
                programType = ProgramType.TEXTURE_EXT_FILT;
                kernel = new float[] {
                        1f / 16f, 2f / 16f, 1f / 16f,
                        2f / 16f, 4f / 16f, 2f / 16f,
                        1f / 16f, 2f / 16f, 1f / 16f
                };
                colorAdj = 0.2f;
                break;

            default:
                throw new RuntimeException("Unknown filter mode " + filterArgument);
        }

        // Do we need a whole new program? (We want to avoid doing this if we don't have
        // too -- compiling a program could be expensive.)
        if (programType != mFullScreen.getProgram().getProgramType()) {
            mFullScreen.changeProgram(new Texture2dProgram(programType));
        }

        // Update the filter kernel (if any).
        if (kernel != null) {
            // Runs after any program swap, so the kernel and colorAdj (0.2 for blur, 0 for beauty)
            // go to whatever getProgram returns then; other filters leave the kernel untouched.
            mFullScreen.getProgram().setKernel(kernel, colorAdj);
        }

    }
}
