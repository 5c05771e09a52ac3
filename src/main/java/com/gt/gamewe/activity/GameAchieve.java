/*
 * Shows one page of the current user's achievements in a touch list, with previous and next
 * buttons and twenty entries per page. onCreate sets the title and then calls onInit, which builds
 * the page and, when no adapter exists yet, posts to loadHandler to start loading. comGetAchieve
 * is the response callback: on success it stores the total count and the page number echoed in the
 * request parameters, then posts to handler. createAchieveView builds one list row and caps the
 * name's width using the widths it has already placed.
 */
package com.gt.gamewe.activity;

import android.content.Context;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.Utils;
import com.gt.socialwe.model.Grid;
import com.gt.socialwe.widget.TouchListView;

public class GameAchieve extends BaseActivity {
	
	
	GameAchieveAdapter adapter;
	/**
	 * 1-based page index, replaced by the page number echoed back in each successful response.
	 */
	int currentPage = 1;
	/**
	 * Total achievement count from the last response, used for the page count in onInit; it stays
	 * 0 until a response arrives, which keeps the next button hidden.
	 */
	private int total = 0;
	private Handler loadHandler;
	
	/**
	 * The handlers are created here so they exist before onCreate runs onInit, which may post to
	 * loadHandler at once; sourceId 7 is the same value comGetAchieve passes to takeRequestParams.
	 */
	public GameAchieve() {
		sourceId = 7;
		handler = new GameAchieveAdapterHandler(this);
		loadHandler = new GameAchievePageHandler(this);
	}

	// 构建单个成就条目,同时累计已占用的宽度以限制名称的最大宽度
	View createAchieveView(Context context, Bitmap icon, String name, boolean achieved, int points,
			String description, boolean expanded, String background, String pressedBackground, String arrowImage) {
		// The width calls run in placement order: outer padding, then icon, points box and arrow;
		// the last call adds nothing and returns the value used as the name's maximum width.
		accumulateOffset(0, Config.padding * 2, Config.screenWidth);
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		TableLayout table = new TableLayout(context);
		TableRow row = new TableRow(context);

		ImageView iconView = new ImageView(context);
		iconView.setImageBitmap(icon);
		iconView.setPadding(Config.padding, Config.padding, 0, Config.padding);
		row.addView(iconView);
		// A null icon adds zero width.
		accumulateOffset(1, icon == null ? 0 : icon.getWidth() + Config.padding * 2, Config.screenWidth);

		TableLayout texts = new TableLayout(context);
		TextView nameView = new TextView(context);
		nameView.setText(name);
		// The name is scaled to 1.2 times the TextView's default size, read in pixels and written
		// back in pixels.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameView.getTextSize() * 1.2F);
		nameView.setPadding(Config.padding, 0, Config.padding, 0);
		nameView.setTextColor(Config.textColor);
		texts.addView(nameView);
		TextView stateView = new TextView(context);
		stateView.setText(achieved ? Config.achievedLabels[Config.languageIndex]
				: Config.unachievedLabels[Config.languageIndex]);
		stateView.setSingleLine(true);
		stateView.setPadding(Config.padding, 0, Config.padding, 0);
		stateView.setTextColor(Config.subTextColor);
		texts.addView(stateView);
		row.addView(texts);

		addViewWithMargins(row, createNumberView(context, points, "swad" + (achieved ? "d" : "u"),
				"swga" + (achieved ? "d" : "u") + ".png"), Config.padding, Config.padding, Config.padding,
				Config.padding);
		// The points width is estimated from the digit count: with padding 5 and 150 points it
		// adds 5*2*(3+1) = 40.
		accumulateOffset(1, Config.padding * 2 * (String.valueOf(points).length() + 1), Config.screenWidth);

		if (arrowImage != null) {
			ImageView arrowView = new ImageView(context);
			Bitmap arrow = loadImage(arrowImage);
			arrowView.setImageBitmap(arrow);
			arrowView.setPadding(Config.padding, Config.padding, Config.padding, Config.padding);
			// The arrow and the description below use opposite tests on expanded, so a row shows
			// one or the other.
			arrowView.setVisibility(!expanded ? View.VISIBLE : View.GONE);
			row.addView(arrowView);
			accumulateOffset(1, arrow == null ? 0 : arrow.getWidth() + Config.padding * 2, Config.screenWidth);
		}
		row.setGravity(Gravity.CENTER_VERTICAL);
		table.addView(row);
		// Column 1 holds the name and state texts, so it absorbs the spare width between the icon
		// and the points box.
		table.setColumnStretchable(1, true);
		item.addView(table);

		TextView descriptionView = new TextView(context);
		descriptionView.setText(description);
		descriptionView.setPadding(Config.padding, 0, Config.padding, 0);
		descriptionView.setTextColor(Config.subTextColor);
		descriptionView.setVisibility(expanded ? View.VISIBLE : View.GONE);
		item.addView(descriptionView);

		item.setBackgroundDrawable(Utils.toDrawable(loadImage(background)));
		// Set only after every other width has been added.
		nameView.setMaxWidth(accumulateOffset(1, 0, Config.screenWidth));
		setButtonImages(item, background, pressedBackground);
		return item;
	}
	
