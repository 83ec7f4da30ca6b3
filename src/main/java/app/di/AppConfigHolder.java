package app.di;

import app.net.base.ResultHandler;

/**
 * Screen module of MainComponentImpl: the screen itself handles the results of its presenter.
 */
public class AppConfigHolder {

    private final ResultHandler resultHandler;

    public AppConfigHolder(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public ResultHandler provideResultHandler() {
        return resultHandler;
    }
}
