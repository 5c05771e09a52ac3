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
		Vector v = new Vector();
		ArrayList icl = new ArrayList(), iid = new ArrayList();
		String[] id;
		
		if (Config.userId > 0 && AchieveStore.load())
		{
			MessageCodec entry;
			int code;
			
			id = new String[count = AchieveStore.count()];
			
			for (int i = 0; i < count; i++)
			{
				entry = AchieveStore.get(i);
				v.add(new Packet((short) 14, MessageCodec.encodeUploadAchieve(((code = entry.getCode()) > 0) ? code : Config.userId, entry.getMessage(), entry.getToken())));
				id[i] = i + "";
			}
			
			icl.add(new Integer((short) 14)); iid.add(id);
		}
		
		if (Config.userId > 0 && LeaderboardStore.loadLeaderboards())
		{
			GameStore entry;
			int points;
			
			id = new String[count = LeaderboardStore.getCount()];
			
			for (int i = 0; i < count; i++)
			{
				entry = LeaderboardStore.getEntry(i);
				
				v.add(new Packet((short) 13, MessageCodec.encodeUploadScore(((points = entry.getPoints()) > 0) ? points : Config.userId, entry.getTitle(), entry.getUrl(), entry.getRank(), entry.getOwner())));
				id[i] = i + "";
			}
			
			icl.add(new Integer((short) 13)); iid.add(id);
		}
		
		if ((count = icl.size()) > 0)
		{
			int[] cl;
			String[][] iid2;
			
			cl = new int[count];
			iid2 = new String[count][];
			
			for (int i = 0; i < count; i++)
			{
				cl[i] = (Integer) icl.get(i);
				iid2[i] = (String[]) iid.get(i);
			}
			
			BaseActivity.submitRequests(v, cl, iid2);
		}
	}
}
