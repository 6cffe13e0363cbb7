/*
 * Stand-in for the maker's outside REST client (com.zalvono.rest), which is not to be had here.
 */
package com.zalvono.rest;

/**
 * What a request gave back: its HTTP status, its body read by the success or the error handler,
 * and the exception that stopped it, if any.
 */
public class ClientResponse<RS, ERS> {
  public ERS errorResponse;

  public Exception exception;

  public int status;

  public RS successResponse;

  public boolean wasSuccessful() {
    return exception == null && status >= 200 && status < 300;
  }
}
