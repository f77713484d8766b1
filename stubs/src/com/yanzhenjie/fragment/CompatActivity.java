// Stand-in for Fragment (com.yanzhenjie.fragment) written for this project: only the members the app's libraries call.
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/** An activity that shows NoFragments, one above the other, in the container fragmentLayoutId() names. */
public abstract class CompatActivity extends AppCompatActivity {

    protected abstract int fragmentLayoutId();

    public <T extends NoFragment> T fragment(Class<T> cls, Bundle arguments) {
        return (T) Fragment.instantiate(this, cls.getName(), arguments);
    }

    public void startFragment(NoFragment fragment) {
        String tag = fragment.getClass().getName() + getSupportFragmentManager().getBackStackEntryCount();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment top = getSupportFragmentManager().findFragmentById(fragmentLayoutId());
        if (top != null) transaction.hide(top);   // shown again when the new one is popped
        transaction.add(fragmentLayoutId(), fragment, tag).addToBackStack(tag).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    public boolean onBackStackFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() < 2) return false;
        getSupportFragmentManager().popBackStackImmediate();
        return true;
    }
}
