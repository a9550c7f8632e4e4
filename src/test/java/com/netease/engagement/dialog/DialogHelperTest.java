package com.netease.engagement.dialog;

import com.netease.date.Finger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.netease.date.R;
import com.netease.idate.circle.create.CircleCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void cancelOnlyClosesAndConfirmCallsBack() {
        CircleCreateActivity screen = Robolectric.buildActivity(CircleCreateActivity.class).setup().get();

        screen.onCancel();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Finger.tap(dialog.findViewById(R.id.dialog_close));
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        screen.onCancel();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Finger.tap(dialog.findViewById(R.id.dialog_action));
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }
}
