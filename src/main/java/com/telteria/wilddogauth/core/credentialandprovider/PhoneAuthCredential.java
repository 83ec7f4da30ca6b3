/*
 * A phone number and password credential under provider id "password"; the constructor throws
 * IllegalArgumentException when either is null or empty.
 */
package com.telteria.wilddogauth.core.credentialandprovider;

import com.telteria.wilddogauth.core.Utilities;

/**
 * A phone number and password.
 */
public class PhoneAuthCredential extends AuthCredential {

    private final String phone;
    private final String password;

    public PhoneAuthCredential(String phone, String password) {
        this.phone = Utilities.validationStringEmpty(phone);
        this.password = Utilities.validationStringEmpty(password);
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String getProvider() {
        // Email credentials report the same id, so the provider alone does not tell the two kinds
        // apart.
        return "password";
    }
}
