/*
 * An email and password credential under provider id "password"; the constructor throws
 * IllegalArgumentException when either is null or empty.
 */
package com.telteria.wilddogauth.core.credentialandprovider;

import com.telteria.wilddogauth.core.Utilities;

/**
 * An email address and password.
 */
public class EmailAuthCredential extends AuthCredential {

    private final String email;
    private final String password;

    public EmailAuthCredential(String email, String password) {
        this.email = Utilities.validationStringEmpty(email);
        this.password = Utilities.validationStringEmpty(password);
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String getProvider() {
        // Phone credentials report the same id, so the provider alone does not tell the two kinds
        // apart.
        return "password";
    }
}
