package com.telteria.wilddogauth.core.credentialandprovider;

/**
 * What a user signs in with. The provider id selects how the auth server checks it.
 */
public abstract class AuthCredential {

    public abstract String getProvider();
}
