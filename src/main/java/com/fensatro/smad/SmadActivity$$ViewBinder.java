/*
 * Sets the activity's addOptBtn field to the view with id addOptbutton1 when bind runs, failing
 * through findRequiredView if that view is absent, and clears it in unbind.
 */
package com.fensatro.smad;

import butterknife.ButterKnife;

public class SmadActivity$$ViewBinder<T extends SmadActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Field定义AddOptBtn
        target.addOptBtn = finder.castView(finder.findRequiredView(source, R.id.addOptbutton1, "field 'addOptBtn'"), R.id.addOptbutton1, "field 'addOptBtn'");
    }

    @Override 
    public void unbind(T target) {
        target.addOptBtn = null;
    }
}
