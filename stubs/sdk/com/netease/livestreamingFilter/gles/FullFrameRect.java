/*
 * Stand-in for the live-streaming filter SDK's full-screen GL quad (not served by a registry).
 * It draws nothing: it holds the texture program that the app's filter choice sets.
 */
package com.netease.livestreamingFilter.gles;

public class FullFrameRect {
    private Texture2dProgram program;

    public Texture2dProgram getProgram() {
        return program;
    }

    public void changeProgram(Texture2dProgram program) {
        this.program = program;
    }
}
