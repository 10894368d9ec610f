/*
 * Implements the home data request as a method that does nothing.
 */
package com.miralix.mainlibs.home;

public class HomePageImpl implements HomePageContract.IHomePageBiz {
    @Override
    public void requestData() {
    }
}
