/*
 * Restarts the holder's speaker animation by stopping then starting it; bind posts this to a
 * Handler.
 */
package com.netease.engagement.chat;

class AudioAnimRestarter implements Runnable {

    final AudioMessageHolder holder;

    AudioAnimRestarter(AudioMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.speakerAnim.stop();
        holder.speakerAnim.start();
    }
}
