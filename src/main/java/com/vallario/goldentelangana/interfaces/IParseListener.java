/*
 * Callback pair that receives a response string and an int code, one method for success and one
 * for errors.
 */
package com.vallario.goldentelangana.interfaces;

public interface IParseListener {
        public void SuccessResponse(String response, int code);

        public void ErrorResponse(String response, int code);
    }
