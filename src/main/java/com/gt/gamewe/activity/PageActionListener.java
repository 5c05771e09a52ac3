package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class PageActionListener implements View.OnClickListener {

    private HomePage page;

    PageActionListener(HomePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        HomePage.showHomeLoading(this.page, null, Config.loadingText[Config.lang]);
        HomePage.requestAddDelFriend(Config.myId, page.user.id, page.game.id, (byte) 2);
    }
}
