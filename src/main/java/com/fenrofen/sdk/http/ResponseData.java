package com.fenrofen.sdk.http;

import com.fenrofen.sdk.json.BaseJSONObject;

/**
 * The answer of one cloud request: the raw text, the parsed answer, its payload (the "data"
 * object, or the whole answer when "data" is not an object), its resultCode (1001 = success) and
 * an error message.
 */
public class ResponseData {
    public static final int CODE_SUCCESS = 1001;
    /** No answer came (network failure) or it was not JSON. */
    public static final int CODE_NETWORK_ERROR = -1;

    private int resultCode;
    private String result;
    private BaseJSONObject jsonAnswer;
    private String errorMessage;

    public ResponseData() {
    }

    public ResponseData(int resultCode, String result, BaseJSONObject jsonAnswer, String errorMessage) {
        this.resultCode = resultCode;
        this.result = result;
        this.jsonAnswer = jsonAnswer;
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

    /** The payload: the "data" object of the answer, or the whole answer when it has none. */
    public BaseJSONObject getJsonResult() {
        if (jsonAnswer == null) {
            return null;
        }
        BaseJSONObject data = jsonAnswer.optBaseJSONObject("data");
        return data != null ? data : jsonAnswer;
    }

    /** The whole parsed answer (resultCode, errorMessage, data ...). */
    public BaseJSONObject getJsonAnswer() {
        return jsonAnswer;
    }

    public void setJsonAnswer(BaseJSONObject jsonAnswer) {
        this.jsonAnswer = jsonAnswer;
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
