/*
 * Shows one hotspot entry as a scrolling page, fetching it first when it is not yet loaded.
 * onCreate calls onInit while hotspotData is still null, so onInit shows progress, reads the
 * hotspot id from the intent and sends the request. comHotspots takes the reply, downloads each
 * named photo to local storage, stores the profile in hotspotData and posts an empty message to
 * handler. When onInit runs with hotspotData set, it builds a header, the caption and photo list,
 * a link, and an optional action button. Separately, comGameList turns a one-entry catalog into
 * currentGame and signals gameListHandler.
 */
package com.gt.gamewe.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.Utils;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.model.Profile;
import com.gt.socialwe.storage.FileUtil;
import com.gt.socialwe.table.TableGame;

public class Hotspot extends BaseActivity {
    /**
     * Parsed from the Key_HotspotsID extra and sent as-is in the request; it stays 0 when the
     * extra is absent.
     */
    private int hotspotId;
    /**
     * Null until comHotspots stores a reply; onInit branches on it to choose between requesting
     * and rendering.
     */
    Profile hotspotData;
    /**
     * Receives one empty message each time comGameList has filled currentGame from a catalog whose
     * index is 1.
     */
    Handler gameListHandler;

    public Hotspot() {
        // Set in the constructor, so the value is in place before onCreate runs.
        this.sourceId = 19;
        this.handler = new HotspotLoadHandler(this);
        this.gameListHandler = new HotspotGameInfoHandler(this);
    }

