/*
 * Holds the production root address and a plain-HTTP debug root address.
 */
package com.pellerio.global.http;

public interface AppService {

    String BASE_URL = "https://api.example";
    String BASE_URL_DEBUG = "http://staging.example";

}
