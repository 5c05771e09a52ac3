/*
 * Shows the leaderboard for one leader item in one of two modes. Without a current user, onInit
 * reads stored entries from LeaderboardStore, keeps those that match Config.gameId and
 * leaderItemId, and shows them in a single list. With a user, it builds a two-tab bar (global and
 * friends, with sort codes -1 and 1), one list per tab and two paging buttons. It then either
 * sends refreshHandler an empty message or rebinds the global list from globalPlayers.
 * comTopPlayers turns a reply into TableUser rows in the list for its sort code, saves them, and
 * passes the page number and total to loadHandler.
 */
package com.gt.gamewe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.gt.socialwe.Utils;
import com.gt.socialwe.model.TopPlayersRequest;
import com.gt.socialwe.storage.GameStore;
import com.gt.socialwe.storage.UserFileStore;
import com.gt.socialwe.table.TableUser;

import java.util.ArrayList;

public class ItemLeaderboards extends BaseActivity {
    byte leaderSort;
    /**
     * Sort code for each tab: -1 for global and 1 for friends. comTopPlayers switches on the same
     * codes, taken from request parameter 4.
     */
    final byte[] tabSorts;
    final String[] tabTitles;
    /**
     * The per-tab arrays below are indexed by tab and sized from tabTitles, which has two entries.
     */
    ItemLeaderboardsUserAdapter[] tabAdapters;
    Button firstPageButton;
    Button lastPageButton;
    com.gt.socialwe.widget.TouchListView[] tabLists;
    /**
     * Paging button visibility per tab; both tabs start with the buttons hidden.
     */
    int[] prevButtonVisibility;
    int[] nextButtonVisibility;
    /**
     * Current page per tab, starting at 1; the list offset is derived from it.
     */
    int[] tabPages;
    /**
     * Created lazily by comTopPlayers and cleared on each reply, so it holds only the latest page
     * for sort -1; friendPlayers does the same for sort 1.
     */
    ArrayList globalPlayers;
    ArrayList friendPlayers;
    private Handler refreshHandler;
    /**
     * Receives one message per reply, with what set to the tab's sort code.
     */
    Handler loadHandler;
    /**
     * Taken from Key_LeaderItemID; it filters stored entries and is passed to every adapter.
     */
    String leaderItemId;

    public ItemLeaderboards() {
        // Titles are chosen by Config.languageIndex at construction, so a later language change
        // does not update them.
        tabTitles = new String[]{Config.globalTabTitles[Config.languageIndex], Config.friendTabTitles[Config.languageIndex]};
        tabSorts = new byte[]{-1, 1};
        tabLists = new com.gt.socialwe.widget.TouchListView[this.tabTitles.length];
        this.tabAdapters = new ItemLeaderboardsUserAdapter[this.tabTitles.length];
        this.prevButtonVisibility = new int[]{View.GONE, View.GONE};
        this.nextButtonVisibility = new int[]{View.GONE, View.GONE};
        this.tabPages = new int[]{1, 1};
        this.sourceId = 15;
        this.refreshHandler = new LeaderboardLoadHandler(this);
        this.loadHandler = new LeaderboardPageHandler(this);
    }

    /**
     * Builds one row: the icon, a column with the rank and the name on a single line, the score
     * text, and a rank icon only when rankIcon is non-null. Column 1, the rank and name column,
     * stretches. The first image name sets the background now, and both names are passed to
     * setButtonImages.
     */
    static View buildUserRow(ItemLeaderboards leaderboards, Context context, Bitmap iconBitmap, String name, int rank,
            String scoreInfo, String orderedRowBackgroundUrl, String disabledRowBackgroundUrl, String rankIcon) {
        TableLayout tableLayout = new TableLayout(context);
        TableRow tableRow1 = new TableRow(context);

        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(iconBitmap);
        imageView.setPadding(Config.padding, Config.padding, 0, Config.padding);
        tableRow1.addView(imageView);

        TableLayout tableLayout1 = new TableLayout(context);
        TextView rankTextView = new TextView(context);
        // A rank of 3 is shown as "3.".
        rankTextView.setText(rank + ".");
        rankTextView.setPadding(Config.padding, 0, Config.padding, 0);
        rankTextView.setTextColor(Config.subTextColor);
        tableLayout1.addView(rankTextView);

        TextView nameTextView = new TextView(context);
        nameTextView.setText(name);
        nameTextView.setSingleLine(true);
        nameTextView.setPadding(Config.padding, 0, Config.padding, 0);
        nameTextView.setTextColor(Config.textColor);
        tableLayout1.addView(nameTextView);

        tableRow1.addView(tableLayout1);

        TextView scoreTextView = new TextView(context);
        scoreTextView.setText(scoreInfo);
        scoreTextView.setPadding(Config.padding, 0, Config.padding, 0);
        scoreTextView.setTextColor(Config.textColor);
        tableRow1.addView(scoreTextView);

        if (rankIcon != null) {
            ImageView rankIconView = new ImageView(context);
            rankIconView.setImageBitmap(leaderboards.loadImage(rankIcon));
            rankIconView.setPadding(Config.padding, Config.padding, Config.padding, Config.padding);
            tableRow1.addView(rankIconView);
        }
        tableRow1.setGravity(Gravity.CENTER_VERTICAL);
        tableLayout.addView(tableRow1);
        tableLayout.setColumnStretchable(1, true);
        tableLayout.setGravity(Gravity.CENTER_VERTICAL);
        tableLayout.setBackgroundDrawable(Utils.toDrawable(leaderboards.loadImage(orderedRowBackgroundUrl)));
        leaderboards.setButtonImages(tableLayout, orderedRowBackgroundUrl, disabledRowBackgroundUrl);
        return tableLayout;
    }

