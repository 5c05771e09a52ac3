/*
 * On any message, gathers the stored uploads of a signed-in user into one batch. Each stored
 * achievement becomes a type 14 packet and each stored leaderboard score a type 13 packet, all in
 * one Vector with achievements first. Each store that loads adds one key (14, then 13) and an
 * array of index strings. The packets, keys and index arrays then go together to
 * BaseActivity.submitRequests. Nothing is submitted when the user id is not positive or neither
 * store loads.
 */
package com.gt.socialwe;

import android.os.Handler;
import android.os.Message;

import com.gt.socialwe.achieve.MessageCodec;
import com.gt.socialwe.achieve.Packet;
import com.gt.socialwe.storage.AchieveStore;
import com.gt.socialwe.storage.GameStore;
import com.gt.socialwe.storage.LeaderboardStore;

import java.util.ArrayList;
import java.util.Vector;

final class PendingUploadHandler extends Handler
{
	PendingUploadHandler(BaseActivity sharedInstance)
	{
	}

	public final void handleMessage(Message msg)
	{
		int count;
		Vector req = new Vector();
		ArrayList keyArray = new ArrayList(), paramsList = new ArrayList();
		String[] ids;
		
		if (Config.userId > 0 && AchieveStore.load())
		{
			MessageCodec entry;
			int userId;
			
			ids = new String[count = AchieveStore.count()];
			
			for (int i = 0; i < count; i++)
			{
				entry = AchieveStore.get(i);
				// An entry's own user id is used when it is positive; 0 or less falls back to the
				// signed-in Config.userId.
				req.add(new Packet((short) 14, MessageCodec.encodeUploadAchieve(((userId = entry.getUserId()) > 0) ? userId : Config.userId, entry.getGameId(), entry.getAchieveId())));
				// Each id is the entry's index as text, counting from zero within its group, e.g.
				// "0", "1", "2" for three entries.
				ids[i] = i + "";
			}
			
			keyArray.add(new Integer(14)); paramsList.add(ids);
		}
		
		if (Config.userId > 0 && LeaderboardStore.loadLeaderboards())
		{
			GameStore entry;
			int userId;
			
			ids = new String[count = LeaderboardStore.getCount()];
			
			for (int i = 0; i < count; i++)
			{
				entry = LeaderboardStore.getEntry(i);
				
				req.add(new Packet((short) 13, MessageCodec.encodeUploadScore(((userId = entry.getUserId()) > 0) ? userId : Config.userId, entry.getGameId(), entry.getLeaderItemId(), entry.getScore(), entry.getUser())));
				ids[i] = i + "";
			}
			
			keyArray.add(new Integer(13)); paramsList.add(ids);
		}
		
		// The parallel lists become arrays: with both groups, keys = {14, 13}, params[0] holds the
		// achievement indexes and params[1] the score indexes.
		if ((count = keyArray.size()) > 0)
		{
			int[] keys;
			String[][] params;
			
			keys = new int[count];
			params = new String[count][];
			
			for (int i = 0; i < count; i++)
			{
				keys[i] = (Integer) keyArray.get(i);
				params[i] = (String[]) paramsList.get(i);
			}
			
			BaseActivity.submitRequests(req, keys, params);
		}
	}
}
