package com.shop.app.util;

import app.util.HttpClient;

/** The address list's name for {@link HttpClient}. */
public class HttpClientHolder extends HttpClient {
}