    @Override
    protected final void onInit() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int i;
        // Without a user, the list comes from local storage only and no request is sent.
        if (this.currentUser == null) {
            com.gt.socialwe.storage.LeaderboardStore.loadLeaderboards();
            int count = com.gt.socialwe.storage.LeaderboardStore.getCount();

            ArrayList arrayList = new ArrayList();
            for (i = 0; i < count; i++) {
                GameStore leaderboard = com.gt.socialwe.storage.LeaderboardStore.getEntry(i);
                // An entry is kept only when both its game id equals Config.gameId and its item id
                // equals leaderItemId.
                if (leaderboard.getGameId().equals(Config.gameId) && leaderboard.getLeaderItemId().equals(this.leaderItemId)) {
                    // Each match becomes a placeholder user with a default icon and name;
                    // setLeaderboardInfo then attaches the stored user value.
                    TableUser user = new TableUser(leaderboard.getUserId(), "swuhm.png", Config.defaultUserNames[Config.languageIndex], "N/A", (byte) 1, 0, 0, 0, (byte) 1, (byte) 0, 0, 0);
                    user.setLeaderboardInfo(Config.gameId, this.leaderItemId, leaderboard.getUser());
                    arrayList.add(user);
                }
            }
            // The offset is (page - 1) * 20, so page 1 starts at 0 and page 3 at 40.
            // currentGame.id is read, so currentGame must be set.
            this.tabAdapters[0] = new ItemLeaderboardsUserAdapter(this, this, arrayList, (this.tabPages[0] - 1) * 20, this.currentGame.id, this.leaderItemId, "swkl.png");
            this.tabLists[0] = new com.gt.socialwe.widget.TouchListView(this);
            this.tabLists[0].setAdapter(this.tabAdapters[0]);
            this.tabLists[0].setOnItemClickListener(new LeaderboardRefreshClickListener(this));
            BaseActivity.addViewWithMargins(linearLayout, this.tabLists[0], Config.padding, 0, Config.padding, 0);
            // setLayoutParams replaces the params the list received when it was added.
            this.tabLists[0].setLayoutParams(fullWidthParams);
        } else {
            // i is reused here as the tab count.
            i = this.tabTitles.length;
            android.view.View.OnClickListener[] listenerArr = new android.view.View.OnClickListener[i];
            for (int tab = 0; tab < i; tab++) {
                // Each listener is given its tab index, so each tab's click knows which tab it
                // belongs to.
                listenerArr[tab] = new LeaderboardTabClickListener(this, tab);
            }
            linearLayout.addView(createTabBar(this, this.tabTitles, listenerArr));
            // Hidden at first; a click goes to LeaderboardPrevClickListener.
            this.firstPageButton = createButton(this, Config.firstPageTexts[Config.languageIndex], Color.BLACK, "swbtnu.png", "swbtnd.png");
            this.firstPageButton.setVisibility(View.GONE);
            this.firstPageButton.setOnClickListener(new LeaderboardPrevClickListener(this));
            BaseActivity.addViewWithMargins(linearLayout, this.firstPageButton, Config.padding, Config.padding, Config.padding, Config.padding);

            for (int tab = 0; tab < i; tab++) {
                this.tabLists[tab] = new com.gt.socialwe.widget.TouchListView(this);
                this.tabLists[tab].setOnItemClickListener(new LeaderboardItemClickListener(this, tab));
                BaseActivity.addViewWithMargins(linearLayout, this.tabLists[tab], Config.padding, 0, Config.padding, 0);
                this.tabLists[tab].setLayoutParams(fullWidthParams);
                // Only the first tab's list is visible at first.
                this.tabLists[tab].setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
            }

            // Hidden at first; a click goes to LeaderboardNextClickListener.
            this.lastPageButton = createButton(this, Config.lastPageTexts[Config.languageIndex], Color.BLACK, "swbtnu.png", "swbtnd.png");
            this.lastPageButton.setVisibility(View.GONE);
            this.lastPageButton.setOnClickListener(new LeaderboardNextClickListener(this));
            BaseActivity.addViewWithMargins(linearLayout, this.lastPageButton, Config.padding, Config.padding, Config.padding, Config.padding);
        }
        // The page is shown before any load is started, so the lists already exist when a reply
        // arrives.
        showPage(this, linearLayout, Config.backText[Config.languageIndex], getTitle().toString(), null, null);

