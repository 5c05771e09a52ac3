package com.gt.gamewe.activity;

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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.DrawableUtils;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.model.NamedId;
import com.gt.socialwe.model.Page;
import com.gt.socialwe.storage.GameStore;
import com.gt.socialwe.storage.LoginStore;
import com.gt.socialwe.table.TableGame;
import com.madhouse.android.ads.AdView;

import java.util.ArrayList;

public class HomePage extends BaseActivity {

    private static boolean sInitialized = false;

    private ArrayList games;
    private Handler handler;
    private Page hotspots;
    private int totalCount = 0;
    int pageNo = 1;

    public HomePage() {
        pageId = 5;
        mainHandler = new HomePageHandler2(this);
        handler = new HomePageHandler(this);
    }

    static void showHomeLoading(HomePage page, String title, String message) {
        page.showProgress(null, message);
    }

    static void hideHomeLoading(HomePage page) {
        hideProgress();
    }

    @Override
    public boolean comHotspotsList(int client, Page page) {
        if (super.comHotspotsList(client, page)) {
            this.hotspots = page;
            this.totalCount = page.pageNo;
            String[] a = Config.parseFields(client, 25);
            pageNo = Integer.parseInt(a[3]);
            handler.sendMessage(handler.obtainMessage());
            return true;
        }
        return false;
    }

