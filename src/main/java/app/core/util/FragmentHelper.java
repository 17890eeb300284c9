/*
 * Wraps fragment transactions for BaseActivity screens: showFragment puts a fragment in the
 * R.id.fragment container tagged with its class name, addFragment builds and runs the transaction,
 * and clearBackStack empties the back stack.
 */
package app.core.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import torvonex.me.R;

public class FragmentHelper {
    public static void showFragment(BaseActivity activity, Fragment fragment, boolean addToBackStack, boolean replace) {
        addFragment(activity, R.id.fragment, fragment, null, fragment.getClass().getName(), addToBackStack, replace);
    }

    /**
     * Puts the fragment into the container, replacing what it shows or on top of it, and runs the
     * transaction at once.
     */
    public static void addFragment(BaseActivity activity, int containerId, Fragment fragment, Bundle args,
                                   String tag, boolean addToBackStack, boolean replace) {
        if (args != null) fragment.setArguments(args);
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (replace) transaction.replace(containerId, fragment, tag);
        else transaction.add(containerId, fragment, tag);
        if (addToBackStack) transaction.addToBackStack(tag);
        transaction.commit();
        // Running pending transactions now means the fragment is attached on return, where commit
        // alone only schedules it; commit throws once the activity's state is saved.
        manager.executePendingTransactions();
    }

    public static void clearBackStack(BaseActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // A null name with the inclusive flag pops every entry at once; an empty stack is left as
        // is.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
