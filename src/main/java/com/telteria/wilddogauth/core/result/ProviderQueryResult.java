package com.telteria.wilddogauth.core.result;

import java.util.List;

/**
 * The sign-in providers registered for an email address.
 */
public abstract class ProviderQueryResult {

    public abstract List<String> getProviders();
}
