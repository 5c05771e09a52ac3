/*
 * Handler that applies a message to the home page. When what is 0, it may change the current
 * user's type according to arg1, and on every path it then calls the page's onInit and after that
 * dismissProgress.
 */
package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

final class HomePageFriendHandler extends Handler {
    private HomePage page;

    HomePageFriendHandler(HomePage homePage) {
        this.page = homePage;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // arg1 1 sets type to 1 and arg1 2 sets it to 0; any other arg1, or any what other
                // than 0, leaves type unchanged before the refresh.
                switch (message.arg1) {
                    case 1:
                        this.page.currentUser.type = 1;
                        this.page.onInit();
                        this.page.dismissProgress();
                        return;
                    case 2:
                        this.page.currentUser.type = 0;
                        this.page.onInit();
                        this.page.dismissProgress();
                        return;
                    default:
                        this.page.onInit();
                        this.page.dismissProgress();
                        return;
                }
            default:
                this.page.onInit();
                this.page.dismissProgress();
                return;
        }
    }
}
