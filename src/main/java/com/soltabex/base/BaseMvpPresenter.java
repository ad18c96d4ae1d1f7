/*
 * Holds the view a presenter talks to between attachMvpView and detachMvpView. getView throws
 * IllegalStateException outside that window, so presenter code must only call it while a view is
 * attached.
 */
package com.soltabex.base;

import java.lang.ref.WeakReference;

public class BaseMvpPresenter<V extends IBaseMvpView> {

    protected V mView;
    private WeakReference<V> weakReferenceView;

    protected V getView() {
        if (mView == null) {
            throw new IllegalStateException("view not attached");
        }
        return mView;
    }

    public void attachMvpView(V view) {
        // A null view is ignored, which leaves any earlier attachment in place.
        if (view != null) {
            weakReferenceView = new WeakReference<V>(view);
            mView = weakReferenceView.get();
        }
    }

    public void detachMvpView() {
        weakReferenceView.clear();
        weakReferenceView = null;
        mView = null;
    }


}
