/*
 * Response envelope holding a status code, a message, page counters and a typed result payload.
 */
package com.melvitro.kang.ramtoplib.model;

import java.io.Serializable;

public class MelvitroResponse<T> implements Serializable {
    public int code;
    public String msg;
    public int totalPage;
    public int currentPage;
    public T result;
}