        if (this.currentUser != null) {
            // In this mode the first run finds no global adapter and starts loading through
            // refreshHandler. Later runs rebuild that adapter from globalPlayers at the current
            // page offset.
            if (this.tabAdapters[0] == null) {
                this.refreshHandler.sendEmptyMessage(0);
            } else {
                this.tabAdapters[0] = new ItemLeaderboardsUserAdapter(this, this, this.globalPlayers, (this.tabPages[0] - 1) * 20, this.currentGame.id, this.leaderItemId, "swkl.png");
                this.tabLists[0].setAdapter(this.tabAdapters[0]);
            }
        }
    }

    @Override
    public boolean comTopPlayers(int i, TopPlayersRequest topPlayersRequest) {
        // The base result is ignored: the reply is always processed and true is returned.
        super.comTopPlayers(i, topPlayersRequest);
        // Parameters of request i: element 4 is the sort code, elements 3 and 5 go to
        // setLeaderboardInfo, and element 7 is the page number.
        String[] splitFields = Config.takeRequestParams(i, 11);
        ArrayList arrayList = null;
        // Sort -1 selects globalPlayers and 1 selects friendPlayers; each list is created once,
        // then reused.
        switch (Integer.parseInt(splitFields[4])) {
            case -1:
                if (this.globalPlayers == null) {
                    this.globalPlayers = new ArrayList();
                }
                arrayList = this.globalPlayers;
                break;
            case 1:
                if (this.friendPlayers == null) {
                    this.friendPlayers = new ArrayList();
                }
                arrayList = this.friendPlayers;
                break;
        }
        // Cleared before refilling, so the list holds only this reply's entries.
        arrayList.clear();
        // Reads count entries from parallel lists, each of which must hold at least count
        // elements; points fills two constructor arguments.
        for (int i2 = 0; i2 < topPlayersRequest.count; i2++) {
            TableUser user = new TableUser((Integer) topPlayersRequest.ids.get(i2), (String) topPlayersRequest.avatars.get(i2), (String) topPlayersRequest.nicknames.get(i2), (String) topPlayersRequest.signatures.get(i2), (Byte) topPlayersRequest.flags.get(i2), ((Integer) topPlayersRequest.scores.get(i2)).intValue(), (Integer) topPlayersRequest.points.get(i2), (Integer) topPlayersRequest.wins.get(i2), (Byte) topPlayersRequest.genders.get(i2), (Byte) topPlayersRequest.types.get(i2), (Integer) topPlayersRequest.points.get(i2), 0);
            user.setLeaderboardInfo(splitFields[3], splitFields[5], (String) topPlayersRequest.regions.get(i2));
            addUserToList(arrayList, user);
            System.out.println("comTopPlayers: " + i2 + " : " + topPlayersRequest.nicknames.get(i2));
        }

        // The whole refilled list is saved after the loop, not each entry as it is added.
        UserFileStore.saveUsers(arrayList);

        Message message = new Message();
        // what carries the sort code so loadHandler can tell the tabs apart; the bundle adds the
        // page number from parameter 7 and the reply status under Key_Sum.
        message.what = Integer.parseInt(splitFields[4]);
        Bundle bundle = new Bundle();
        bundle.putInt("Key_PageNo", Integer.parseInt(splitFields[7]));
        bundle.putInt("Key_Sum", topPlayersRequest.status);
        message.setData(bundle);
        this.loadHandler.sendMessage(message);
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("Key_Title"));
        this.leaderItemId = intent.getStringExtra("Key_LeaderItemID");
        // Unlike the guarded parse in InputProfile, a missing or non-numeric extra throws here.
        // The byte cast keeps only the low 8 bits, so 300 becomes 44.
        this.leaderSort = (byte) Integer.parseInt(intent.getStringExtra("Key_LeaderItemSort"));
        // Called after leaderItemId is set, because both the storage filter and the adapters read
        // it.
        onInit();
    }
}
