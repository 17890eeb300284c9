/*
 * newInstance stores the user as a Parcelable under "ub" and the token and phone as strings, so
 * the framework restores them with the fragment's arguments after recreation.
 */
package app.core.ui.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.ui.login.model.UserBean;

/**
 * The screen ErrorActivity shows when the SMS step failed; it holds the user, the saved token and
 * the phone as its arguments.
 */
public class ErrorSmsFragment extends Fragment {
    public static ErrorSmsFragment newInstance(UserBean userBean, String token, String phone) {
        Bundle args = new Bundle();
        args.putParcelable("ub", userBean);
        args.putString("token", token);
        args.putString("phone", phone);
        ErrorSmsFragment fragment = new ErrorSmsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
