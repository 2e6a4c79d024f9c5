/*
 * Result that always reports failure and, on construction, logs non-null data: a Throwable prints
 * its stack trace, anything else goes to Log.e under this class's name.
 */
package com.brinovio.BrinoVio.viewmodel;

import android.util.Log;

public class Error<Data> extends Result<Data>
{
    public Error()
    {
        super(null, false);
    }

    public Error(Data data)
    {
        super(data, false);

        if(data != null)
        {
            if(data instanceof Throwable)
                ((Throwable) data).printStackTrace();
            else
                Log.e(Error.class.getName(), data.toString());
        }
    }
}
