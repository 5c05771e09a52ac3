/*
 * Builds the home screen for the logged-in user or for another user, depending on whether
 * currentUser's id equals Config.userId. onCreate may start a login from stored credentials, sets
 * the home title and then calls onInit. onInit builds a scrolling page with a profile card that
 * has a level and experience bar, followed by game entries. For one's own home it adds an
 * add-friend bar and a hotspot list paged five at a time; for another user it adds a friend button
 * and a game list. Server replies arrive through the com* callbacks, which store results in the
 * games, hotspots, totalCount and pageNo fields and post messages to one of two handlers. onInit
 * reads those fields and requests the data whenever a field is still null.
 */
package com.gt.gamewe.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.Utils;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.model.NamedId;
import com.gt.socialwe.model.Page;
import com.gt.socialwe.storage.GameStore;
import com.gt.socialwe.storage.LoginStore;
import com.gt.socialwe.table.TableGame;
import com.madhouse.android.ads.AdView;

import java.util.ArrayList;

public class HomePage extends BaseActivity {

    /**
     * Shared by all instances; false until the first onCreate finishes, after which every new home
     * page is created in silent mode.
     */
    private static boolean sInitialized = false;

    /**
     * Null means the game list was never loaded; onInit then requests it instead of drawing it.
     */
    private ArrayList games;
    private Handler handler;
    private Handler mainHandler;
    /**
     * Null until the first hotspot reply; onInit requests a page while it is null.
     */
    private Page hotspots;
    /**
     * Total hotspot count taken from page.pageNo; onInit divides it by 5 to find the number of
     * pages.
     */
    private int totalCount = 0;
    int pageNo = 1;

    /**
     * sourceId 5 identifies this screen; mainHandler receives friend and game list results, and
     * handler receives hotspot results.
     */
    public HomePage() {
        sourceId = 5;
        mainHandler = new HomePageFriendHandler(this);
        handler = new HomePageHandler(this);
    }

    static void showHomeLoading(HomePage page, String title, String message) {
        page.sendProgress(null, message);
    }

    static void hideHomeLoading(HomePage page) {
        page.dismissProgress();
    }

    @Override
    public boolean comHotspotsList(int client, Page page) {
        // State is stored only when the base class accepts the reply.
        if (super.comHotspotsList(client, page)) {
            this.hotspots = page;
            this.totalCount = page.pageNo;
            String[] params = Config.takeRequestParams(client, 25);
            // Index 3 of the stored request parameters is the page that was asked for, so pageNo
            // follows the reply.
            pageNo = Integer.parseInt(params[3]);
            // Posts an empty message; the hotspot handler needs no payload because the data is in
            // fields.
            handler.sendMessage(handler.obtainMessage());
            return true;
        }
        return false;
    }

