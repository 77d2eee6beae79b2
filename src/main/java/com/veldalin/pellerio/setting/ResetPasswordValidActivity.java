/*
 * Reset-password form that binds a new-password field, a repeat field and a submit button from its
 * layout, with clicks on submit routed to submit().
 */
package com.veldalin.pellerio.setting;

import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BackActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_reset_password_valid) public class ResetPasswordValidActivity
        extends BackActivity {
    @ViewById TextView submit;
    @ViewById EditText repeat_pass;
    @ViewById EditText new_pass;

    @Click void submit() {
    }
}