    @Override
    public boolean comAddDelFriend(int client, NamedId namedId) {
        if (super.comAddDelFriend(client, namedId)) {
            String[] b = Config.parseFields(client, 15);
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = Integer.parseInt(b[4]);
            mainHandler.sendMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    public boolean comGameList(int client, Catalog catalog) {
        if (super.comGameList(client, catalog)) {
            Config.parseFields(client, 6);
            if (this.games == null) {
                this.games = new ArrayList();
            } else {
                this.games.clear();
            }
            for (int i = 0, s = catalog.index; i < s; i++) {
                String id = (String) catalog.items.get(i);
                String rank = (String) catalog.ranks.get(i);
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
                this.addGame(this.games, game);
            }
            GameStore.saveGames(this.games);
            Message msg = new Message();
            msg.what = 1;
            mainHandler.sendMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    protected final void buildContent() {
        if (user != null) {
            boolean me = user.id == Config.myId;

            String k = me ? "swkl.png" : null;
            ScrollView scroller = new ScrollView(this);
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);

            Bitmap ib = loadBitmap(user.icon);
            String tn = user.name;
            String ts = user.sign;
            int tl = user.level;
            int te = user.exp;
            int tm = user.expmax;

            String sty = backgroundName(1, 0, true);

            // name & sign
            String sth = backgroundName(1, 0, k == null);
            availableWidth(0, Config.padding << 1, Config.screenWidth);
            TableLayout userInfo = new TableLayout(this);
            TableLayout nameLayout = new TableLayout(this);
            TableRow rn = new TableRow(this);
            ImageView iv = new ImageView(this);
            iv.setImageBitmap(ib);
            iv.setPadding(Config.padding, Config.padding, 0, Config.padding);
            rn.addView(iv);
            this.availableWidth(1, ib == null ? 0 :
                    ib.getWidth() + (Config.padding << 1), Config.screenWidth);
            TableLayout ll = new TableLayout(this);
            TextView n = new TextView(this);
            n.setText(tn);
            n.setTextSize(0, n.getTextSize() * 1.2F);
            n.setPadding(Config.padding, 0, Config.padding, 0);
            n.setTextColor(Config.textColor);
            ll.addView(n);
            TextView s = new TextView(this);
            s.setText(ts);
            s.setPadding(Config.padding, 0, Config.padding, 0);
            s.setTextColor(Config.subTextColor);
            ll.addView(s);
            rn.addView(ll);
            if (k != null) {
                ImageView kl = new ImageView(this);
                Bitmap ik = loadBitmap(k);
                kl.setImageBitmap(ik);
                kl.setPadding(Config.padding, Config.padding, Config.padding, Config.padding);
                rn.addView(kl);
                this.availableWidth(1, ik == null ? 0 :
                        ik.getWidth() + (Config.padding << 1), Config.screenWidth);
            }
            rn.setGravity(Gravity.CENTER_VERTICAL);
            nameLayout.addView(rn);
            nameLayout.setColumnStretchable(1, true);
            userInfo.addView(nameLayout);

            // level & exp
            TableLayout levelLayout = new TableLayout(this);
            TableRow rl = new TableRow(this);
            TextView l = new TextView(this);
            l.setText(Config.levelText[Config.lang] + " " + tl);
            l.setPadding(Config.padding, 0, 0, 0);
            l.setTextColor(Config.subTextColor);
            rl.addView(l);
            TextView e = new TextView(this);
            e.setText(te + " / " + tm);
            e.setPadding(Config.padding, 0, Config.padding, 0);
            e.setTextColor(Config.subTextColor);
            rl.addView(e);
            levelLayout.addView(rl);
            levelLayout.setColumnStretchable(0, true);
            userInfo.addView(levelLayout);
            ProgressBar p =
                    new ProgressBar(this, null,
                            android.R.attr.progressBarStyleHorizontal);
            p.setMax(tm);
            p.setProgress(te);
            p.setPadding(Config.padding, 0, Config.padding, Config.padding);
            userInfo.addView(p);
            // layout
            userInfo.setGravity(Gravity.CENTER_VERTICAL);
            userInfo.setBackgroundDrawable(DrawableUtils.toDrawable(loadBitmap(sty)));
            // normal and pressed backgrounds
            setPressBackground(userInfo, sty, sth);
            n.setMaxWidth(availableWidth(1, 0, Config.screenWidth));
            s.setMaxWidth(availableWidth(1, 0, Config.screenWidth));
            if (me) {
                userInfo.setOnClickListener(new ProfileClickListener(this));
            } else {
                setTitle(Config.userHomeText[Config.lang]);
            }
            addWithMargins(content, userInfo, Config.padding,
                    Config.padding, Config.padding, 0);

            // game
            View g;
            if (me) {
                addWithMargins(content, createGameBar(this,
                        game, user, true, true),
                        Config.padding, 0, Config.padding, 0);
            } else {
                g = createBar(this, new Bitmap[]{loadBitmap("swia.png")},
                        Config.achievementsText[Config.lang],
                        backgroundName(2, 0, true), backgroundName(2, 0, false), "swkl.png");
                g.setOnClickListener(new MyGameAllClickListener(this));
                addWithMargins(content, g,
                        Config.padding, Config.padding, Config.padding, 0);
                g = createBar(this, new Bitmap[]{loadBitmap("swil.png")},
                        Config.leaderboardsText[Config.lang],
                        backgroundName(2, 1, true), backgroundName(2, 1, false), "swkl.png");
                g.setOnClickListener(new MyGameKindTwoClickListener(this));
                addWithMargins(content, g,
                        Config.padding, 0, Config.padding, Config.padding);
            }

            // add as friend bar
            if (me) {
                final int k4 = Config.friendStates[Config.lang].length;
                Bitmap f[] = new Bitmap[k4];
                for (int i = 0; i < k4; i++) {
                    f[i] = loadBitmap("swafl" + i + ".png");
                }
                g = createBar(this, f, Config.addFriendText[Config.lang],
                        "swbfu.png", "swbfd.png", "swkl.png");
                g.setOnClickListener(new AddFriendClickListener(this));
                addWithMargins(content, g, Config.padding,
                        Config.padding, Config.padding, Config.padding);
                // hotspot list
                if (this.hotspots == null) {
                    showProgress(null, Config.loadingText[Config.lang]);
                    requestHotspots(user.id, game.id, pageNo, 5);
                } else if (this.hotspots.pageSize > 0) {
                    // hotspot label
                    TextView hl = new TextView(this);
                    hl.setText(Config.hotspotsText[Config.lang]);
                    hl.setPadding(Config.padding, 0, Config.padding, 0);
                    hl.setTextColor(Config.textColor);
                    addWithMargins(content, hl, Config.padding,
                            0, Config.padding, 0);
                    // hotspot pre
                    Button bp = createButton(this, Config.prevPageText[Config.lang], Color.BLACK,
                            "swbtnu.png", "swbtnd.png");
                    bp.setVisibility(pageNo > 1 ? View.VISIBLE : View.GONE);
                    bp.setOnClickListener(new PreviousPageClickListener(this));
                    addWithMargins(content, bp, Config.padding,
                            Config.padding, Config.padding, Config.padding);
                    // hotspot items
                    final int size = this.hotspots.pageSize;
                    for (int i = 0; i < size; i++) {
                        g =
                                createBar(this, null, (String)
                                        this.hotspots.filters.get(i),
                                        backgroundName(size, i, true),
                                        backgroundName(size, i, false),
                                        "swkl.png");
                        final int sid =
                                ((Integer) this.hotspots.items.get(i)).intValue();
                        g.setOnClickListener(new HotspotItemClickListener(this, sid));
                        addWithMargins(content, g, Config.padding, 0, Config.padding, 0);
                    }
                }
                int count = totalCount / 5;
                if (totalCount % 5 > 0) {
                    count++;
                }
                // hotspot next
                Button bn = createButton(this, Config.nextPageText[Config.lang], Color.BLACK,
                        "swbtnu.png", "swbtnd.png");
                bn.setVisibility(pageNo < count ? View.VISIBLE : View.GONE);
                bn.setOnClickListener(new NextPageClickListener2(this));
                addWithMargins(content, bn, Config.padding,
                        Config.padding, Config.padding, Config.padding);
            } else {
                if (user.type != 1) {
                    g = createButton(this, Config.addFriendText[Config.lang],
                            Color.BLACK, "swbfu.png", "swbfd.png");
                    g.setOnClickListener(new HomePageClickListener(this));
                    addWithMargins(content, g, Config.padding,
                            0, Config.padding, 0);
                    g.setVisibility(user.type == 1 ? View.GONE : View.VISIBLE);
                }
                // game label
                TextView gl = new TextView(this);
                gl.setText(Config.gamesText[Config.lang]);
                gl.setPadding(Config.padding, 0, Config.padding, 0);
                gl.setTextColor(Config.textColor);
                addWithMargins(content, gl, Config.padding,
                        0, Config.padding, 0);
                gl.setVisibility(this.games == null ||
                        this.games.size() <= 0 ?
                        View.GONE : View.VISIBLE);
                if (this.games == null) {
                    showProgress(null, Config.loadingText[Config.lang]);
                    requestGameList(Config.myId, user.id, String.valueOf(0),
                            1, 0, 1,
                            5);
                } else {
                    addGameViews(this, this.games, content);
                }
            }
            // ad banner
            adView = new AdView(this, null, 0, "YOUR_AD_SPACE_ID", 60, false);
            adView.a(this);
            adView.setGravity(Gravity.CENTER);
            addWithMargins(content, adView, Config.padding,
                    Config.padding, Config.padding, Config.padding);

            scroller.addView(content);
            content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(scroller);

            if (!me && user.type == 1) {
                scroller.setLayoutParams(stretchParams);
                g = createButton(this, Config.deleteFriendText[Config.lang],
                        Color.BLACK, "swbfu.png", "swbfd.png");
                g.setOnClickListener(new PageActionListener(this));
                addWithMargins(content, g, Config.padding,
                        0, Config.padding, 0);
            }
            setFramedContent(this, content, me ?
                    null : Config.backText[Config.lang],
                    getTitle().toString(), null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        reopened = sInitialized;
        super.onCreate(savedInstanceState);
        final String at = getIntent().getStringExtra("Key_Login");
        if (at != null &&
                Boolean.parseBoolean(at) &&
                !LoginStore.isAutoLoginOf(this.user)) {
            final String account = LoginStore.getAccountOf(this.user);
            final String password = LoginStore.getPasswordOf(this.user);
            if (account != null && password != null) {
                login(account, password);
            }
        }
        setTitle(Config.homeText[Config.lang]);
        buildContent();
        sInitialized = true;
    }

}
