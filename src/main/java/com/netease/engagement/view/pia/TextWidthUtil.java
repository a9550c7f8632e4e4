/*
 * Measures a string's pixel width at a given text size, using a new TextPaint on each call.
 */
package com.netease.engagement.view.pia;

import android.text.TextPaint;

public class TextWidthUtil {

    public static float measureText(String text,float fontSize){
        TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);
        return paint.measureText(text);
    }
}
