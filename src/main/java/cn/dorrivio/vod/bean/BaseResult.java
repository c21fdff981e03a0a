/*
 * Generic envelope for every API answer.
 */
package cn.dorrivio.vod.bean;

import java.io.Serializable;

/**
 * The API's answer: code 1 is success, data holds the payload.
 */
public class BaseResult<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    /**
     * Any other code, including the default 0 when the field is absent, counts as failure.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public T getData() {
        return data;
    }
}
