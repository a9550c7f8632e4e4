package com.netease.engagement.widget;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.login.view.ActivityPhoneVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteableEditTextTest {

    @Test
    public void deleteButtonShowsWithTextAndEmptiesTheInput() {
        ActivityPhoneVerify screen = Robolectric.buildActivity(ActivityPhoneVerify.class).setup().get();
        DeleteableEditText phone = (DeleteableEditText) screen.findViewById(R.id.input_phone_number);
        View deleteButton = phone.getChildAt(1);
        assertEquals(View.GONE, deleteButton.getVisibility());

        phone.getEditText().setText("13800000000");
        assertEquals(View.VISIBLE, deleteButton.getVisibility());
        Finger.tap(deleteButton);

        assertEquals("", phone.getText().toString());
        assertEquals(View.GONE, deleteButton.getVisibility());
    }
}
