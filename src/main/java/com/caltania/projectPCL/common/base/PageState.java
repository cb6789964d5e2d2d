package com.caltania.projectPCL.common.base;

/**
 * A screen's state after a load: its data, or the title and message of the error it ended in
 * (PclBaseActivity.showErrorState / showErrorDialog show them).
 */
public class PageState<T> {

    private final T data;
    private final String errorTitle;
    private final String errorMessage;

    public PageState(T data, String errorTitle, String errorMessage) {
        this.data = data;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    public T getData() {
        return data;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
