package com.gt.gamewe.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.DrawableUtils;
import com.gt.socialwe.model.Ranking;
import com.gt.socialwe.widget.TouchListView;

public class GameLeaderboards extends BaseActivity {

    LeaderboardAdapter adapter;
    TouchListView listView;
    Button prevButton;
    Button nextButton;
    int pageNo = 1;

    public GameLeaderboards() {
        mainHandler = new LeaderboardsHandler(this);
        pageId = 8;
    }

    // Builds one leaderboard row: icon, name and an optional badge image
    static View createItemView(GameLeaderboards leaderboards, Context context, Bitmap icon, String name,
            String background, String pressedBackground, String badge) {
        TableLayout layout = new TableLayout(context);
        TableRow row = new TableRow(context);
        ImageView iconView = new ImageView(context);
        iconView.setImageBitmap(icon);
        iconView.setPadding(Config.padding, 0, 0, 0);
        row.addView(iconView);
        TextView nameView = new TextView(context);
        nameView.setText(name);
        nameView.setSingleLine(true);
        nameView.setTextSize(0, nameView.getTextSize() * 1.2F);
        nameView.setPadding(Config.padding, 0, Config.padding, 0);
        nameView.setTextColor(Config.textColor);
        row.addView(nameView);
        if (badge != null) {
            ImageView badgeView = new ImageView(context);
            badgeView.setImageBitmap(leaderboards.loadBitmap(badge));
            badgeView.setPadding(Config.padding, Config.padding, Config.padding, Config.padding);
            row.addView(badgeView);
        }
        row.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(row);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setColumnStretchable(1, true);
        layout.setBackgroundDrawable(DrawableUtils.toDrawable(leaderboards.loadBitmap(background)));
        leaderboards.setPressBackground(layout, background, pressedBackground);
        return layout;
    }

    static void showLoading(GameLeaderboards leaderboards, String title, String message) {
        leaderboards.showProgress(null, message);
    }

    static void hideLoading(GameLeaderboards leaderboards) {
        hideProgress();
    }

    @Override
    public boolean comGetLeaderItems(int client, Ranking ranking) {
        String[] c = Config.parseFields(client, 8);
        if (super.comGetLeaderItems(client, ranking)) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("Key_PageNo", Integer.parseInt(c[5]));
            data.putInt("Key_Sum", ranking.rank);
            msg.setData(data);
            mainHandler.sendMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(Config.leaderboardsText[Config.lang]);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        prevButton = createButton(this, Config.prevPageText[Config.lang],
                Color.BLACK, "swbtnu.png", "swbtnd.png");
        prevButton.setVisibility(View.GONE);
        prevButton.setOnClickListener(new PrevPageClickListener(this));
        addWithMargins(content, prevButton, Config.padding,
                Config.padding, Config.padding, Config.padding);

        listView = new TouchListView(this);
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else {
            showProgress(null, Config.loadingText[Config.lang]);
            requestLeaderItems(Config.myId, user != null ?
                    user.id : Config.myId, game.id,
                    0, pageNo, 20);
        }
        listView.setOnItemClickListener(new LeaderItemClickListener(this));
        addWithMargins(content, listView, Config.padding,
                0, Config.padding, 0);
        listView.setLayoutParams(stretchParams);

        nextButton = createButton(this, Config.nextPageText[Config.lang],
                Color.BLACK, "swbtnu.png", "swbtnd.png");
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(new NextPageClickListener(this));
        addWithMargins(content, nextButton, Config.padding,
                Config.padding, Config.padding, Config.padding);

        setFramedContent(this, content, Config.backText[Config.lang], getTitle().toString(), null, null);
    }
}
