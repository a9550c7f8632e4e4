/*
 * Checks CircleCommitInfo.isImageUploaded on three portrait values: unset, a local file path and
 * an http url; only the url counts as uploaded.
 */
package com.netease.idate.circle.create.fill.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleCommitInfoTest {

    /** Submit uploads the portrait first unless it already is an uploaded url. */
    @Test
    public void onlyAnUploadedUrlCountsAsUploaded() {
        CircleCommitInfo info = new CircleCommitInfo();
        assertFalse(info.isImageUploaded());

        // A local cache path is not yet uploaded.
        info.setPortraitOriginal("/data/cache/crop_portrait.jpg");
        assertFalse(info.isImageUploaded());

        info.setPortraitOriginal("http://127.0.0.1:8080/files/12.jpg");
        assertTrue(info.isImageUploaded());
    }
}
