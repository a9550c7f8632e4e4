/*
 * Opens the login form from the welcome screen and checks the password field's clear button. The
 * button is hidden while the field is empty and shown once text is set. Tapping it both empties
 * the text and hides the button again.
 */
package com.netease.engagement.widget;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.home.view.ActivityWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signed out, the welcome page's Log in: the password's delete button shows with text and empties the input. */
@RunWith(RobolectricTestRunner.class)
public class DeleteableEditTextTest {

    @Test
    public void deleteButtonShowsWithTextAndEmptiesTheInput() {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Finger.tap(welcome.findViewById(R.id.login_btn));
        // Runs the tasks that the tap queued on the main looper before the password field is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DeleteableEditText password = (DeleteableEditText) welcome.findViewById(R.id.login_password);
        // The button is taken by position as the field's second child, so the test depends on that
        // child order.
        View deleteButton = password.getChildAt(1);
        assertEquals(View.GONE, deleteButton.getVisibility());

        password.getEditText().setText("secret1");
        assertEquals(View.VISIBLE, deleteButton.getVisibility());
        Finger.tap(deleteButton);

        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, deleteButton.getVisibility());
    }
}
