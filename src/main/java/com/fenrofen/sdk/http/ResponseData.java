package com.fenrofen.sdk.http;

import com.fenrofen.sdk.json.BaseJSONObject;

/**
 * The answer of one cloud request: the raw text, the parsed JSON object, its resultCode
 * (1001 = success) and an error message.
 */
public class ResponseData {
    public static final int CODE_SUCCESS = 1001;
    /** No answer came (network failure) or it was not JSON. */
    public static final int CODE_NETWORK_ERROR = -1;

    private int resultCode;
    private String result;
    private BaseJSONObject jsonResult;
    private String errorMessage;

    public ResponseData() {
    }

    public ResponseData(int resultCode, String result, BaseJSONObject jsonResult, String errorMessage) {
        this.resultCode = resultCode;
        this.result = result;
        this.jsonResult = jsonResult;
        this.errorMessage = errorMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BaseJSONObject getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(BaseJSONObject jsonResult) {
        this.jsonResult = jsonResult;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return resultCode == CODE_SUCCESS;
    }
}
