/*
 * Adapts lifecycle observation of any Result to a typed onDataChanged callback through an
 * unchecked cast.
 */
package com.brinovio.BrinoVio.viewmodel;

public abstract class Observer<Data> implements androidx.lifecycle.Observer<Result<?>> {
    @Override
    final public void onChanged(Result<?> result) {
        onDataChanged((Result<Data>) result);
    }

    public abstract void onDataChanged(Result<Data> result);
}
