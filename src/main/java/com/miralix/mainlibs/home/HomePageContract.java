/*
 * Pairs a data-request interface with the view interface HomeActivity implements.
 */
package com.miralix.mainlibs.home;

public class HomePageContract {
    public interface IHomePageBiz {
        void requestData();
    }

    public interface IHomePageView {
        void showHomeView();
        void showTabMsg(int num);
    }
}
