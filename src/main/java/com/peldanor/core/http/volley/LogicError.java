/*
 * VolleyError that also carries an integer code from the server's reply; only the (int, String)
 * constructor sets it, so errors built with any other constructor report 0 from getCode.
 */
package com.peldanor.core.http.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class LogicError extends VolleyError {
    private static final long serialVersionUID = -6010178231773472542L;
    private int code;

    public int getCode() {
        return code;
    }

    public LogicError(int code, String exceptionMessage) {
        super(exceptionMessage);
        this.code = code;
    }

    public LogicError() {
        super();
    }

    public LogicError(NetworkResponse response) {
        super(response);
    }

    public LogicError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public LogicError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public LogicError(Throwable cause) {
        super(cause);
    }
}
