/*
 * Base for frameless dialog fragments in DialogStyle, applied in onCreate before the dialog is
 * built. onCreateView inflates getLayout() into root, then calls setupViews(root) before
 * onViewCreated(), so subclasses find their views before using them.
 */
package it.ixdevex.calcio.fragment.utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.calcio.R;

public abstract class SATDialogFragment extends DialogFragment {


    protected View root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(getLayout(), container, false);
        setupViews(root);
        onViewCreated();
        return  root;
    }


    protected abstract int getLayout();

    protected abstract void onViewCreated();

    protected abstract void setupViews(View root);

    public abstract String getTitle();

}