    @Override
    public boolean comAddDelFriend(int client, NamedId namedId) {
        if (super.comAddDelFriend(client, namedId)) {
            String[] params = Config.takeRequestParams(client, 15);
            Message msg = new Message();
            msg.what = 0;
            // Index 4 of the add/remove friend request is forwarded as arg1, with what 0 marking a
            // friend result.
            msg.arg1 = Integer.parseInt(params[4]);
            mainHandler.sendMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    public boolean comGameList(int client, Catalog catalog) {
        if (super.comGameList(client, catalog)) {
            // The parameters are taken but not used, which consumes the stored entry for this
            // client.
            Config.takeRequestParams(client, 6);
            // Reuses the existing list but clears it, so entries from an earlier reply are not
            // kept.
            if (this.games == null) {
                this.games = new ArrayList();
            } else {
                this.games.clear();
            }
            // catalog.index is the entry count, and all parallel lists are read at the same i; any
            // list shorter than that count makes get throw IndexOutOfBoundsException.
            for (int i = 0, s = catalog.index; i < s; i++) {
                String id = (String) catalog.items.get(i);
                String rank = (String) catalog.ranks.get(i);
                // The notes byte becomes a boolean that is true only for positive values; the
                // photos and rooms bytes are passed as numbers.
                TableGame game = new TableGame(id,
                        (String) catalog.news.get(i),
                        (String) catalog.gifts.get(i),
                        rank,
                        (String) catalog.games.get(i),
                        (String) catalog.tags.get(i),
                        ((Byte) catalog.notes.get(i)).byteValue() > 0,
                        ((Byte) catalog.photos.get(i)).byteValue(),
                        ((Byte) catalog.rooms.get(i)).byteValue(),
                        (String) catalog.menus.get(i),
                        (String) catalog.links.get(i),
                        (String) catalog.banners.get(i),
                        (String) catalog.sections.get(i),
                        (String) catalog.comments.get(i),
                        (String) catalog.events.get(i),
                        (String) catalog.albums.get(i)
                );
                // Skips games already in the list, so a reply with duplicate ids stores each game
                // once.
                this.addGameIfAbsent(this.games, game);
            }
            // The games are saved before the handler is notified.
            GameStore.saveGames(this.games);
            Message msg = new Message();
            // what 1 tells mainHandler this is a game list result, not the friend result that uses
            // what 0.
            msg.what = 1;
            mainHandler.sendMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    protected final void onInit() {
        // With no current user nothing is built.
        if (currentUser != null) {
            boolean me = currentUser.id == Config.userId;

            // Only one's own profile shows the arrow that marks the card as clickable.
            String arrowImage = me ? "swkl.png" : null;
            ScrollView scroller = new ScrollView(this);
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);

            Bitmap icon = loadImage(currentUser.icon);

            String background = buttonImageName(1, 0, true);

            // name & sign
            String pressedBackground = buttonImageName(1, 0, arrowImage == null);
            // Width bookkeeping starts here with twice the padding; the icon and arrow widths are
            // passed next, and the name and sign widths are read back after both.
            accumulateOffset(0, Config.padding << 1, Config.screenWidth);
            TableLayout userInfo = new TableLayout(this);
            TableLayout nameLayout = new TableLayout(this);
            TableRow rn = new TableRow(this);
            ImageView iv = new ImageView(this);
            iv.setImageBitmap(icon);
            iv.setPadding(Config.padding, Config.padding, 0, Config.padding);
            rn.addView(iv);
            // Passes the icon width plus twice the padding, e.g. a 48px icon with 8px padding
            // passes 64; a missing icon passes 0.
            this.accumulateOffset(1, icon == null ? 0 :
                    icon.getWidth() + (Config.padding << 1), Config.screenWidth);
            TableLayout ll = new TableLayout(this);
            TextView n = new TextView(this);
            n.setText(currentUser.name);
            n.setTextSize(TypedValue.COMPLEX_UNIT_PX, n.getTextSize() * 1.2F);
            n.setPadding(Config.padding, 0, Config.padding, 0);
            n.setTextColor(Config.textColor);
            ll.addView(n);
            TextView s = new TextView(this);
            s.setText(currentUser.sign);
            s.setPadding(Config.padding, 0, Config.padding, 0);
            s.setTextColor(Config.subTextColor);
            ll.addView(s);
            rn.addView(ll);
            if (arrowImage != null) {
                ImageView arrowView = new ImageView(this);
                Bitmap arrow = loadImage(arrowImage);
                arrowView.setImageBitmap(arrow);
                arrowView.setPadding(Config.padding, Config.padding, Config.padding, Config.padding);
                rn.addView(arrowView);
                this.accumulateOffset(1, arrow == null ? 0 :
                        arrow.getWidth() + (Config.padding << 1), Config.screenWidth);
            }
            rn.setGravity(Gravity.CENTER_VERTICAL);
            nameLayout.addView(rn);
            // Column 1 holds the name and sign, so it takes the spare width and pushes the arrow
            // to the right edge.
            nameLayout.setColumnStretchable(1, true);
            userInfo.addView(nameLayout);

            // level & exp
            TableLayout levelLayout = new TableLayout(this);
            TableRow rl = new TableRow(this);
            TextView l = new TextView(this);
            l.setText(Config.levelText[Config.languageIndex] + " " + currentUser.level);
            l.setPadding(Config.padding, 0, 0, 0);
            l.setTextColor(Config.subTextColor);
            rl.addView(l);
            TextView e = new TextView(this);
            e.setText(currentUser.exp + " / " + currentUser.expmax);
            e.setPadding(Config.padding, 0, Config.padding, 0);
            e.setTextColor(Config.subTextColor);
            rl.addView(e);
            levelLayout.addView(rl);
            // Stretching column 0 pushes the exp text to the right edge of the row.
            levelLayout.setColumnStretchable(0, true);
            userInfo.addView(levelLayout);
            ProgressBar p =
                    new ProgressBar(this, null,
                            android.R.attr.progressBarStyleHorizontal);
            // The bar's maximum is set before its progress, so exp is measured against expmax.
            p.setMax(currentUser.expmax);
            p.setProgress(currentUser.exp);
            p.setPadding(Config.padding, 0, Config.padding, Config.padding);
            userInfo.addView(p);
            // layout
            userInfo.setGravity(Gravity.CENTER_VERTICAL);
            userInfo.setBackgroundDrawable(Utils.toDrawable(loadImage(background)));
            // normal and pressed backgrounds
            setButtonImages(userInfo, background, pressedBackground);
            // Read only after the icon and arrow widths have been passed, so the name and sign
            // cannot overflow into them.
            n.setMaxWidth(accumulateOffset(1, 0, Config.screenWidth));
            s.setMaxWidth(accumulateOffset(1, 0, Config.screenWidth));
            if (me) {
                userInfo.setOnClickListener(new ProfileClickListener(this));
            } else {
                // Another user's home replaces the title set in onCreate, which works because
                // onCreate calls onInit after its own setTitle.
                setTitle(Config.userHomeText[Config.languageIndex]);
            }
            addViewWithMargins(content, userInfo, Config.padding,
                    Config.padding, Config.padding, 0);

            // game
            View g;
            // One's own home shows a single item for the current game; another user's shows
            // achievement and leaderboard rows instead.
            if (me) {
                addViewWithMargins(content, createGameItem(this,
                        currentGame, currentUser, true, true),
                        Config.padding, 0, Config.padding, 0);
            } else {
                g = createBitmapRow(this, new Bitmap[]{loadImage("swia.png")},
                        Config.achievementsText[Config.languageIndex],
                        buttonImageName(2, 0, true), buttonImageName(2, 0, false), "swkl.png");
                g.setOnClickListener(new MyGameAllClickListener(this));
                addViewWithMargins(content, g,
                        Config.padding, Config.padding, Config.padding, 0);
                g = createBitmapRow(this, new Bitmap[]{loadImage("swil.png")},
                        Config.leaderboardsText[Config.languageIndex],
                        buttonImageName(2, 1, true), buttonImageName(2, 1, false), "swkl.png");
                g.setOnClickListener(new MyGameKindTwoClickListener(this));
                addViewWithMargins(content, g,
                        Config.padding, 0, Config.padding, Config.padding);
            }

            // add as friend bar
            if (me) {
                // Loads one icon per localized friend type name, swafl0.png, swafl1.png and so on.
                final int typeCount = Config.addFriendTypeNames[Config.languageIndex].length;
                Bitmap typeIcons[] = new Bitmap[typeCount];
                for (int i = 0; i < typeCount; i++) {
                    typeIcons[i] = loadImage("swafl" + i + ".png");
                }
                g = createBitmapRow(this, typeIcons, Config.addFriendText[Config.languageIndex],
                        "swbfu.png", "swbfd.png", "swkl.png");
                g.setOnClickListener(new AddFriendClickListener(this));
                addViewWithMargins(content, g, Config.padding,
                        Config.padding, Config.padding, Config.padding);
                // hotspot list
                if (this.hotspots == null) {
                    sendProgress(null, Config.loadingText[Config.languageIndex]);
                    requestHotspotsList(currentUser.id, currentGame.id, pageNo, 5);
                } else if (this.hotspots.pageSize > 0) {
                    // hotspot label
                    TextView hl = new TextView(this);
                    hl.setText(Config.hotspotsText[Config.languageIndex]);
                    hl.setPadding(Config.padding, 0, Config.padding, 0);
                    hl.setTextColor(Config.textColor);
                    addViewWithMargins(content, hl, Config.padding,
                            0, Config.padding, 0);
                    // hotspot pre
                    Button bp = createButton(this, Config.prevPageText[Config.languageIndex], Color.BLACK,
                            "swbtnu.png", "swbtnd.png");
                    // Previous is shown only after page 1.
                    bp.setVisibility(pageNo > 1 ? View.VISIBLE : View.GONE);
                    bp.setOnClickListener(new HotspotPrevClickListener(this));
                    addViewWithMargins(content, bp, Config.padding,
                            Config.padding, Config.padding, Config.padding);
                    // hotspot items
                    final int size = this.hotspots.pageSize;
                    for (int i = 0; i < size; i++) {
                        // Backgrounds come from the item's position among size entries; filters
                        // hold the labels and items hold the ids at the same index.
                        g =
                                createBitmapRow(this, null, (String)
                                        this.hotspots.filters.get(i),
                                        buttonImageName(size, i, true),
                                        buttonImageName(size, i, false),
                                        "swkl.png");
                        final int sid =
                                ((Integer) this.hotspots.items.get(i)).intValue();
                        g.setOnClickListener(new HotspotItemClickListener(this, sid));
                        addViewWithMargins(content, g, Config.padding, 0, Config.padding, 0);
                    }
                }
                // Rounds up: a totalCount of 12 gives 2 plus 1 for the remainder, so 3 pages; 10
                // gives 2.
                int count = totalCount / 5;
                if (totalCount % 5 > 0) {
                    count++;
                }
                // hotspot next
                Button bn = createButton(this, Config.nextPageText[Config.languageIndex], Color.BLACK,
                        "swbtnu.png", "swbtnd.png");
                // Next is shown only before the last page; before any reply totalCount is 0, so it
                // stays hidden.
                bn.setVisibility(pageNo < count ? View.VISIBLE : View.GONE);
                bn.setOnClickListener(new HotspotNextClickListener(this));
                addViewWithMargins(content, bn, Config.padding,
                        Config.padding, Config.padding, Config.padding);
            } else {
                // Users of type 1 get a delete-friend button below the scroller instead.
                if (currentUser.type != 1) {
                    g = createButton(this, Config.addFriendText[Config.languageIndex],
                            Color.BLACK, "swbfu.png", "swbfd.png");
                    g.setOnClickListener(new AddAsFriendClickListener(this));
                    addViewWithMargins(content, g, Config.padding,
                            0, Config.padding, 0);
                    g.setVisibility(currentUser.type == 1 ? View.GONE : View.VISIBLE);
                }
                // game label
                TextView gl = new TextView(this);
                gl.setText(Config.gamesText[Config.languageIndex]);
                gl.setPadding(Config.padding, 0, Config.padding, 0);
                gl.setTextColor(Config.textColor);
                addViewWithMargins(content, gl, Config.padding,
                        0, Config.padding, 0);
                // The label is hidden while the games are not loaded or the list is empty.
                gl.setVisibility(this.games == null ||
                        this.games.size() <= 0 ?
                        View.GONE : View.VISIBLE);
                if (this.games == null) {
                    sendProgress(null, Config.loadingText[Config.languageIndex]);
                    // Asks for the viewed user's games, first page, 5 per page.
                    requestGameList(Config.userId, currentUser.id, String.valueOf(0),
                            1, 0, 1,
                            5);
                } else {
                    addGameList(this, this.games, content);
                }
            }
            // ad banner
            adView = new AdView(this, null, 0, "YOUR_AD_SPACE_ID", 60, false);
            adView.a(this);
            adView.setGravity(Gravity.CENTER);
            addViewWithMargins(content, adView, Config.padding,
                    Config.padding, Config.padding, Config.padding);

            // Wraps the scroller in a new outer layout so the delete button can sit below it and
            // not scroll.
            scroller.addView(content);
            content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(scroller);

            // Only another user of type 1 gets the delete button, and the scroller then takes the
            // full width.
            if (!me && currentUser.type == 1) {
                scroller.setLayoutParams(fullWidthParams);
                g = createButton(this, Config.deleteFriendText[Config.languageIndex],
                        Color.BLACK, "swbfu.png", "swbfd.png");
                g.setOnClickListener(new DeleteFriendClickListener(this));
                addViewWithMargins(content, g, Config.padding,
                        0, Config.padding, 0);
            }
            // One's own home has no back label; another user's gets a localized one.
            showPage(this, content, me ?
                    null : Config.backText[Config.languageIndex],
                    getTitle().toString(), null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // silentMode must be set before super.onCreate so the base class sees it; it is true for
        // every instance after the first.
        silentMode = sInitialized;
        super.onCreate(savedInstanceState);
        final String at = getIntent().getStringExtra("Key_Login");
        // Logs in only when the Key_Login extra parses as true, case-insensitively, and the
        // current user is not already set for auto login.
        if (at != null &&
                Boolean.parseBoolean(at) &&
                !LoginStore.isAutoLoginOf(this.currentUser)) {
            final String account = LoginStore.getAccountOf(this.currentUser);
            final String password = LoginStore.getPasswordOf(this.currentUser);
            // Both a stored account and a stored password are needed; otherwise no login is sent.
            if (account != null && password != null) {
                requestLogin(account, password);
            }
        }
        setTitle(Config.homeText[Config.languageIndex]);
        onInit();
        // Set after onInit, so only the very first home page is created without silent mode.
        sInitialized = true;
    }

}
