package com.brinovio.BrinoVio.utils;

import android.content.Context;

import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.R;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns network failures into a message for the user.
 */
public class ErrorsUtils {

    public static void showErrorInternetConnection(Context context) {
        ErrorHelper.show(R.string.error_internet_connection);
    }

    /**
     * An HTTP error shows the server's reason, a transport failure the connection message, anything
     * else the generic one.
     */
    public static void showNetworkErrorMessage(Context context, Throwable throwable) {
        // HttpException.message() is the status reason of the HTTP response, e.g. "Not Found".
        if (throwable instanceof HttpException) {
            ErrorHelper.show(((HttpException) throwable).message());
        } else if (throwable instanceof IOException) {
            showErrorInternetConnection(context);
        } else {
            ErrorHelper.show(R.string.message_error_sign_up_something_wrong);
        }
    }
}