    /**
     * Lays out up to five caption and photo pairs in index order, then a link. Every index from 0
     * to 4 is read, so tags and photos must each have at least five slots. A caption whose photo
     * slot is null gets bottom padding itself; otherwise the photo carries that padding. An
     * empty-string photo is not displayed but still counts as present for the caption padding
     * check.
     */
    private static View buildHotspotView(Context context, Profile profile) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 5; i++) {
            TextView textView;
            if (!(profile.tags[i] == null || profile.tags[i].length() <= 0)) {
                textView = new TextView(context);
                textView.setText(profile.tags[i]);
                textView.setPadding(Config.padding, 0, Config.padding, profile.photos[i] == null ? Config.padding : 0);
                textView.setTextColor(Config.textColor);
                linearLayout.addView(textView);
            }
            if (!(profile.photos[i] == null || profile.photos[i].length() <= 0)) {
                ImageView imageView = new ImageView(context);
                // decodeFile returns null when the file is missing or unreadable, which leaves the
                // ImageView blank instead of failing.
                imageView.setImageBitmap(BitmapFactory.decodeFile("/sdcard/socialwe/image/" + profile.photos[i])); // comHotspots fetched it
                imageView.setPadding(Config.padding, 0, Config.padding, Config.padding);
                linearLayout.addView(imageView);
            }
        }
        WebView webView = new WebView(context);
        // The phone value goes into the href and the email into the link text, both HTML-escaped;
        // String.valueOf turns a null field into the text "null" rather than throwing.
        webView.loadData("<a href='" + TextUtils.htmlEncode(String.valueOf(profile.phone)) + "'>" + TextUtils.htmlEncode(String.valueOf(profile.email)) + "</a>", "text/html", "utf-8");
        webView.setBackgroundColor(Config.backgroundColor);
        BaseActivity.addViewWithMargins(linearLayout, webView, Config.padding, 0, Config.padding, 0);
        return linearLayout;
    }

    @Override
    protected final void onInit() {
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Render branch, reached once comHotspots has stored a reply.
        if (this.hotspotData != null) {
            String title = this.hotspotData.nickname;
            String source = this.hotspotData.avatar;
            String date = this.hotspotData.birthday;
            LinearLayout header = new LinearLayout(this);
            header.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(this);
            textView.setText(title);
            // The title is scaled up by 1.2 from its default pixel size, so 20px becomes 24px; the
            // date below is divided by the same factor.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 1.2f);
            textView.setPadding(Config.padding, 0, Config.padding, 0);
            textView.setTextColor(Config.textColor);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            header.addView(textView);
            textView = new TextView(this);
            textView.setText(source);
            textView.setPadding(Config.padding, 0, Config.padding, 0);
            textView.setTextColor(Config.subTextColor);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            header.addView(textView);
            // Only the date line is skipped when null or empty; the title and source lines are
            // always added, even when empty.
            if (!(date == null || date.length() <= 0)) {
                textView = new TextView(this);
                textView.setText(date);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() / 1.2f);
                textView.setPadding(Config.padding, 0, Config.padding, 0);
                textView.setTextColor(Config.subTextColor);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                header.addView(textView);
            }
            header.setBackgroundDrawable(Utils.toDrawable(loadImage(buttonImageName(1, 0, true))));
            BaseActivity.addViewWithMargins(linearLayout, header, Config.padding, Config.padding, Config.padding, 0);
            BaseActivity.addViewWithMargins(linearLayout, buildHotspotView(this, this.hotspotData), Config.padding, Config.padding, Config.padding, Config.padding);
            // The action button appears only when both signature, which is its label, and region
            // are non-empty.
            if (!(this.hotspotData.signature == null || this.hotspotData.signature.length() <= 0 || this.hotspotData.region == null || this.hotspotData.region.length() <= 0)) {
                Button actionButton = createButton(this, this.hotspotData.signature, Color.BLACK, "swksu.png", "swksd.png");
                actionButton.setOnClickListener(new HotspotActionClickListener(this));
                BaseActivity.addViewWithMargins(linearLayout, actionButton, Config.padding, Config.padding, Config.padding, Config.padding);
            }
        } else {
            // Fetch branch: progress is shown first, and the reply arrives later through
            // comHotspots.
            sendProgress(null, Config.messages[Config.languageIndex]);
            String stringExtra = getIntent().getStringExtra("Key_HotspotsID");
            if (stringExtra != null) {
                // Integer.parseInt throws NumberFormatException on a non-numeric extra, and
                // nothing here catches it.
                this.hotspotId = Integer.parseInt(stringExtra);
            }
            requestHotspots(Config.userId, Config.gameId, this.hotspotId);
        }
        // The scroll view is shown in both branches, so the fetch branch displays an empty page
        // while progress is showing.
        scrollView.addView(linearLayout);
        showPage(this, scrollView, Config.backText[Config.languageIndex], getTitle().toString(), null, null);
    }

    @Override
    public boolean comGameList(int i, Catalog catalog) {
        // Acts only when the base class accepts the reply. A catalog with index 1 is copied into
        // currentGame from the first element of each list; any other index returns true with no
        // change.
        if (super.comGameList(i, catalog)) {
            if (catalog.index == 1) {
                // The casts expect notes, photos and rooms to hold Byte and the other lists to
                // hold String; a notes value above 0 becomes the boolean argument.
                this.currentGame = new TableGame((String) catalog.items.get(0), (String) catalog.news.get(0), (String) catalog.gifts.get(0), (String) catalog.ranks.get(0), (String) catalog.games.get(0), (String) catalog.tags.get(0), ((Byte) catalog.notes.get(0)).byteValue() > (byte) 0, ((Byte) catalog.photos.get(0)).byteValue(), ((Byte) catalog.rooms.get(0)).byteValue(), (String) catalog.menus.get(0), (String) catalog.links.get(0), (String) catalog.banners.get(0), (String) catalog.sections.get(0), (String) catalog.comments.get(0), (String) catalog.events.get(0), (String) catalog.albums.get(0));
                this.gameListHandler.sendMessage(this.gameListHandler.obtainMessage());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean comHotspots(int i, Profile profile) {
        // Runs only when the base class accepts the reply.
        if (super.comHotspots(i, profile)) {
            for (int j = 0; j < 5; j++) { // here on the network thread, not in the view
                // Each non-empty photo name is downloaded into the same folder that
                // buildHotspotView decodes from.
                if (profile.photos[j] != null && profile.photos[j].length() > 0) FileUtil.downloadFile("http://images.example:8068/swimage/image/news/" + profile.photos[j], "/sdcard/socialwe/image/");
            }
            // Assigned before the message is posted, so the handler side finds the data already
            // stored.
            this.hotspotData = profile;
            this.handler.sendMessage(this.handler.obtainMessage());
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(Config.titles[Config.languageIndex]);
        // Cleared before onInit runs; in this class, only comGameList assigns it again.
        this.currentGame = null;
        onInit();
    }
}
