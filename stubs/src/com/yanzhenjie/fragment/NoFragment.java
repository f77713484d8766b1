// Stand-in for Fragment (com.yanzhenjie.fragment) written for this project: only the members the app's libraries call.
package com.yanzhenjie.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/** A page of a CompatActivity; one started for a result hands it back to its starter on finish(). */
public class NoFragment extends Fragment {
    private NoFragment starter;
    private int requestCode;
    private int resultCode;
    private Bundle result;

    public <T extends NoFragment> T fragment(Class<T> cls, Bundle arguments) {
        return ((CompatActivity) getActivity()).fragment(cls, arguments);
    }

    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        fragment.starter = this;
        fragment.requestCode = requestCode;
        ((CompatActivity) getActivity()).startFragment(fragment);
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    protected void setResult(int resultCode) {
        this.resultCode = resultCode;
    }

    protected void setResult(int resultCode, Bundle result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    public void finish() {
        CompatActivity activity = (CompatActivity) getActivity();
        if (!activity.onBackStackFragment()) {
            activity.finish();
        } else if (starter != null) {
            starter.onFragmentResult(requestCode, resultCode, result);
        }
    }

    protected void setToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    protected void displayHomeAsUpEnabled(Drawable icon) {
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeAsUpIndicator(icon);
    }

    protected void displayHomeAsUpEnabled(int icon) {
        displayHomeAsUpEnabled(ContextCompat.getDrawable(getContext(), icon));
    }

    protected void setTitle(CharSequence title) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }
}
