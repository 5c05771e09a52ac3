/*
 * Shows the current game's leaderboard as a paged list. onCreate builds a vertical layout of
 * hidden previous and next page buttons around a TouchListView. When no adapter has been set yet,
 * it shows a progress indicator and requests the first page of 20 entries. When the reply arrives,
 * comGetLeaderItems reads the stored request parameters and, if the base class accepts the
 * ranking, posts the page number and ranking total to the handler created in the constructor.
 * Static helpers build one row view and show or hide the progress indicator for a given instance.
 */
package com.gt.gamewe.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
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
import com.gt.socialwe.Utils;
import com.gt.socialwe.model.Ranking;
import com.gt.socialwe.widget.TouchListView;

public class GameLeaderboards extends BaseActivity {

    /**
     * Null until an adapter is supplied; onCreate reuses it when set and otherwise requests the
     * first page instead of attaching anything.
     */
    LeaderboardAdapter adapter;
    TouchListView listView;
    Button prevButton;
    Button nextButton;
    /**
     * One-based page index passed to the leaderboard request.
     */
    int pageNo = 1;

    public GameLeaderboards() {
        // The handler is installed in the constructor so it exists before any request started in
        // onCreate can reply; sourceId 8 matches the request kind comGetLeaderItems passes to
        // Config.takeRequestParams.
        handler = new LeaderboardsHandler(this);
        sourceId = 8;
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
        // Scales the default text size by 1.2, e.g. 20px becomes 24px.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameView.getTextSize() * 1.2F);
        nameView.setPadding(Config.padding, 0, Config.padding, 0);
        nameView.setTextColor(Config.textColor);
        row.addView(nameView);
        // With a null badge the row has only two cells, icon and name.
        if (badge != null) {
            ImageView badgeView = new ImageView(context);
            badgeView.setImageBitmap(leaderboards.loadImage(badge));
            badgeView.setPadding(Config.padding, Config.padding, Config.padding, Config.padding);
            row.addView(badgeView);
        }
        row.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(row);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Column 1 is the name, so it takes the spare width and pushes any badge to the right
        // edge.
        layout.setColumnStretchable(1, true);
        layout.setBackgroundDrawable(Utils.toDrawable(leaderboards.loadImage(background)));
        // Registers both backgrounds so the whole row changes image when pressed.
        leaderboards.setButtonImages(layout, background, pressedBackground);
        return layout;
    }

    static void showLoading(GameLeaderboards leaderboards, String title, String message) {
        // The title argument is ignored; the progress is shown with a null title and only the
        // message.
        leaderboards.sendProgress(null, message);
    }

    static void hideLoading(GameLeaderboards leaderboards) {
        leaderboards.dismissProgress();
    }

    @Override
    public boolean comGetLeaderItems(int client, Ranking ranking) {
        // Parameters are taken before the base call, so they are consumed whether or not the base
        // call accepts the ranking.
        String[] params = Config.takeRequestParams(client, 8);
        if (super.comGetLeaderItems(client, ranking)) {
            Message msg = new Message();
            Bundle data = new Bundle();
            // Index 5 holds the requested page number as text; Integer.parseInt throws
            // NumberFormatException if it is not numeric.
            data.putInt("Key_PageNo", Integer.parseInt(params[5]));
            // The ranking's rank value is sent as the total under Key_Sum.
            data.putInt("Key_Sum", ranking.rank);
            msg.setData(data);
            handler.sendMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(Config.leaderboardsText[Config.languageIndex]);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        prevButton = createButton(this, Config.prevPageText[Config.languageIndex],
                Color.BLACK, "swbtnu.png", "swbtnd.png");
        // Both paging buttons start hidden, so a single page shows no paging controls.
        prevButton.setVisibility(View.GONE);
        prevButton.setOnClickListener(new GameLeaderboardsPrevClickListener(this));
        addViewWithMargins(content, prevButton, Config.padding,
                Config.padding, Config.padding, Config.padding);

        listView = new TouchListView(this);
        // A non-null adapter means the entries are already loaded; otherwise the first page is
        // requested.
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else {
            sendProgress(null, Config.loadingText[Config.languageIndex]);
            // Asks for page pageNo with 20 entries, for the viewed user or for the logged-in user
            // when no user is being viewed.
            requestLeaderItems(Config.userId, currentUser != null ?
                    currentUser.id : Config.userId, currentGame.id,
                    0, pageNo, 20);
        }
        listView.setOnItemClickListener(new LeaderItemClickListener(this));
        addViewWithMargins(content, listView, Config.padding,
                0, Config.padding, 0);
        listView.setLayoutParams(fullWidthParams);

        nextButton = createButton(this, Config.nextPageText[Config.languageIndex],
                Color.BLACK, "swbtnu.png", "swbtnd.png");
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(new GameLeaderboardsNextClickListener(this));
        addViewWithMargins(content, nextButton, Config.padding,
                Config.padding, Config.padding, Config.padding);

        // Shows the page with a localized back label and the activity's title as the header.
        showPage(this, content, Config.backText[Config.languageIndex], getTitle().toString(), null, null);
    }
}
