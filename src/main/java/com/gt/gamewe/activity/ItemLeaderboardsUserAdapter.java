/*
 * List adapter that shows one leaderboard row per TableUser in users, with ranks counted on from
 * rankOffset. getCount and getItem treat a null list as empty. getView builds each row through
 * ItemLeaderboards.buildUserRow from the user's icon, name and leaderboard info for the fixed
 * userId and itemId.
 */
package com.gt.gamewe.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gt.socialwe.table.TableUser;

import java.util.ArrayList;

public class ItemLeaderboardsUserAdapter extends BaseAdapter {
    private ItemLeaderboards leaderboards;
    private Context context;
    private String itemId;
    private ArrayList users;
    private int rankOffset;
    private String userId;
    private String rankIcon;

    public ItemLeaderboardsUserAdapter(ItemLeaderboards leaderboards, Context context, ArrayList users, int rankOffset, String userId, String itemId, String rankIcon) {
        this.leaderboards = leaderboards;
        this.context = context;
        this.users = users;
        this.rankOffset = rankOffset;
        this.userId = userId;
        this.itemId = itemId;
        this.rankIcon = rankIcon;
    }

    @Override
    public int getCount() {
        return this.users == null ? 0 : this.users.size();
    }

    @Override
    public Object getItem(int i) {
        return this.users == null ? null : this.users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (this.users == null) {
            return null;
        }
        TableUser user = (TableUser) this.users.get(i);
        Bitmap iconBitmap = this.leaderboards.loadImage(user.icon);
        // Rank is rankOffset + i + 1, so with rankOffset 20 the first row shows 21. The two
        // buttonImageName calls, true then false, pick the row's images from its position and the
        // list size.
        return ItemLeaderboards.buildUserRow(this.leaderboards, this.context, iconBitmap, user.name, this.rankOffset + i + 1,
                user.getLeaderboardInfo(this.userId, this.itemId), ItemLeaderboards.buttonImageName(this.users.size(), i, true),
                ItemLeaderboards.buttonImageName(this.users.size(), i, false), this.rankIcon);
    }
}