	@Override
	protected final void onInit() {
		LinearLayout body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);

		TextView achieveTile = new TextView(this);
		// The points title is filled only for a signed-in user, and it stays hidden until an
		// adapter exists.
		if (currentUser != null) {
			
			achieveTile.setText(Config.achievePointsLabel[Config.languageIndex]+" "
			+ currentGame.getAchievePoints(currentUser.id) + "/" + currentGame.maxachieve);
			achieveTile.setTextColor(Config.textColor);
			achieveTile.setVisibility(View.GONE);
		}
		addViewWithMargins(body, achieveTile, Config.padding, 0, Config.padding, 0);

		Button prevButton = createButton(this, Config.prevPageText[Config.languageIndex], Color.BLACK,
				"swbtnu.png", "swbtnd.png");
		prevButton.setOnClickListener(new GameAchievePrevClickListener(this));
		addViewWithMargins(body, prevButton, Config.padding, Config.padding, Config.padding, Config.padding);

		TouchListView list = new TouchListView(this);
		if (currentUser != null) {
			if (adapter == null) {
				// On first visit there is no adapter, so the list is empty and both page buttons
				// end up hidden until loading finishes.
				loadHandler.sendMessage(loadHandler.obtainMessage());
			} else {
				list.setAdapter(adapter);
				achieveTile.setVisibility(View.VISIBLE);
			}
		}
		list.setOnItemClickListener(new GameAchieveItemClickListener(this, list));
		addViewWithMargins(body, list, Config.padding, 0, Config.padding, 0);
		list.setLayoutParams(fullWidthParams);

		Button nextButton = createButton(this, Config.nextPageText[Config.languageIndex], Color.BLACK,"swbtnu.png", "swbtnd.png");
		nextButton.setOnClickListener(new GameAchieveNextClickListener(this));
		addViewWithMargins(body, nextButton, Config.padding, Config.padding, Config.padding, Config.padding);

		// Previous appears only past page 1 and only when the list has rows.
		prevButton.setVisibility((currentPage > 1 && list.getCount() > 0) ? View.VISIBLE : View.GONE);

		// 计算最大页数
		int max = (total / 20);
		// Ceiling division by the page size of 20: total 45 gives 2 full pages plus a remainder of
		// 5, so max is 3; total 0 gives 0 and keeps next hidden.
		if (total % 20 > 0)
			max++;
		nextButton.setVisibility((currentPage < max && list.getCount() > 0) ? View.VISIBLE : View.GONE);

		showPage(this, body, Config.backText[Config.languageIndex], getTitle().toString(), null, null);

		// With no user the page is shown first, and then updateHandler is asked to refresh.
		if (currentUser == null)
			updateHandler.sendMessage(updateHandler.obtainMessage());
	}

	@Override
	public boolean comGetAchieve(int pageType, Grid list) {
		// Parameters for this pageType are read before the super call; field 5 holds the page
		// number.
		String[] strs = Config.takeRequestParams(pageType, 7);
		if (super.comGetAchieve(pageType, list)) {
			Message msg = new Message();
			Bundle bd = new Bundle();
			msg.setData(bd);
			total = list.row;
			// A non-numeric page field throws NumberFormatException here, after the base call has
			// already succeeded.
			currentPage = Integer.parseInt(strs[5]);
			// The message carries an empty bundle; total and currentPage reach the handler's side
			// only through the fields.
			handler.sendMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be set before onInit, which passes getTitle() to showPage.
		setTitle(Config.gameAchieveTitle[Config.languageIndex]);
		onInit();
	}
	
}
