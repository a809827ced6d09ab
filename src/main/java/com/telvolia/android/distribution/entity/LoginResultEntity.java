package com.telvolia.android.distribution.entity;

/**
 * The sign-in answer: a result with the token, or an error message.
 */
public class LoginResultEntity {
    private Result result;
    private String error;

    public Result getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public static class Result {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
