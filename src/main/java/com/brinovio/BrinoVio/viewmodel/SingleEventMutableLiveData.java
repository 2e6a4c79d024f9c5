/*
 * Live data that hands each non-null value to its observers once. After dispatching a value,
 * setValue immediately stores a fresh instance of the same Result class as a marker. The observers
 * wrapped by observe and observeForever skip that marker, so it is never passed on.
 */
package com.brinovio.BrinoVio.viewmodel;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleEventMutableLiveData<T extends Result<?>> extends MutableLiveData<T>
{
    private AtomicBoolean atomicBoolean = new AtomicBoolean();
    private T objectMarked;

    @Override
    public void observe(final LifecycleOwner owner, final androidx.lifecycle.Observer<? super T> observer)
    {
        super.observe(owner, result -> {
            observeInternal(observer, result);
        });
    }

    @Override
    public void observeForever(androidx.lifecycle.Observer<? super T> observer) {
        super.observeForever(result -> {
            observeInternal(observer, result);
        });
    }

    private void observeInternal(androidx.lifecycle.Observer<? super T> observer, T result)
    {
        // Result and Error as shown keep Object's equals, so only the marker instance itself is
        // filtered out; null values still reach the observer.
        if(result != null && result.equals(objectMarked))
            return;

        Log.e("EEE", atomicBoolean.get() + "\t" + this.getClass().getName());

        observer.onChanged(result);
    }

    @Override
    public void setValue(T value)
    {
        // Current observers get the real value first; the marker then becomes the stored value, so
        // an observer that attaches later receives only the marker and skips it.
        super.setValue(value);
        try
        {
            // Replace the delivered value with a fresh marker instance so it isn't redelivered
            if (value != null)
                super.setValue(objectMarked = (T) value.getClass().newInstance());
        }
        catch (IllegalAccessException e)
        {
            // If the class cannot be instantiated without arguments, no marker is set and the
            // delivered value stays stored.
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void postValue(T value)
    {
        super.postValue(value);
    }
}
