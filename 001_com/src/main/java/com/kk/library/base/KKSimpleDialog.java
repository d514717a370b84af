/*
 * Template for fixed-layout dialogs. The constructor sets the layout from layId, makes the dialog
 * non-cancelable, then calls initView, addListener and initData in that order. These abstract
 * methods run inside the superclass constructor, before subclass field initializers, so fields
 * assigned in them must not also have initializers.
 */
package com.kk.library.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.kk.library.R;
import com.kk.library.interf.KKCallBack;

public abstract class KKSimpleDialog extends Dialog implements View.OnClickListener {


    public Context mContext;
    public KKCallBack callback;

    public KKSimpleDialog(Context context) {
        this(context, R.style.ThemeDialogCustom);
    }

    public KKSimpleDialog setCallback(KKCallBack callback) {
        this.callback = callback;
        return this;
    }

    public KKSimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        setContentView(layId());
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        addListener();
        initData();
    }

    public abstract void initData();

    public abstract void addListener();

    public abstract void initView();

    public abstract int layId();

    @Override
    public void onClick(View v) {

    }

}
