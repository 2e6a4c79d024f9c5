/*
 * Immutable pair of a data value and a success flag; the no-argument and one-argument constructors
 * mark success, and null data is allowed.
 */
package com.brinovio.BrinoVio.viewmodel;

public class Result<Data>
{
    private final Data data;
    private final boolean isSuccessful;

    public Result()
    {
        this(null, true);
    }

    public Result(Data data)
    {
        this(data, true);
    }

    public Result(Data data, boolean isSuccessful)
    {
        this.data = data;
        this.isSuccessful = isSuccessful;
    }

    public Data getData()
    {
        return data;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }
}
