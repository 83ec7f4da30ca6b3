package app.di;

import app.net.base.ResultHandler;

/**
 * Screen module of DaggerFragmentComponent: the fragment itself handles the results of its
 * presenter.
 */
public class AppConfigModule {

    private final ResultHandler resultHandler;

    public AppConfigModule(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public ResultHandler provideResultHandler() {
        return resultHandler;
    }
}
