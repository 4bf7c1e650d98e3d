package com.fendario.android.lib.common.exceptions;

/**
 * Thrown when a server answers with a status outside 2xx. The message is the error body that the
 * server sent back.
 */
public class ServerException extends Exception {
  private static final long serialVersionUID = 1L;

  public ServerException(String errorBody) {
    super(errorBody);
  }
}
