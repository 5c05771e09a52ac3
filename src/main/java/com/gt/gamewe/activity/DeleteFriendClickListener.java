/*
 * Click listener that shows the home page's loading text and calls requestAddDelFriend with code 2
 * (the add listener uses 1) for Config.userId and the page's current user and game.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class DeleteFriendClickListener implements View.OnClickListener {

    private HomePage page;

    DeleteFriendClickListener(HomePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        HomePage.showHomeLoading(this.page, null, Config.loadingText[Config.languageIndex]);
        HomePage.requestAddDelFriend(Config.userId, page.currentUser.id, page.currentGame.id, (byte) 2);
    }
}
