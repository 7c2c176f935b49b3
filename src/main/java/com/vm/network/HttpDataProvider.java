package com.vm.network;

import java.io.IOException;

public interface HttpDataProvider {
    /** The body of a GET of url, as text. */
    String getData(String url) throws IOException;
}
