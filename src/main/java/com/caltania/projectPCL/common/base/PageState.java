package com.caltania.projectPCL.common.base;

/**
 * A screen's state after a load: the title and message of the error it ended in
 * (PclBaseActivity.showErrorState / showErrorDialog show them).
 */
public class PageState<T> {

    private final String errorTitle;
    private final String errorMessage;

    public PageState(String errorTitle, String errorMessage) {
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
