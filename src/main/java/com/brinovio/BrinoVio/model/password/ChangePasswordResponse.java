package com.brinovio.BrinoVio.model.password;

/**
 * Reply to a password change; callers read only the HTTP status.
 */
public class ChangePasswordResponse {
}
