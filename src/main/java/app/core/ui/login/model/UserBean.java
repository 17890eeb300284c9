/*
 * Carries a single string, u, and is Parcelable so it can go into a Bundle, as
 * ErrorSmsFragment.newInstance does.
 */
package app.core.ui.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved user, kept as JSON under the "ub" preference.
 */
public class UserBean implements Parcelable {
    private String u;

    public UserBean() {
    }

    protected UserBean(Parcel in) {
        u = in.readString();
    }

    public String getU() {
        return u;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write fields in the order the Parcel constructor reads them; a new field goes into
        // both at the same place.
        dest.writeString(u);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
