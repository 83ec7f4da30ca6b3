package com.telteria.wilddogauth.common;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * One shared Jackson mapper for the stored session.
 */
public class JsonHelpers {

    private static final ObjectMapper mapper = new ObjectMapper();

    public static ObjectMapper getMapper() {
        return mapper;
    }
}
