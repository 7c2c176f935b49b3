/*
 * Makes HttpDataProvider instances that fetch a URL's body as text.
 */
package com.vm.network;

public interface HttpDataProviderFactory {
    HttpDataProvider create();
}
