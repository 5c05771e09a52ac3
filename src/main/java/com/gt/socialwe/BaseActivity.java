/*
 * Base activity shared by the app's screens. It builds the common page frame (top bar, title bar,
 * bottom tab bar), list rows, and the login, register, forgot, exit, logout and menu dialogs. Each
 * request is encoded as one or more packets and sent through NetManager, and its parameters are
 * recorded in Config under the returned ticket and the message code. Replies come back through the
 * CommandService com* callbacks, which update Config, the current user and game, the local stores
 * and the image folder, and hand UI work to Handlers through the send* helpers. The dialog and
 * input fields are static, so only one login-style dialog is tracked across all instances.
 * onCreate and onStart register the activity as the NetManager listener, so replies reach the
 * screen that registered most recently.
 */
package com.gt.socialwe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.gamewe.activity.GameCenter;
import com.gt.gamewe.activity.HomePage;
import com.gt.socialwe.achieve.CommandService;
import com.gt.socialwe.achieve.GameResponse;
import com.gt.socialwe.achieve.MessageCodec;
import com.gt.socialwe.achieve.Packet;
import com.gt.socialwe.model.Album;
import com.gt.socialwe.model.Badge;
import com.gt.socialwe.model.Board;
import com.gt.socialwe.model.Caption;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.model.Category;
import com.gt.socialwe.model.Deck;
import com.gt.socialwe.model.Frame;
import com.gt.socialwe.model.GameInfoRequest;
import com.gt.socialwe.model.Gift;
import com.gt.socialwe.model.Grid;
import com.gt.socialwe.model.Inbox;
import com.gt.socialwe.model.NamedId;
import com.gt.socialwe.model.Notice;
import com.gt.socialwe.model.Option;
import com.gt.socialwe.model.Page;
import com.gt.socialwe.model.Profile;
import com.gt.socialwe.model.Ranking;
import com.gt.socialwe.model.Reward;
import com.gt.socialwe.model.Tag;
import com.gt.socialwe.model.Task;
import com.gt.socialwe.model.TopPlayersRequest;
import com.gt.socialwe.model.SimpleResult;
import com.gt.socialwe.model.UserListRequest;
import com.gt.socialwe.storage.AchieveStore;
import com.gt.socialwe.storage.FileUtil;
import com.gt.socialwe.storage.GameStore;
import com.gt.socialwe.storage.LeaderboardStore;
import com.gt.socialwe.storage.LoginRecord;
import com.gt.socialwe.storage.LoginStore;
import com.gt.socialwe.storage.UserFileStore;
import com.gt.socialwe.table.TableGame;
import com.gt.socialwe.table.TableUser;
import com.gt.socialwe.widget.ColorToggleButton;
import com.madhouse.android.ads.AdListener;
import com.madhouse.android.ads.AdView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class BaseActivity extends Activity implements CommandService,
		AdListener {

	/**
	 * The one dialog tracked across every instance. showDialog dismisses it before building a
	 * replacement, and dismissDialog releases it; dialogs from showSimpleDialog are not stored
	 * here.
	 */
	private static Dialog dialog;
	/**
	 * Static edit fields of the dialog currently built. Each build of the login, register, search
	 * or forgot view replaces them, and clearFields nulls them after a successful login or
	 * register.
	 */
	static EditText passwordEdit, confirmEdit, emailEdit;
	/**
	 * Text restored into the account, password, confirm and email fields when the login or
	 * register view is rebuilt. A null value leaves the field empty or lets the login view prefill
	 * from LoginStore.
	 */
	static String savedAccount, savedPassword, savedConfirm, savedEmail;
	static AutoCompleteTextView accountEdit;
	/**
	 * Type of the last dialog requested through showDialog. It is reset to 0 in onResume and after
	 * a successful login or register.
	 */
	static byte dialogType;

	/**
	 * Fills the width, wraps the height and has weight 1, so in a horizontal or vertical
	 * LinearLayout the view takes the space left by its siblings. The single instance is shared by
	 * several views in showPage.
	 */
	public static final LinearLayout.LayoutParams fullWidthParams;

	static {
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		fullWidthParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	}

	/**
	 * Parallel to menuTitles: openUrl fills both from the same split string, so action i belongs
	 * to title i.
	 */
	String[] menuActions;
	private ColorToggleButton[] tabButtons;
	/**
	 * Running width used by the row being built, kept by accumulateOffset and read back as the
	 * width still free.
	 */
	private int scrollOffset;
	/**
	 * At most one progress dialog per activity: showProgress does nothing while this is non-null,
	 * and dismissProgress clears it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Compared in comLogin (against 14 and 5) and in comRegister (against 5) to decide whether a
	 * follow-up activity is opened after the reply.
	 */
	public byte sourceId;
	/**
	 * Index (0..2) of the bottom-bar button drawn in its down image by buildTabBar. It is parsed
	 * from the Key_MenuButtonID extra in onCreate.
	 */
	public int menuButtonId;
	public TableUser currentUser;
	public TableGame currentGame;
	protected Handler handler;
	protected AdView adView;
	private String[] menuTitles;
	/**
	 * Read from the Key_RootPage extra. Together with isTaskRoot it decides whether Back asks for
	 * exit confirmation and whether a -2 result closes this screen.
	 */
	boolean isRootPage = false;
	/**
	 * Tab drawn as selected when createTabBar builds the bar. selectTab changes the highlight
	 * afterwards.
	 */
	public int selectedTab = 0;
	/**
	 * When true, comLogin shows neither its failure toast nor its welcome toast.
	 */
	protected boolean silentMode = false;
	/**
	 * Maps a bare file name to the scaled bitmap produced by cacheImage. It is cleared in
	 * onDestroy.
	 */
	private Hashtable bitmapCache = new Hashtable();
	/**
	 * Names already tried on the sdcard and the server. A name is put here before the attempt, so
	 * a failed name is not fetched again until onDestroy clears the table.
	 */
	private Hashtable missingImages = new Hashtable();
	/**
	 * Receives the userid, gameid and add values posted by sendUserMessage after a login or
	 * register.
	 */
	private Handler bundleHandler = new VisitGameHandler(this);
	private Handler loginHandler;
	public Handler updateHandler;
	private Handler dialogHandler;
	private Handler progressHandler;
	private Handler toastHandler;
	private Handler refreshHandler;

	/**
	 * Handlers are created here, each given this activity. The send* methods and the login and
	 * refresh paths post messages to them instead of touching views directly.
	 */
	public BaseActivity() {
		// Runs before any Config text lookup, so the languageIndex used by the dialogs and menus
		// is already chosen.
		Utils.detectLocale();
		loginHandler = new PendingUploadHandler(this);
		updateHandler = new LoginDialogHandler(this);
		dialogHandler = new DialogHandler(this);
		progressHandler = new ProgressHandler(this);
		toastHandler = new ToastHandler(this);
		refreshHandler = new RefreshHandler(this);
	}

	/** Picks the star image (0 full, 1 half, 2 empty) for position i of a 0..10 score. */
	private static int starLevel(int score, int i) {
		// Star images are worth 2 points of a 0..10 score. Score 7 gives 35, so d = 3 and m = 5:
		// positions 0-2 are full (0), position 3 is half (1) and position 4 is empty (2). Score 10
		// gives d = 5, so all five are full.
		int lvl = 5;
		int d, m;
		d = (score * lvl) / 10;
		m = (score * lvl) % 10;
		// A negative score draws every position as empty.
		if (score * lvl < 0)
			return 2;
		if (d > i)
			return 0;
		if (m > 0 && i == d)
			return 1;
		return 2;
	}

	private static int submitRequest(Vector req, int key, String[] params) {
		// The send returns a ticket. The parameters are stored under that ticket and the message
		// code, so the reply handler can fetch them with Config.takeRequestParams(key, code). For
		// example, comLogin reads params[2], the password from requestLogin's {"1", name, pwd}.
		int t = NetManager.getInstance().send(GameResponse.encodeList(req),
				true);
		Config.putRequestParams(t, key, params);
		return t;
	}

	/**
	 * Sends several packets as one transmission. keys[i] and params[i] are paired, so params needs
	 * at least keys.length entries.
	 */
	public static int submitRequests(Vector req, int[] keys,
			String[][] params) {
		int t = NetManager.getInstance().send(GameResponse.encodeList(req),
				true);
		// Each code gets its own parameter set under the same ticket, which lets the reply for
		// each packet type find its own data.
		for (int i = 0; i < keys.length; i++) {
			Config.putRequestParams(t, keys[i], params[i]);
		}
		return t;
	}

	/**
	 * Builds, but does not show, the dialog for a type code. Any code without a case returns null;
	 * showDialog then catches the resulting exception and logs it. Only type 1 uses title, msg and
	 * icon, type 9 uses title, and type 12 reads menuTitles.
	 */
	private Dialog buildDialog(final BaseActivity activity, int type,
			String title, String msg, int icon) {
		Dialog dialog = null;
		switch (type) {
		// Logout confirmation. It cannot be cancelled with Back, so one of the two buttons must be
		// chosen.
		case 5:
			dialog = new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(Config.textLogout[Config.languageIndex])
					.setMessage(Config.textLogoutConfirm[Config.languageIndex])
					.setPositiveButton(Config.textYes[Config.languageIndex],
							new LogoutClickListener(this, activity))
					.setNegativeButton(Config.textNo[Config.languageIndex],
							new EmptyClickListener(this))
					.setCancelable(false).create();
			break;
		// Exit confirmation, shown from Back on a root page and from the Exit menu item.
		case 6:
			dialog = new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(Config.textExit[Config.languageIndex])
					.setMessage(Config.textExitConfirm[Config.languageIndex])
					.setPositiveButton(Config.textYes[Config.languageIndex],
							new FinishClickListener(this))
					.setNegativeButton(Config.textNo[Config.languageIndex],
							new ExitCancelClickListener(this))
					.setCancelable(false).create();
			break;

		// Plain message with one confirming button. This is the path behind showSimpleDialog.
		case 1:
			dialog = new AlertDialog.Builder(activity)
					.setIcon(icon)
					.setTitle(title)
					.setMessage(msg)
					.setPositiveButton(Config.textYes[Config.languageIndex],
							new ConfirmClickListener(this, activity))
					.setCancelable(false).create();
			break;
		case 2:

			// Login form from buildLoginView. Unlike the confirmations, it can be dismissed with
			// Back.
			dialog = new AlertDialog.Builder(activity)
					.setTitle(Config.textLogin[Config.languageIndex])
					.setView(buildLoginView(activity))
					.setCancelable(true).create();
			break;
		case 3: {
			// Register form built in an instance initializer of an anonymous ScrollView. It stores
			// its fields in the static edit fields and restores any saved text into them.
			dialog = new AlertDialog.Builder(activity)
					.setTitle(Config.textRegister[Config.languageIndex])
					.setView(new ScrollView(activity) {
						{
							TableLayout outer = new TableLayout(activity);
							TableLayout inner = new TableLayout(activity);
							TableRow innerRow = new TableRow(activity);
							TextView label = new TextView(activity);
							label.setGravity(Gravity.RIGHT);
							label.setText(Config.textNickname[Config.languageIndex]);
							label.setPadding(Config.padding, Config.padding, 0, Config.padding);
							innerRow.addView(label);
							// Style 6 gives a person-name field capped at 80 characters, with an
							// InputFilterWatcher attached.
							accountEdit = createAutoComplete(activity, 6, null,
									Config.hintNickname[Config.languageIndex]);
							if (savedAccount != null) {
								accountEdit.setText(savedAccount);
							}

							innerRow.addView(accountEdit);
							setMargins(accountEdit, Config.padding, Config.padding,
									Config.padding, Config.padding);
							innerRow.setGravity(Gravity.CENTER_VERTICAL);
							inner.addView(innerRow);
							innerRow = new TableRow(activity);
							label = new TextView(activity);
							label.setGravity(Gravity.RIGHT);
							label.setText(Config.textPassword[Config.languageIndex]);
							label.setPadding(Config.padding, Config.padding, 0, Config.padding);
							innerRow.addView(label);
							passwordEdit = createEditText(activity, 2);
							if (savedPassword != null) {
								passwordEdit.setText(savedPassword);
							}

							innerRow.addView(passwordEdit);
							setMargins(passwordEdit, Config.padding, Config.padding,
									Config.padding, Config.padding);
							innerRow.setGravity(Gravity.CENTER_VERTICAL);
							inner.addView(innerRow);
							innerRow = new TableRow(activity);
							label = new TextView(activity);
							label.setGravity(Gravity.RIGHT);
							label.setText(Config.textConfirmPassword[Config.languageIndex]);
							label.setPadding(Config.padding, Config.padding, 0, Config.padding);
							innerRow.addView(label);
							confirmEdit = createEditText(activity, 2);
							if (savedConfirm != null) {
								confirmEdit.setText(savedConfirm);
							}

							innerRow.addView(confirmEdit);
							setMargins(confirmEdit, Config.padding, Config.padding,
									Config.padding, Config.padding);
							innerRow.setGravity(Gravity.CENTER_VERTICAL);
							inner.addView(innerRow);

							innerRow = new TableRow(activity);
							label = new TextView(activity);
							label.setGravity(Gravity.RIGHT);
							label.setText(Config.textEmail[Config.languageIndex]);
							label.setPadding(Config.padding, Config.padding, 0, Config.padding);
							innerRow.addView(label);
							emailEdit = createEditText(activity, 3);
							if (savedEmail != null) {
								emailEdit.setText(savedEmail);
							}

							innerRow.addView(emailEdit);
							setMargins(emailEdit, Config.padding, Config.padding,
									Config.padding, Config.padding);
							innerRow.setGravity(Gravity.CENTER_VERTICAL);
							inner.addView(innerRow);

							// Column 1 holds the edit boxes; stretching it lets them fill the
							// width left by the labels.
							inner.setColumnStretchable(1, true);
							outer.addView(inner);

							inner = new TableLayout(activity);
							Button button = new Button(activity);
							button.setText(Config.textSubmit[Config.languageIndex]);
							button.setOnClickListener(new SaveClickListener(
									BaseActivity.this, activity));
							inner.addView(button);

							button = new Button(activity);
							button.setText(Config.textRegister[Config.languageIndex]);
							button.setOnClickListener(new RegisterClickListener(
									BaseActivity.this, activity));
							inner.addView(button);

							outer.addView(inner);

							addView(outer);
						}

					})
					.create();
		}
			break;
		case 9: {
			// Search form using the caller's title. It also replaces the static account and
			// password fields.
			dialog = new AlertDialog.Builder(activity)
					.setTitle(title)
					.setView(buildSearchView(activity))
					.setCancelable(true).create();
		}

			break;
		case 12:
			// The menu dialog uses this activity as its context, not the passed one. Its items are
			// the titles prepared by openUrl.
			dialog = new AlertDialog.Builder(this)
					.setTitle(Config.textMenuTitle[Config.languageIndex])
					.setItems(menuTitles, new ItemSelectListener(this, activity))
					.create();
			break;
		case 7: {
			// Forgot-password form with one email field. The answer is handled by the Yes button
			// listener.
			dialog = new AlertDialog.Builder(activity)
					.setTitle(Config.textForgot[Config.languageIndex])
					.setView(new LinearLayout(activity) {
						{
							setOrientation(VERTICAL);

							TextView message = new TextView(activity);
							message.setText(Config.textForgotMessage[Config.languageIndex]);
							message.setPadding(Config.padding, Config.padding, Config.padding,
									Config.padding);
							addView(message);

							// Replaces the static emailEdit, so a register dialog's email field is
							// no longer referenced afterwards.
							emailEdit = createEditText(activity, 3);

							addView(emailEdit);
							setMargins(emailEdit, Config.padding, Config.padding,
									Config.padding, Config.padding);
						}
					})
					.setPositiveButton(Config.textYes[Config.languageIndex],
							new NameInputClickListener(this, activity))
					.setNegativeButton(Config.textNo[Config.languageIndex],
							new NoOpClickListener(this)).create();
		}
			break;
		default:
		}
		return dialog;
	}

	/**
	 * With null items the field has no suggestion dropdown. Styles 1 and 6 set person-name input,
	 * and any other style keeps the default input type.
	 */
	private static AutoCompleteTextView createAutoComplete(Context ctx,
			int style, String[] items, String hint) {
		AutoCompleteTextView ret = new AutoCompleteTextView(ctx);
		ret.setHint(hint);
		ret.setSingleLine(true);
		if (items != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
					android.R.layout.simple_dropdown_item_1line, items);
			ret.setAdapter(adapter);
		}
		switch (style) {
		case 1:
			ret.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			break;
		case 6:
			ret.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			ret.setFilters(new InputFilter[] { new InputFilter.LengthFilter(80) });
			ret.addTextChangedListener(new InputFilterWatcher());
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * The initial background comes from Config.loadBitmap, the built-in images only, not the
	 * sdcard or server fallback of loadImage. The touch listener switches to the down image and
	 * color while the button is pressed.
	 */
	private Button createButton(Context ctx, String name, int id, int id2,
			String up, String down) {
		Button ret = new Button(ctx);
		ret.setText(name);
		ret.setTextColor(id);
		ret.setBackgroundDrawable(Utils.toDrawable(Config.loadBitmap(up)));
		setTouchFeedback(ret, id, id2, up, down);
		return ret;
	}

	/**
	 * Style codes: 1 account (nickname or email hint), 6 nickname with at most 80 characters, 2
	 * masked password with at most 10, 3 email, 4 number with at most 2 digits (0..99), 5 text
	 * with at most 10. Any other code gives a plain field.
	 */
	protected static EditText createEditText(Context ctx, int style) {
		EditText ret = new EditText(ctx);
		switch (style) {
		case 1:
			ret.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			ret.setHint(Config.textNickname[Config.languageIndex] + "/" + Config.textEmail[Config.languageIndex]);
			break;
		case 6:
			ret.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			ret.setHint(Config.hintNickname[Config.languageIndex]);
			ret.setFilters(new InputFilter[] { new InputFilter.LengthFilter(80) });
			break;
		case 2:
			ret.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			ret.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			ret.setHint(Config.hintPassword[Config.languageIndex]);
			ret.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });
			break;

		case 3:
			ret.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			ret.setHint(Config.hintEmail[Config.languageIndex]);
			break;
		case 4:
			ret.setInputType(InputType.TYPE_CLASS_NUMBER);
			ret.setHint(Config.hintNumber[Config.languageIndex]);
			ret.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
			break;
		case 5:
			ret.setHint(Config.hintText[Config.languageIndex]);
			ret.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			break;
		default:
		}
		return ret;
	}

	/**
	 * Chooses the background of row idx among count rows stacked as one group. For count 3, idx 0,
	 * 1 and 2 give "swktu.png", "swkcu.png" and "swkbu.png" when up. A single row (count 1 or
	 * less) gives "swksu.png" or "swksd.png".
	 */
	public static String buttonImageName(int count, int idx, boolean up) {
		String ret = "swks";
		if (count > 1) {
			if (idx == 0) {
				ret = "swkt";//top
			} else if (idx == count - 1) {
				ret = "swkb";//bottom
			} else {
				ret = "swkc";//center
			}
		}
		ret = up ? (ret + "u") : (ret + "d");
		ret += ".png";
		return ret;
	}

	public static void requestProfile(int userID, byte sex, byte age,
			String name, String sign) {

		System.out.println("reqProfile: " + userID);
		Vector req = new Vector();
		req.add(new Packet((short) 5, MessageCodec.encodeProfile(userID, sex,
				age, name, sign)));
		// As in every request helper, the recorded parameters start with the message code as text,
		// followed by the fields sent.
		submitRequest(req, 5, new String[] { "5", "" + userID, "" + sex,
				"" + age, name, sign });
	}

	/**
	 * The view must already be added to a parent whose layout params are MarginLayoutParams;
	 * otherwise getLayoutParams is null or the cast fails. Callers therefore add the view first.
	 */
	protected static void setMargins(View v, int l, int t, int r, int b) {
		MarginLayoutParams margins = (MarginLayoutParams) v.getLayoutParams();
		margins.setMargins(l, t, r, b);
	}

	public static void addViewWithMargins(ViewGroup v, View child, int l,
			int t, int r, int b) {
		// The child is added first so that its parent has assigned the layout params the margins
		// are set on.
		v.addView(child);
		MarginLayoutParams margins = (MarginLayoutParams) child
				.getLayoutParams();
		margins.setMargins(l, t, r, b);
	}

	/**
	 * Starts an activity for result with string extras and the optional user
	 * and game.
	 */
	public static void startActivityWithExtras(BaseActivity context,
			Class clas, String[] keys, String[] vals,
			TableUser currentUser, TableGame currentGame) {
		Intent i = new Intent();
		i.setClass(context, clas);
		// Extras are copied only when both arrays are present and have equal lengths; otherwise
		// none of the string extras are sent.
		if (keys != null && vals != null && keys.length == vals.length) {
			for (int j = 0; j < keys.length; j++) {
				i.putExtra(keys[j], vals[j]);
			}
		}
		if (currentUser != null) {
			i.putExtra("Key_InfoUser", currentUser);
		}
		if (currentGame != null) {
			i.putExtra("Key_InfoGame", currentGame);
		}
		// Request code 0 is the only code onActivityResult acts on. This is how results from child
		// screens propagate back up the stack.
		context.startActivityForResult(i, 0);
	}

	/**
	 * Empty hook that subclasses may override. Nothing in this class calls it.
	 */
	protected void onInit() {

	}

	public final void selectTab(int id) {
		// Safe to call before createTabBar: with no buttons the loop does not run.
		int numTabs = tabButtons == null ? 0 : tabButtons.length;
		for (int i = 0; i < numTabs; i++) {
			tabButtons[i].setSelected(i == id);
		}
	}

	protected final void showProgress(Context context, String title,
			String message) {
		// A second call while a dialog is showing neither shows another nor changes the title or
		// message of the current one.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	protected final void setTouchFeedback(final View v, final int backUp,
			final int backDown, final String up, final String down) {
		// The listener gets both image names and both background colors, so it can switch between
		// the up and down states on touch.
		v.setOnTouchListener(new TouchHighlightListener(this, down, up,
				backDown, v, backUp));
	}

	public final void setButtonImages(final View v, final String up,
			final String down) {
		// Image-only variant: both background colors are transparent, so only the image changes on
		// touch.
		setTouchFeedback(v, Color.TRANSPARENT, Color.TRANSPARENT, up, down);
	}

	public final void showDialogType(BaseActivity activity, byte type) {

		showDialog(activity, type, null);
	}

	public final void showDialog(BaseActivity activity, byte type, String title) {
		try {
			// The previous progress dialog and dialog are closed before the new one is built,
			// which keeps the single static dialog slot consistent. Any exception, including a
			// null dialog for an unknown type, is only logged.
			dialogType = type;
			dismissProgress();
			dismissDialog();
			dialog = buildDialog(activity, type, title, null, -1);
			dialog.show();
		} catch (Exception e) {
			System.out.println("showMyDialog: " + type + " : " + e.toString());
		}
	}

	/**
	 * Builds the page frame: top bar with user info and exit, title bar with
	 * optional back and action buttons, the contents and the bottom tab bar.
	 */
	public final void showPage(final BaseActivity activity,
			View contents,
			String btext, String title,
			String btext2, View.OnClickListener listener) {

		// The page is a vertical stack: top bar, title bar, the contents and the tab bar.
		// fullWidthParams gives the contents the remaining height, so the tab bar stays at the
		// bottom.
		LinearLayout page = new LinearLayout(activity);
		page.setOrientation(LinearLayout.VERTICAL);
		// *********************top bar*****************************
		TableUser user = Config.getCurrentUser();
		String name = user == null ? null : user.name;
		int swAchieve = user == null ? 0 : user.swachieve;

		LinearLayout top = new LinearLayout(activity);
		top.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout topLeft = new LinearLayout(activity);
		topLeft.setOrientation(LinearLayout.HORIZONTAL);

		ImageView img = new ImageView(activity);
		img.setImageBitmap(loadImage("swich.png"));
		img.setPadding(Config.padding, 0, 0, 0);
		topLeft.addView(img);

		// The name and achievement count appear only when logged in (userId > 0). The name can
		// still be null if Config has no current user.
		if (Config.userId > 0) {
			TextView userName = new TextView(activity);
			userName.setText(name);
			userName.setPadding(Config.padding, 0, Config.padding, 0);
			userName.setTextColor(Color.WHITE);
			topLeft.addView(userName);

			img = new ImageView(activity);
			img.setImageBitmap(loadImage("swline.png"));
			topLeft.addView(img);

			img = new ImageView(activity);
			img.setImageBitmap(loadImage("swica.png"));
			img.setPadding(Config.padding, 0, 0, 0);
			topLeft.addView(img);

			TextView userSWAchieve = new TextView(activity);
			userSWAchieve.setText(swAchieve + "");
			userSWAchieve.setPadding(Config.padding, 0, Config.padding, 0);
			userSWAchieve.setTextColor(Color.WHITE);
			topLeft.addView(userSWAchieve);

			img = new ImageView(activity);
			img.setImageBitmap(loadImage("swline.png"));
			topLeft.addView(img);
		}
		topLeft.setGravity(Gravity.CENTER_VERTICAL);

		top.addView(topLeft);
		// Weight 1 on the left part pushes the exit image to the right edge.
		topLeft.setLayoutParams(fullWidthParams);

		img = new ImageView(activity);
		img.setImageBitmap(loadImage("swexitu.png"));

		setButtonImages(img, "swexitu.png", "swexitd.png");
		img.setOnClickListener(new BackClickListener(this));
		img.setPadding(Config.padding, 0, Config.padding, 0);
		top.addView(img);

		top.setGravity(Gravity.CENTER_VERTICAL);
		top.setBackgroundDrawable(Utils.toDrawable(loadImage("swbgtop.png")));
		page.addView(top);
		// //////////////////////second bar

		LinearLayout topbuttom = new LinearLayout(activity);
		topbuttom.setOrientation(LinearLayout.HORIZONTAL);
		topbuttom.setGravity(Gravity.CENTER_VERTICAL);

		if (btext == null) {
			// invisible placeholder keeps the title centered
			Button b = createButton(this, "back", Color.WHITE, "swbacku.png",
					"swbackd.png");
			topbuttom.addView(b);
			MarginLayoutParams margins = (MarginLayoutParams) b
					.getLayoutParams();
			margins.setMargins(Config.padding, Config.padding, Config.padding, Config.padding);

			b.setVisibility(View.INVISIBLE);
		} else {
			Button button = createButton(this, btext, Color.WHITE,
					"swbacku.png", "swbackd.png");
			button.setOnClickListener(new CloseClickListener(this, activity));

			topbuttom.addView(button);
			MarginLayoutParams margins = (MarginLayoutParams) button
					.getLayoutParams();
			margins.setMargins(Config.padding, Config.padding, Config.padding, Config.padding);
		}

		TextView slot = new TextView(activity);
		slot.setText(title);
		slot.setGravity(Gravity.CENTER);
		slot.setTextColor(Config.titleColor);
		slot.setLayoutParams(fullWidthParams);
		topbuttom.addView(slot);

		// The action button appears only when both its text and its listener are given. Otherwise
		// an invisible button of the same size keeps the title centered, mirroring the back
		// button.
		if (btext2 == null || listener == null) {
			Button b = createButton(this, "action", Color.WHITE,
					"swactu.png", "swactd.png");
			topbuttom.addView(b);
			MarginLayoutParams margins = (MarginLayoutParams) b
					.getLayoutParams();
			margins.setMargins(Config.padding, Config.padding, Config.padding, Config.padding);
			b.setVisibility(View.INVISIBLE);
		} else {
			Button button = createButton(this, btext2, Color.WHITE,
					"swactu.png", "swactd.png");
			button.setOnClickListener(listener);

			topbuttom.addView(button);
			MarginLayoutParams margins = (MarginLayoutParams) button
					.getLayoutParams();
			margins.setMargins(Config.padding, Config.padding, Config.padding, Config.padding);
		}
		topbuttom
				.setBackgroundDrawable(Utils
						.toDrawable(loadImage("swbgtitle.png")));
		page.addView(topbuttom);
		contents.setLayoutParams(fullWidthParams);
		page.addView(contents);
		View tab = buildTabBar(activity);
		page.addView(tab);
		page.setBackgroundColor(Config.backgroundColor);
		activity.setContentView(page);
	}

	/**
	 * Opens a URL; if that fails, shows the text, or a menu built from
	 * "&lt;gw&gt;"-separated title/action pairs.
	 */
	public final void openUrl(BaseActivity activity, String urlValues) {
		// Uri.parse accepts nearly any text, so the fallback runs mainly when no activity handles
		// the intent.
		try {
			Uri uri = Uri.parse(urlValues);
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			if (urlValues.indexOf("<gw>") < 0) {
				showSimpleDialog(activity, null, urlValues,
						android.R.drawable.ic_dialog_info);
			} else {
				// Example: "A<gw>a<gw>B<gw>b" gives titles [A, B] and actions [a, b]. An odd
				// number of pieces shows nothing.
				String[] menuItems = urlValues.split("<gw>");
				if (menuItems != null && (menuItems.length) % 2 == 0) {
					int n = menuItems.length;

					menuTitles = new String[n / 2];
					menuActions = new String[n / 2];
					for (int i = 0; i < n / 2; i++) {
						menuTitles[i] = menuItems[i << 1];
						menuActions[i] = menuItems[(i << 1) + 1];
					}

					showDialog(activity, (byte) 12, null);

				}
			}

		}
	}

	public final void showSimpleDialog(BaseActivity activity, String title,
			String msg, int icon) {

		// Shown directly without being stored in the static dialog, so dismissDialog and
		// showDialog do not close it.
		buildDialog(activity, 1, title, msg, icon).show();
	}

	public static void dismissDialog() {
		if (dialog != null) {
			// A failing dismiss is ignored and leaves the reference in place, so a later call
			// tries again.
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reports a game visit; when asked and possible, also sends the
	 * upload-my-game request.
	 */
	public static void requestUploadVisitGame(int userID, String gameID,
			boolean checkAddMyGame) {

		System.out.println("reqUploadVisitGame: "
				+ userID + " : " + gameID + " : " + checkAddMyGame);
		// The upload-my-game packet is added only when asked, with a positive user id and a
		// non-null game id.
		boolean changeAdd = false;
		if (checkAddMyGame && userID > 0 && gameID != null)
			changeAdd = true;
		Vector req = new Vector();

		// The arrays are sized before filling. The upload packet goes first in req but its
		// parameters sit at index 1; the visit packet is appended second with its parameters at
		// index 0. Matching is done by code, not by position.
		int[] keys = new int[changeAdd ? 2 : 1];
		String[][] params = new String[changeAdd ? 2 : 1][];
		if (changeAdd) {
			req.add(new Packet((short) 19, MessageCodec
					.encodeUploadMyGame(userID, gameID)));
			keys[1] = 19;
			params[1] = new String[] { "19", "" + userID, "" + gameID };

		}
		req.add(new Packet((short) 18, MessageCodec.encodeVisitGame(userID,
				gameID)));
		keys[0] = 18;
		params[0] = new String[] { "18", "" + userID, "" + gameID };

		submitRequests(req, keys, params);

	}

	public static void requestGameType(int userId, int num,
			int rows) {

		System.out.println("reqGameType: " + userId);
		Vector req = new Vector();
		// The page size sent and recorded is the constant 20.
		req.add(new Packet((short) 20, MessageCodec
				.encodeGameType(userId, num, 20)));
		submitRequest(req, 20, new String[] {
				"20", "" + userId, "" + num, "" + 20 });
	}

	public static void requestLeaderItems(int userID, int gameId,
			String gamename, int itemtype, int gameNum, int rows) {

		System.out.println("reqGetLeaderItems: "
				+ userID + " : " + gameId + " : " + gamename + " : 0 : "
				+ gameNum + " : 20");
		Vector req = new Vector();
		// Item type 0 and a page size of 20 are fixed in both the packet and the recorded
		// parameters.
		req.add(new Packet((short) 8, MessageCodec
				.encodeGetLeaderItems(userID, gameId, gamename, 0,
						gameNum, 20)));
		submitRequest(req, 8, new String[] {
				"8", "" + userID, "" + gameId, "" + gamename,
				"" + 0, "" + gameNum, "" + 20 });
	}

	public static void requestGetAchieve(int userID, int gameId,
			String gamename, int itemtype, int gameNum, int rows) {

		System.out.println("reqGetAchieve: "
				+ userID + " : " + gameId + " : " + gamename + " : 2 : "
				+ gameNum + " : 20");
		Vector req = new Vector();
		// Item type 2 and a page size of 20 are fixed in both the packet and the recorded
		// parameters.
		req.add(new Packet((short) 7, MessageCodec
				.encodeGetAchieve(userID, gameId, gamename, 2,
						gameNum, 20)));
		submitRequest(req, 7, new String[] {
				"7", "" + userID, "" + gameId, "" + gamename,
				"" + 2, "" + gameNum, "" + 20 });
	}

	public static void requestGameList(int userId, int num, String itemtype,
			int rankType, int current, int rows, int localgame) {

		System.out.println("reqGameList: " + userId + " : " + num + " : " + itemtype + " : "
				+ rankType + " : " + rows + " : "
				+ localgame);
		Vector req = new Vector();
		req.add(new Packet((short) 6, MessageCodec
				.encodeGameList(userId, num, itemtype, rankType, current, rows,
						localgame)));
		submitRequest(req, 6, new String[] {
				"6", "" + userId, "" + num, "" + itemtype, "" + rankType,
				"" + current, "" + rows, "" + localgame });
	}

	public static void requestForgot(String nameString) {

		System.out.println("reqForgot: " + nameString);
		Vector req = new Vector();
		// comForgot takes these parameters back under code 12 before showing the server's answer.
		req.add(new Packet((short) 12, MessageCodec
				.encodeForgot(nameString)));
		submitRequest(req, 12, new String[] { "12", nameString });
	}

	public static void requestHotspots(int userId, String game, int gamePlatform) {

		System.out.println("reqHotspots: " + userId + " : " + game + " : " + gamePlatform);
		Vector req = new Vector();
		req.add(new Packet((short) 26, MessageCodec
				.encodeHotspots(userId, game, gamePlatform)));
		submitRequest(req, 26, new String[] {
				"26", "" + userId, game, "" + gamePlatform });
	}

	public static void requestHotspotsList(int userId, String game, int date, int rows) {

		System.out.println("reqHotspotsList: " + userId + " : " + game + " : " + date + " : 5");
		Vector req = new Vector();
		// The row count sent and recorded is the constant 5.
		req.add(new Packet((short) 25, MessageCodec
				.encodeHotspotsList(userId, game, date, 5)));
		submitRequest(req, 25, new String[] {
				"25", "" + userId, game, "" + date, "" + 5 });
	}

	public static void requestGameInfo(String gameId, String string) {

		System.out.println("reqGameInfo: " + gameId + " : " + string);
		Vector req = new Vector();
		req.add(new Packet((short) 22, MessageCodec
				.encodeGameInfo(gameId, string)));

		submitRequest(req, 22, new String[] { "22", gameId, string });
	}

	public static void requestTopPlayers(int userID, int id, String platform, byte currPage,
			String online, byte rank, int sortType, int rows) {

		System.out
				.println("reqTopPlayers: " + userID + " : " + id + " : " + platform + " : " + currPage
						+ " : " + online + " : " + rank + " : " + sortType + " : "
						+ 20);
		Vector req = new Vector();
		// The row count sent and recorded is the constant 20.
		req.add(new Packet((short) 11, MessageCodec
				.encodeTopPlayers(userID, id, platform, currPage,
						online, rank, sortType, 20)));
		submitRequest(req, 11, new String[] {
				"11", "" + userID, "" + id, "" + platform, "" + currPage,
				"" + online, "" + rank, "" + sortType, "" + 20 });
	}

	public static void requestUserList(int userID, int wTime, String Top, byte friendID,
			int gameId, int rows) {

		System.out.println("reqUserList: " + userID + " : " + wTime + " : "
				+ Top + " : " + friendID + " : " + gameId + " : " + rows);
		Vector req = new Vector();
		req.add(new Packet((short) 9, MessageCodec.encodeUser(
				userID, wTime, Top, friendID, gameId, rows)));
		submitRequest(req, 9, new String[] {
				"9", "" + userID, "" + wTime, "" + Top,
				"" + friendID, "" + gameId, "" + rows });
	}

	public static void requestPassword(int userId, String oldPass,
			String newPass) {

		System.out.println("reqPassword: " + userId);
		Vector req = new Vector();
		// Both passwords are kept in the recorded parameters alongside the user id.
		req.add(new Packet((short) 16, MessageCodec
				.encodePassword(userId, oldPass, newPass)));
		submitRequest(req, 16, new String[] {
				"16", "" + userId, oldPass,
				newPass });
	}

	public static void requestSearchUser(int userID, String searchInfo,
			int method, int rows) {

		System.out.println("reqSearchSWUser: " + userID);
		Vector req = new Vector();
		// The row count sent and recorded is the constant 20.
		req.add(new Packet((short) 21, MessageCodec
				.encodeSearchSWUser(userID, searchInfo, method, 20)));
		submitRequest(req, 21, new String[] {
				"21", "" + userID, searchInfo,
				"" + method, "" + 20 });
	}

	public static void requestAddDelFriend(int userID, int frUserID,
			String date, byte addDel) {

		System.out.println("reqAddDelFriend: " + userID + " : " + frUserID
				+ " : " + date + " : " + addDel);
		Vector req = new Vector();
		req.add(new Packet((short) 15, MessageCodec
				.encodeAddDelFriend(userID, frUserID, date, addDel)));
		submitRequest(req, 15, new String[] {
				"15", "" + userID,
				"" + frUserID, "" + date, "" + addDel });
	}

	public static void requestUploadAvatar(int userID, String icon,
			short size, byte[] imgData) {

		// imgData must not be null because its length is logged. The image bytes go only into the
		// packet, not into the recorded parameters.
		System.out.println("reqUploadAvator: " + userID + " : " + size + " : "
				+ imgData.length);
		Vector req = new Vector();
		req.add(new Packet((short) 4, MessageCodec
				.encodeUploadAvatorData(userID, icon, size, imgData)));
		submitRequest(req, 4, new String[] {
				"4", "" + userID, icon,
				"" + size });
	}

	public static void requestRegister(String email, String password,
			String nickname) {

		System.out.println("reqRegister: " + email + " : " + password);
		Vector req = new Vector();
		// The packet takes nickname, password, email, while the recorded parameters are email,
		// password, nickname. comRegister relies on params[2] being the password.
		req.add(new Packet((short) 2, MessageCodec
				.encodeRegister(nickname, password, email)));
		submitRequest(req, 2, new String[] {
				"2", email, password, nickname });
	}

	/**
	 * Adds the game unless one with the same id is already in the list.
	 */
	static protected void addGameIfAbsent(ArrayList list, TableGame game) {
		// A null list counts as empty. A game is skipped when any entry has the same id, so
		// repeated calls with one game add it once.
		int num = (list == null) ? 0 : list.size();
		boolean add = true;
		for (int i = 0; i < num; i++) {
			if (((TableGame) list.get(i)).id == game.id) {
				add = false;
				break;
			}
		}
		if (add) {
			if (list == null) {
				list = new ArrayList();
			}
			list.add(game);
		}
	}

	/**
	 * No duplicate check: each call appends the user.
	 */
	protected static void addUserToList(ArrayList list, TableUser user) {
		if (list == null) {
			list = new ArrayList();
		}
		list.add(user);
	}

	/**
	 * Sends the login request together with any pending achievement and score
	 * uploads.
	 */
	public static void requestLogin(String nikeName, String pwd) {
		System.out.println("reqLogin: " + nikeName);

		ArrayList keyArray = new ArrayList();
		ArrayList paramsList = new ArrayList();

		Vector req = new Vector();
		req.add(new Packet((short) 1, MessageCodec.encodeLogin(
				nikeName, pwd)));
		// keyArray and paramsList stay parallel. Index 0 is always the login itself; achievements
		// (14) and scores (13) follow only when their stores load.
		keyArray.add(Integer.valueOf(1));
		paramsList.add(new String[] { "1", nikeName, pwd });

		String[] ids;

		// Pending uploads are sent only when a user id is already known. An entry stored with no
		// user id (<= 0) is sent under Config.userId.
		if (Config.userId > 0 && AchieveStore.load()) {
			int size = AchieveStore.count();
			ids = new String[size];
			for (int i = 0; i < size; i++) {
				MessageCodec codec = AchieveStore.get(i);
				int userId = codec.getUserId();
				req.add(new Packet((short) 14, MessageCodec
						.encodeUploadAchieve(userId > 0 ? userId : Config.userId,
								codec.getGameId(), codec.getAchieveId())));
				// The recorded parameters for code 14 are just the entry indexes "0".."n-1".
				// comUploadAchieve removes entry 0 on each successful reply, so it depends on
				// replies arriving in queue order.
				ids[i] = "" + i;
			}
			keyArray.add(Integer.valueOf(14));
			paramsList.add(ids);

		}

		if (Config.userId > 0 && LeaderboardStore.loadLeaderboards()) {
			int size = LeaderboardStore.getCount();
			ids = new String[size];
			for (int i = 0; i < size; i++) {
				GameStore store = LeaderboardStore.getEntry(i);
				int userId = store.getUserId();
				req
						.add(new Packet((short) 13,
								MessageCodec.encodeUploadScore(
										userId > 0 ? userId : Config.userId, store
												.getGameId(), store.getLeaderItemId(),
										store.getScore(), store.getUser())));
				// Same scheme for scores: comUploadScore drops entry 0 of LeaderboardStore after
				// each successful reply.
				ids[i] = "" + i;
			}
			keyArray.add(Integer.valueOf(13));
			paramsList.add(ids);

		}

		// The lists are converted to the arrays submitRequests takes, keeping the pairs in order.
		int size = keyArray.size();
		int[] keys = new int[size];
		String[][] params = new String[size][];
		for (int i = 0; i < size; i++) {
			keys[i] = ((Integer) keyArray.get(i)).intValue();
			params[i] = (String[]) paramsList.get(i);
		}
		submitRequests(req, keys, params);

	}

	public static void requestLogout() {
		Vector req = new Vector();
		// Logout has no body. comGetUA reads back the parameters stored under code 3.
		req.add(new Packet((short) 3, null));
		submitRequest(req, 3, new String[] { "3", "3" });
	}

	private void updateScreenMetrics() {
		Display display = getWindowManager().getDefaultDisplay();
		Config.screenWidth = display.getWidth();
		Config.screenHeight = display.getHeight();
		// Layout is scaled against a 480-pixel short side. A 720x1280 screen gives padding
		// 720*10/480 = 15; a 320x480 screen gives 6.67, truncated to 6.
		int base = Math.min(480, 800);
		int scale = Math.min(Config.screenWidth, Config.screenHeight);
		Config.padding = (byte) (scale * 10.0f / base);
	}

	/**
	 * Creates the tab bar at the bottom of the page.
	 */
	private View buildTabBar(BaseActivity activity) {
		TableLayout bar = new TableLayout(activity);

		TableRow row = new TableRow(activity);

		// Three navigation buttons. The current menuButtonId uses its down image as the resting
		// state, so it looks pressed: with id 1 the images are "swmbu0.png", "swmbd1.png",
		// "swmbu2.png".
		for (int i = 0; i < 3; i++) {
			String up;
			up = "swmb" + (i == menuButtonId ? "d" : "u") + i + ".png";
			Button button = createButton(activity, null, 0, 0, up, "swmbd" + i
					+ ".png");
			button.setOnClickListener(new NavClickListener(this, i, activity));
			row.addView(button);
		}
		bar.addView(row);
		bar.setStretchAllColumns(true);
		return bar;
	}

	private View buildLoginView(BaseActivity activity) {
		ScrollView scroll = new ScrollView(activity);
		TableLayout outer = new TableLayout(activity);
		TableLayout inner = new TableLayout(activity);
		{
			TableRow nameRow = new TableRow(activity);
			TextView nameLabel = new TextView(activity);
			nameLabel.setGravity(Gravity.RIGHT);
			nameLabel.setText(Config.textAccount[Config.languageIndex]);
			nameLabel.setPadding(Config.padding, Config.padding, 0, Config.padding);
			nameRow.addView(nameLabel);
			// Remembered accounts from LoginStore become autocomplete suggestions.
			int memoryNum = LoginStore.getCount();
			String[] memory = null;
			if (memoryNum > 0) {
				memory = new String[memoryNum];
				for (int i = 0; i < memoryNum; i++) {
					memory[i] = LoginStore.getAccountAt(i);
				}

			}
			accountEdit = createAutoComplete(activity, 1, memory, Config.textNickname[Config.languageIndex]
					+ "/" + Config.textEmail[Config.languageIndex]);

			// Saved text takes priority. Otherwise, when exactly one account is remembered, it is
			// filled in together with its stored password below.
			if (savedAccount != null) {
				accountEdit.setText(savedAccount);
			} else if (memoryNum == 1 && memory != null) {
				accountEdit.setText(memory[0]);
			}
			nameRow.addView(accountEdit);
			setMargins(accountEdit, Config.padding, Config.padding, Config.padding, Config.padding);
			nameRow.setGravity(Gravity.CENTER_VERTICAL);
			inner.addView(nameRow);

			TableRow pwdRow = new TableRow(activity);
			TextView pwdLabel = new TextView(activity);
			pwdLabel.setGravity(Gravity.RIGHT);
			pwdLabel.setText(Config.textPassword[Config.languageIndex]);
			pwdLabel.setPadding(Config.padding, Config.padding, 0, Config.padding);
			pwdRow.addView(pwdLabel);
			passwordEdit = createEditText(activity, 2);
			if (savedPassword != null) {
				passwordEdit.setText(savedPassword);
			} else if (memoryNum == 1) {
				passwordEdit.setText(LoginStore.getFirstPassword(0));

			}
			pwdRow.addView(passwordEdit);
			setMargins(passwordEdit, Config.padding, Config.padding, Config.padding, Config.padding);

			pwdRow.setGravity(Gravity.CENTER_VERTICAL);
			inner.addView(pwdRow);

			inner.setColumnStretchable(1, true);

			outer.addView(inner);
		}

		inner = new TableLayout(activity);
		{
			TableRow buttonRow = new TableRow(activity);
			Button middleButton = new Button(activity);
			middleButton.setText(Config.textForgot[Config.languageIndex]);
			middleButton.setOnClickListener(new ForgotClickListener(this,
					activity));
			buttonRow.addView(middleButton);

			middleButton = new Button(activity);
			middleButton.setText(Config.textRegister[Config.languageIndex]);
			middleButton.setOnClickListener(new RegisterDialogClickListener(this,
					activity));
			buttonRow.addView(middleButton);

			middleButton = new Button(activity);
			middleButton.setText(Config.textLogin[Config.languageIndex]);
			middleButton.setOnClickListener(new LoginClickListener(this,
					activity));
			buttonRow.addView(middleButton);

			inner.addView(buttonRow);
			inner.setStretchAllColumns(true);

			outer.addView(inner);
		}
		scroll.addView(outer);
		return scroll;
	}

	/**
	 * Same account and password layout as the login view, but with no prefill from saved text or
	 * stored accounts. It replaces the static accountEdit and passwordEdit.
	 */
	private static View buildSearchView(BaseActivity activity) {
		ScrollView scroll = new ScrollView(activity);
		TableLayout outer = new TableLayout(activity);
		TableLayout inner = new TableLayout(activity);
		TableRow nameRow = new TableRow(activity);
		TextView nameLabel = new TextView(activity);
		nameLabel.setText(Config.textAccount[Config.languageIndex]);
		nameLabel.setPadding(Config.padding, Config.padding, 0, Config.padding);
		nameRow.addView(nameLabel);
		int memoryNum = LoginStore.getCount();
		String[] memory = null;
		if (memoryNum > 0) {
			memory = new String[memoryNum];
			for (int i = 0; i < memoryNum; i++) {
				memory[i] = LoginStore.getAccountAt(i);
			}

		}
		accountEdit = createAutoComplete(activity, 1, memory, Config.textNickname[Config.languageIndex]
				+ "/" + Config.textEmail[Config.languageIndex]);
		nameRow.addView(accountEdit);
		setMargins(accountEdit, Config.padding, Config.padding, Config.padding, Config.padding);
		nameRow.setGravity(Gravity.CENTER_VERTICAL);
		inner.addView(nameRow);
		TableRow pwdRow = new TableRow(activity);
		TextView pwdLabel = new TextView(activity);
		pwdLabel.setText(Config.textPassword[Config.languageIndex]);
		pwdLabel.setPadding(Config.padding, Config.padding, 0, Config.padding);
		pwdRow.addView(pwdLabel);
		passwordEdit = createEditText(activity, 2);
		pwdRow.addView(passwordEdit);
		setMargins(passwordEdit, Config.padding, Config.padding, Config.padding, Config.padding);
		pwdRow.setGravity(Gravity.CENTER_VERTICAL);
		inner.addView(pwdRow);
		inner.setColumnStretchable(1, true);
		outer.addView(inner);
		inner = new TableLayout(activity);
		TableRow buttonRow = new TableRow(activity);
		Button leftButton = new Button(activity);
		leftButton.setText(Config.textForgot[Config.languageIndex]);
		buttonRow.addView(leftButton);
		Button middleButton = new Button(activity);
		middleButton.setText(Config.textLogin[Config.languageIndex]);
		buttonRow.addView(middleButton);
		inner.addView(buttonRow);
		inner.setStretchAllColumns(true);
		outer.addView(inner);
		scroll.addView(outer);
		return scroll;
	}

	/**
	 * Sets (seed 0), adds (seed &gt; 0) or subtracts (seed &lt; 0) the used
	 * width and returns what is left of screenX.
	 */
	public final int accumulateOffset(int seed, int value, int screenX) {
		// Example from createStarRow with padding 6: seed 0 sets 12, a 48-pixel icon adds 60 (72),
		// and a 20-pixel arrow adds 32 (104). On a 480 screen the text may then be 376 pixels
		// wide.
		if (seed == 0) {
			scrollOffset = value;
		} else if (seed > 0) {
			scrollOffset += value;
		} else {
			scrollOffset -= value;
		}
		return screenX - scrollOffset;
	}

	/**
	 * Looks the image up in the built-in images, the cache, the sdcard and
	 * finally the image server; a name is only tried once.
	 */
	public final Bitmap loadImage(String path) {
		// The cache key is the bare file name, while the server request keeps the full path, so
		// the same name in two folders shares one cache entry.
		String name = path.substring(path.lastIndexOf("/") + 1);
		Bitmap ret = Config.loadBitmap(name);
		if (ret == null) {
			ret = (Bitmap) bitmapCache.get(name);
			// Built-in images are preferred. Otherwise the cache is checked, then the sdcard
			// folder, then the server, and the sdcard and server are tried only on the first
			// request for a name.
			if (ret == null && missingImages.get(name) == null) {
				missingImages.put(name, true);
				Bitmap raw = BitmapFactory.decodeFile("/sdcard/socialwe/image/" + name);
				if (raw != null) {
					ret = cacheImage(name, raw);
				} else {
					raw = Utils.getUrlBitmap("http://images.example:8068/swimage/image/" + path);
					if (raw != null) {
						ret = cacheImage(name, raw);
					}
				}
			}
		}
		return ret;
	}

	protected final Bitmap cacheImage(String name, Bitmap raw) {
		// Images are scaled only when the short side differs from 480. Both factors passed are
		// short side/480 and long side/800: 720x1280 gives 1.5 and 1.6, while 480x854 keeps the
		// image unscaled.
		int base = Math.min(480, 800);
		int scale = Math.min(Config.screenWidth, Config.screenHeight);
		Bitmap icon = raw;
		if (base != scale) {
			base = Math.max(480, 800);
			scale = Math.max(Config.screenWidth, Config.screenHeight);
			float scaleFactor = scale * 1.0f / base;
			icon = Utils
					.scaleBitmap(raw, 1.0f * Math.min(Config.screenWidth, Config.screenHeight)
							/ Math.min(480, 800), scaleFactor);
		}
		// The scaled bitmap replaces any earlier entry with the same name.
		bitmapCache.put(name, icon);
		return icon;
	}

	public final View createNumberView(Context context, int num, String prefix,
			String bkg) {
		TableLayout table = new TableLayout(context);
		TableRow row = new TableRow(context);
		row.setGravity(Gravity.CENTER);

		// One image per decimal digit: 305 with prefix "n" loads n3.png, n0.png and n5.png. A
		// negative number fails in parseInt on the '-' sign.
		String n = String.valueOf(num);
		for (int i = 0; i < n.length(); i++) {
			int bit = Integer.parseInt("" + n.charAt(i));
			ImageView level = new ImageView(context);
			Bitmap icon = loadImage(prefix + bit + ".png");
			level.setImageBitmap(icon);
			row.addView(level);
		}

		row.setPadding((Config.padding), ((Config.padding)), ((Config.padding)),
				((Config.padding)));

		table.addView(row);
		table.setGravity(Gravity.CENTER);
		table.setBackgroundDrawable(Utils.toDrawable(loadImage(bkg)));
		return table;
	}

	protected final View createStarRow(Context ctx, Bitmap icon, String name,
			String info, int stars, String upButton, String downButton,
			String arrowImage) {
		// Starts the width count with two paddings for the row's outer margins. The icon and the
		// arrow are then added so the text can be limited to what remains.
		accumulateOffset(0, Config.padding << 1, Config.screenWidth);

		TableLayout outer = new TableLayout(ctx);
		TableRow row = new TableRow(ctx);
		ImageView img = new ImageView(ctx);
		img.setImageBitmap(icon);
		img.setPadding(Config.padding, Config.padding, 0, Config.padding);
		row.addView(img);
		accumulateOffset(1, icon == null ? 0
				: (icon.getWidth() + (Config.padding << 1)), Config.screenWidth);
		TableLayout contentTable = new TableLayout(ctx);
		contentTable.setColumnStretchable(1, true);
		contentTable.setOrientation(LinearLayout.VERTICAL);

		TextView content = new TextView(ctx);
		content.setText(info);
		final float fontSize = content.getTextSize();
		content.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * 1.2f);
		content.setPadding((Config.padding), 0, (Config.padding), 0);
		content.setTextColor(Config.titleColor);
		contentTable.addView(content);

		TextView title = new TextView(ctx);
		title.setText(name);
		title.setPadding((Config.padding), 0, (Config.padding), 0);
		title.setTextColor(Config.subTextColor);
		contentTable.addView(title);

		// A negative rating leaves out the star bar. Otherwise five images come from starLevel,
		// for example 7 gives full, full, full, half, empty.
		if (stars >= 0) {
			LinearLayout starBar = new LinearLayout(ctx);
			for (int i = 0; i < 5; i++) {
				int ss = starLevel(stars, i);
				img = new ImageView(ctx);
				img.setImageBitmap(loadImage("swstar" + ss + ".png"));
				starBar.addView(img);
			}
			starBar.setPadding((Config.padding), 0, (Config.padding),
					(Config.padding));
			contentTable.addView(starBar);
		}

		row.addView(contentTable);

		if (arrowImage != null) {
			img = new ImageView(ctx);
			Bitmap bmp = loadImage(arrowImage); // right
			img.setImageBitmap(bmp);
			img.setPadding(Config.padding, Config.padding, Config.padding, Config.padding);
			row.addView(img);
			accumulateOffset(1,
					bmp == null ? 0 : (bmp.getWidth() + (Config.padding << 1)),
					Config.screenWidth);
		}

		row.setGravity(Gravity.CENTER_VERTICAL);
		outer.addView(row);
		outer.setGravity(Gravity.CENTER_VERTICAL);
		outer.setColumnStretchable(1, true);
		outer.setBackgroundDrawable(Utils.toDrawable(loadImage(upButton)));
		setButtonImages(outer, upButton, downButton);
		// Passing 0 with seed 1 reads the remaining width without changing the count, so both
		// texts get the same limit.
		content.setMaxWidth(accumulateOffset(1, 0, Config.screenWidth));
		title.setMaxWidth(accumulateOffset(1, 0, Config.screenWidth));
		return outer;
	}

	protected final View createIconRow(Context ctx, Bitmap icon, String title,
			String content, String upButton, String downButton, String arrowImage) {
		// Same width bookkeeping as createStarRow, with a title and a content line and no star
		// bar.
		accumulateOffset(0, Config.padding << 1, Config.screenWidth);

		TableLayout outer = new TableLayout(ctx);
		TableRow row = new TableRow(ctx);
		ImageView img = new ImageView(ctx);
		img.setImageBitmap(icon);
		img.setPadding(Config.padding, Config.padding, 0, Config.padding);
		row.addView(img);
		accumulateOffset(1, icon == null ? 0
				: (icon.getWidth() + (Config.padding << 1)), Config.screenWidth);
		TableLayout contentTable = new TableLayout(ctx);

		TextView label = new TextView(ctx);
		label.setText(title);
		label.setPadding(Config.padding, Config.padding, Config.padding, 0);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize()
				* 1.2f);
		label.setTextColor(Config.titleColor);
		contentTable.addView(label);

		TextView text = new TextView(ctx);
		text.setText(content);
		text.setPadding(Config.padding, 0, Config.padding, Config.padding);
		text.setTextColor(Config.subTextColor);
		contentTable.addView(text);
		row.addView(contentTable);

		if (arrowImage != null) {
			img = new ImageView(ctx);
			Bitmap bmp = loadImage(arrowImage); // right
			img.setImageBitmap(bmp);
			img.setPadding((Config.padding), (Config.padding),
					(Config.padding), (Config.padding));
			row.addView(img);
			accumulateOffset(1,
					bmp == null ? 0 : (bmp.getWidth() + (Config.padding << 1)),
					Config.screenWidth);
		}
		row.setGravity(Gravity.CENTER_VERTICAL);
		outer.addView(row);
		outer.setColumnStretchable(1, true);
		outer.setGravity(Gravity.CENTER_VERTICAL);
		outer.setBackgroundDrawable(Utils.toDrawable(loadImage(upButton)));
		setButtonImages(outer, upButton, downButton);
		label.setMaxWidth(accumulateOffset(1, 0, Config.screenWidth));
		text.setMaxWidth(accumulateOffset(1, 0, Config.screenWidth));
		return outer;
	}

	protected final View createBitmapRow(Context ctx, Bitmap[] images,
			String name, String upButton, String downButton, String arrowImage) {
		// Each image adds its width plus two paddings; a null image adds nothing.
		accumulateOffset(0, Config.padding << 1, Config.screenWidth);

		TableLayout outer = new TableLayout(ctx);
		TableRow row = new TableRow(ctx);
		ImageView img;
		int n = (images == null) ? 0 : images.length;
		for (int i = 0; i < n; i++) {
			img = new ImageView(ctx);
			img.setImageBitmap(images[i]);
			img.setPadding(Config.padding, Config.padding, 0, Config.padding);
			row.addView(img);
			accumulateOffset(1, images[i] == null ? 0
					: (images[i].getWidth() + (Config.padding << 1)), Config.screenWidth);
		}

		TextView label = new TextView(ctx);
		label.setText(name);
		label.setPadding(Config.padding, 0, Config.padding, 0);
		label.setTextColor(Config.titleColor);
		row.addView(label);

		if (arrowImage != null) {
			img = new ImageView(ctx);
			Bitmap bmp = loadImage(arrowImage); // right
			img.setImageBitmap(bmp);
			img.setPadding((Config.padding), (Config.padding),
					(Config.padding), (Config.padding));
			row.addView(img);
			accumulateOffset(1,
					bmp == null ? 0 : (bmp.getWidth() + (Config.padding << 1)),
					Config.screenWidth);
		}

		row.setGravity(Gravity.CENTER_VERTICAL);
		outer.addView(row);
		// The label sits in column n, right after the n images, and stretches to fill the row.
		outer.setColumnStretchable(n, true);
		outer.setGravity(Gravity.CENTER_VERTICAL);
		outer.setBackgroundDrawable(Utils.toDrawable(loadImage(upButton)));
		setTouchFeedback(outer, 0, 0, upButton, downButton);
		label.setMaxWidth(accumulateOffset(1, 0, Config.screenWidth));
		return outer;
	}

	protected final View createTabBar(Context ctx, String[] names,
			View.OnClickListener[] listeners) {
		TableLayout table = new TableLayout(ctx);
		TableRow row = new TableRow(ctx);
		// names and listeners are parallel, so listeners needs at least names.length entries. The
		// array replaces any earlier tab bar, which is what selectTab updates.
		int length = names.length;
		tabButtons = new ColorToggleButton[length];

		for (int i = 0; i < length; i++) {
			tabButtons[i] = new ColorToggleButton(ctx, names[i], Color.BLACK,
					Color.WHITE, Utils.toDrawable(loadImage("swtabd.png")),
					Utils.toDrawable(loadImage("swtabu.png")), i == this.selectedTab);
			tabButtons[i].setOnClickListener(listeners[i]);
			row.addView(tabButtons[i]);
		}
		row.setGravity(Gravity.CENTER);
		table.addView(row);
		table.setStretchAllColumns(true);
		table.setGravity(Gravity.CENTER);
		return table;
	}

	protected final View createGameItem(BaseActivity activity,
			TableGame game, TableUser user, boolean showAchieve, boolean showLeaderboard) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		TableLayout outer = new TableLayout(activity);
		TableRow row = new TableRow(activity);
		ImageView img = new ImageView(activity);
		img.setImageBitmap(loadImage(game.icon));
		img.setPadding(Config.padding, Config.padding, (Config.padding), (Config.padding));
		row.addView(img);

		TableLayout content = new TableLayout(activity);
		TableRow contentRow = new TableRow(activity);
		TextView title = new TextView(activity);
		title.setText(game.name);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize()
				* 1.2f);
		title.setPadding((Config.padding), 0, (Config.padding), 0);
		title.setTextColor(Config.titleColor);
		contentRow.addView(title);
		Log.i("gt", "Dowloading url:" + game.url + "/" + !Utils.isPackageInstalled(this, game.packagename));
		// The download button appears only when the game has a URL and its package is not
		// installed.
		if (game.url != null && game.url.length() > 0 && !Utils.isPackageInstalled(this, game.packagename)) {
			Button b = this.createButton(this, Config.textDownload[Config.languageIndex], Color.BLACK, "swdlu.png", "swdld.png");
			b.setOnClickListener(new UrlClickListener(this, activity, game));
			contentRow.addView(b);
		}

		content.addView(contentRow);

		TableRow crow = new TableRow(activity);
		TextView vendor = new TextView(activity);
		// The owner is shown when non-empty; otherwise the vendor.
		String company = game.owner == null || game.owner.length() == 0 ? game.vendor : game.owner;
		vendor.setText(company);
		vendor.setPadding((Config.padding), 0, (Config.padding), 0);
		vendor.setTextColor(Config.subTextColor);
		crow.addView(vendor);
		content.addView(crow);

		byte stars = game.rating;
		if (stars >= 0) {
			LinearLayout starBar = new LinearLayout(activity);
			for (int i = 0; i < 5; i++) {
				int ss = starLevel(stars, i);
				img = new ImageView(activity);
				img.setImageBitmap(loadImage("swstar" + ss + ".png"));
				starBar.addView(img);
			}
			starBar.setPadding((Config.padding), 0, (Config.padding),
					(Config.padding));
			content.addView(starBar);
		}

		// set stretchable column to content
		content.setColumnStretchable(1, true);
		content.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(content);

		row.setGravity(Gravity.CENTER_VERTICAL);
		outer.addView(row);
		// set stretchable column to contentTable(width:match_parent)
		outer.setColumnStretchable(1, true);
		outer.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(outer);

		View achieveButton = null;
		// achieve icon
		if (showAchieve) {
			// Positions 0 and 1 of a two-row group give top and bottom images, so the achievements
			// and leaderboard rows look like one block when both are shown.
			achieveButton = createBitmapRow(activity,
					new Bitmap[] { loadImage("swia.png") }, Config.textAchievements[Config.languageIndex],
					buttonImageName(2, 0, true), buttonImageName(2, 0, false), "swkl.png");
			achieveButton.setOnClickListener(new AchieveClickListener(this, user, activity, game));
			// Both rows are added to the outer table under the game row, not to the returned
			// vertical layout directly.
			outer.addView(achieveButton);
			setMargins(achieveButton, Config.padding, (Config.padding / 2), Config.padding, 0);
		}

		// leader icon
		View leaderBoardButton = null;
		if (showLeaderboard) {
			leaderBoardButton = createBitmapRow(activity,
					new Bitmap[] { loadImage("swil.png") }, Config.textLeaderboard[Config.languageIndex],
					buttonImageName(2, 1, true), buttonImageName(2, 1, false), "swkl.png");
			leaderBoardButton.setOnClickListener(new LeaderboardClickListener(this, user, activity, game));
			outer.addView(leaderBoardButton);
			setMargins(leaderBoardButton, Config.padding, 0, Config.padding, 0);
		}
		return layout;

	}

	protected final Button createButton(Context ctx, String name, int id,
			String up, String down) {
		return createButton(ctx, name, id, id, up, down);
	}

	protected final void sendToast(String message, int duration) {
		// The message and duration go into a Bundle for toastHandler, so the toast is shown by the
		// handler rather than by the caller's thread.
		Message msgObj = new Message();
		Bundle data = new Bundle();
		data.putString("toastMessage", message);
		data.putInt("toastDuration", duration);
		msgObj.setData(data);
		toastHandler.sendMessage(msgObj);
	}

	public final void sendProgress(String title, String message) {
		// The progress text is posted to progressHandler in a Bundle instead of creating the
		// dialog here.
		Message msgObj = new Message();
		Bundle data = new Bundle();
		data.putString("progressTitle", title);
		data.putString("progressMessage", message);
		msgObj.setData(data);
		progressHandler.sendMessage(msgObj);
	}

	protected final void sendDialog(String title, String message, int type) {
		// The title, message and type are posted to dialogHandler. The com* callbacks pass an icon
		// resource as the type.
		Message msgObj = new Message();
		Bundle data = new Bundle();
		data.putString("dialogTitle", title);
		data.putString("dialogMessage", message);
		data.putInt("dialogType", type);
		msgObj.setData(data);
		dialogHandler.sendMessage(msgObj);
	}

	protected void finishOk() {
		// Sets exitRequested so each parent's onActivityResult turns a CANCELED result into OK and
		// finishes as well, closing the whole stack.
		Config.exitRequested = true;
		System.out.println("setResult: " + Activity.RESULT_OK + "");
		this.setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Advertising listener callback; it only logs the event code.
	 */
	@Override
	public final void b(int eventType) {
		System.out.println("onAdEvent: " + eventType);
	}

	/**
	 * Advertising listener callback; it only logs the status code.
	 */
	@Override
	public final void c(int status) {
		System.out.println("onAdStatus: " + status);
	}

	protected final void addGameList(final BaseActivity activity,
			ArrayList games, LinearLayout v) {
		if (games != null && v != null) {
			int length = games.size();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					TableGame game = (TableGame) games.get(i);
					String title = game.owner == null || game.owner.length() == 0 ? game.vendor
							: game.owner;
					// Row images depend on position and list length, so the first and last rows
					// get the top and bottom images of the group.
					View gameRow = createStarRow(activity, loadImage(game.icon), title,
							game.name, game.rating, buttonImageName(length, i, true),
							buttonImageName(length, i, false), "swkl.png");
					gameRow.setOnClickListener(new GameInfoButtonClickListener(this, activity, game));
					addViewWithMargins(v, gameRow, Config.padding, 0, Config.padding, 0);
				}
			}
		}
	}

	/**
	 * Adds one row per user to the given layout.
	 */
	protected final void addUserList(final BaseActivity activity,
			ArrayList users, LinearLayout v) {
		if (users != null && v != null) {
			int length = users.size();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					TableUser user = (TableUser) users.get(i);
					View userRow = createIconRow(activity, loadImage(user.icon), user.name,
							user.sign, buttonImageName(users.size(), i, true),
							buttonImageName(users.size(), i, false), "swkl.png");
					// Each row opens the given user's page through its own listener.
					userRow.setOnClickListener(new HomeButtonClickListener(this, activity, user));
					addViewWithMargins(v, userRow, Config.padding, 0, Config.padding, 0);
				}
			}
		}
	}

	public final void sendRefresh() {
		// Posts an empty message. What is refreshed is decided by refreshHandler.
		refreshHandler.sendMessage(refreshHandler.obtainMessage());
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			// As in dismissDialog, a failing dismiss is ignored and leaves the reference set.
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called after a successful login or register so the next dialog starts empty instead of
	 * restoring old input.
	 */
	static void clearFields() {
		accountEdit = null;
		passwordEdit = null;
		confirmEdit = null;
		emailEdit = null;
		savedAccount = null;
		savedPassword = null;
		savedConfirm = null;
		savedEmail = null;
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		System.out.println("onActivityResult: " + result + " : " + sourceId);
		switch (request) {
		case 0:
			// After finishOk in a child, a CANCELED result is treated as OK, so the exit keeps
			// travelling up the stack.
			if (Config.exitRequested && result == Activity.RESULT_CANCELED) {
				result = Activity.RESULT_OK;
			}
			// -3 finishes without setting a result. -2 is passed up and finishes unless this is a
			// root page, which stays open. OK is passed up and finishes. Any other result,
			// including an ordinary CANCELED, leaves this screen open.
			switch (result) {
			case -3:
				break;
			case -2:
				// close unless this is the root page
				setResult(result);
				if (!isRootPage && !isTaskRoot()) {
					break;
				}
				return;
			case Activity.RESULT_OK:
				setResult(result);
				break;
			default:
				return;
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The orientation is set before super.onCreate.
		if (Config.landscape) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onCreate(savedInstanceState);
		// The title bar must be removed before any setContentView call, which here happens only
		// later in showPage.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Config.fullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		updateScreenMetrics();
		NetManager.getInstance().setListener(this); // the replies to what onCreate asks for come here
		Intent i = getIntent();
		// A missing or unparsable extra keeps the field's default, 0 for menuButtonId and false
		// for isRootPage; errors are only logged.
		String from = i.getStringExtra("Key_MenuButtonID");
		if (from != null) {
			try {
				menuButtonId = Integer.parseInt(from);
			} catch (Exception e) {
				System.out.println("onCreate: " + e.toString());
			}
		}

		String rootPage = i.getStringExtra("Key_RootPage");
		if (rootPage != null) {
			try {
				isRootPage = Boolean.parseBoolean(rootPage);
			} catch (Exception e) {
				System.out.println("onCreate: " + e.toString());
			}
		}

		String setResult = i.getStringExtra("Key_SetResult");
		if (setResult != null) {
			try {
				// Lets the caller preset the result this screen returns if it closes without
				// setting another.
				setResult(Integer.parseInt(setResult));
			} catch (Exception e) {
				System.out.println("onCreate: " + e.toString());
			}
		}

		// User and game come from the parcelable extras written by startActivityWithExtras; either
		// may be null.
		currentUser = (TableUser) i.getParcelableExtra("Key_InfoUser");
		if (currentUser != null) {
			System.out.println("oncreate infoUser: " + currentUser.icon);
		}
		currentGame = (TableGame) i.getParcelableExtra("Key_InfoGame");

	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView = null;
		}

		// Emptying both tables lets images be tried again by a new instance and releases the
		// cached bitmaps.
		bitmapCache.clear();
		missingImages.clear();

		super.onDestroy();
	}

	/** Handle Back button click */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// On a root page Back does not close the screen; it shows the exit confirmation (type 6)
		// instead.
		if ((isRootPage || isTaskRoot()) && keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(this, (byte) 6, null);
			ret = false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/** Prepare menu: add and enable menu items as necessary. */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every opening, so the second item follows the current login
		// state. There are always three items, so index 2 is Exit.
		menu.clear();
		menu.add(0, 0, 0, Config.textHelp[Config.languageIndex]);// help
		menu.getItem(0).setIcon(android.R.drawable.ic_menu_help);
		if (Config.userId <= 0) {
			menu.add(1, 1, 0, Config.textLogin[Config.languageIndex] + "/" + Config.textRegister[Config.languageIndex]); // login/register
		} else {
			menu.add(2, 2, 0, Config.textLogout[Config.languageIndex]);// logout
		}
		menu.add(4, 4, 0, Config.textExit[Config.languageIndex]);// exit
		menu.getItem(2).setIcon(android.R.drawable.ic_lock_power_off);
		return super.onPrepareOptionsMenu(menu);
	}

	/** Invoked when an item in the menu is selected. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Help shows a plain message; the other ids open dialog types 2 (login), 5 (logout) and 6
		// (exit).
		switch (item.getItemId()) {
		case 0:// help
			showSimpleDialog(this, Config.textHelp[Config.languageIndex], Config.textHelpMessage[Config.languageIndex], android.R.drawable.ic_dialog_info);
			break;

		case 1: // login/register
			showDialog(this, (byte) 2, null);
			break;
		case 2: // logout
			showDialog(this, (byte) 5, null);
			break;
		case 4: // exit
			showDialog(this, (byte) 6, null);

			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On returning to this screen, any progress or dialog left from before is closed and the
		// screen size is read again in case the orientation changed.
		dialogType = 0;

		updateScreenMetrics();
		dismissProgress();
		dismissDialog();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Registers this screen with NetManager each time it becomes visible, so replies go to the
		// screen in front.
		NetManager.getInstance().setActivity(this);
		NetManager.getInstance().setListener(this);
	}

	@Override
	public boolean comAddDelFriend(int key, NamedId msg) {

		// An error reply carries a negative id with a message. It closes any open dialogs and
		// shows the message; the return value reports the outcome.
		if (msg.id < 0 && msg.name != null) {
			dismissProgress();
			dismissDialog();
			sendDialog(Config.textLeaderboard[Config.languageIndex], msg.name, android.R.drawable.ic_dialog_alert);
			return false;
		}
		return true;
	}

	@Override
	public boolean comForgot(int key, Tag msg) {

		dismissProgress();
		// Removes the parameters stored for code 12. The server's text is shown whatever it says.
		Config.takeRequestParams(key, 12);
		sendDialog(Config.textForgot[Config.languageIndex], msg.value, android.R.drawable.ic_dialog_info);
		return true;
	}

	@Override
	public boolean comGameInfo(int key, GameInfoRequest msg) {
		System.out.println("comGameInfo: " + msg.status + " : " + msg.error);
		if (msg.status < 0) {
			return false;
		}

		// Reply fields are mapped by position to the game's fields, for example nickname becomes
		// the game id and avatar the game name.
		String game = msg.nickname;
		String gname = msg.avatar;
		String icon = msg.signature;
		String vendor = msg.email;
		byte rateStar = msg.gender;
		String url = msg.phone;
		boolean myGame = (msg.privacy > 0) ? true : false;
		byte gamePlatform = msg.level;
		String company = msg.region;

		currentGame = new TableGame(game, url, vendor, company, gname, icon,
				myGame, rateStar, gamePlatform, msg.birthday, msg.hometown,
				msg.school, msg.occupation, msg.company, null, null);

		System.out.println("comGameInfo: " + game + " : " + (Config.gameId));
		// The game is saved locally first, then becomes the current game id and game in Config.
		GameStore.saveGame(currentGame);

		Config.gameId = game;

		Config.setGame(currentGame);
		return true;
	}

	@Override
	public boolean comGameList(int key, Catalog msg) {
		// A non-negative count or a missing title counts as success. For each of the msg.index
		// entries the image is downloaded when the local file is missing or its size differs from
		// the size the server sent (msg.friends).
		if (msg.count >= 0 || msg.title == null) {
			for (int i = 0; i < msg.index; i++) {
				String url = (String) msg.ranks.get(i);
				url = url.substring(url.lastIndexOf("/") + 1);
				if (!FileUtil.fileExists("/sdcard/socialwe/image/", url)
						|| FileUtil.getFileSize("/sdcard/socialwe/image/", url) != ((Integer) msg.friends
								.get(i)).intValue()) {
					FileUtil.downloadFile("http://images.example:8068/swimage/image/" + msg.ranks.get(i), "/sdcard/socialwe/image/");
				}
			}
		} else {
			dismissProgress();
			dismissDialog();
			return false;
		}
		return true;
	}

	@Override
	public boolean comGameType(int key, Board msg) {
		// Same image check as comGameList: msg.rows holds the paths, msg.columns the expected
		// sizes, msg.score the number of entries.
		if (msg.level >= 0 || msg.name == null) {
			for (int i = 0; i < msg.score; i++) {
				String url = (String) msg.rows.get(i);
				url = url.substring(url.lastIndexOf("/") + 1);
				if (!FileUtil.fileExists("/sdcard/socialwe/image/", url)
						|| FileUtil.getFileSize("/sdcard/socialwe/image/", url) != ((Integer) msg.columns
								.get(i)).intValue()) {
					FileUtil.downloadFile("http://images.example:8068/swimage/image/" + msg.rows.get(i), "/sdcard/socialwe/image/");
				}
			}
		} else {
			dismissProgress();
			dismissDialog();
			return false;
		}
		return true;
	}

	@Override
	public boolean comGetAchieve(int key, Grid msg) {

		if (msg.row >= 0 || msg.title == null) {
			for (int i = 0; i < msg.height; i++) {
				String url = (String) msg.rows.get(i);
				url = url.substring(url.lastIndexOf("/") + 1);
				if (!FileUtil.fileExists("/sdcard/socialwe/image/", url)
						|| FileUtil.getFileSize("/sdcard/socialwe/image/", url) != ((Integer) msg.columns
								.get(i)).intValue()) {
					FileUtil.downloadFile("http://images.example:8068/swimage/image/"
							+ msg.rows.get(i), "/sdcard/socialwe/image/");
				}
			}

			// currentGame and currentUser must both be set here, since the achievement data and
			// the user's done list are stored on them.
			currentGame.setAchieve(msg.cells, msg.rows, msg.slots, msg.marks,
					msg.width, msg.column);
			currentGame.setUserAchieveDone(currentUser.id, msg.labels);
		} else {
			dismissProgress();
			dismissDialog();
			return false;

		}
		return true;
	}

	@Override
	public boolean comGetLeaderItems(int key, Ranking msg) {
		if (msg.rank >= 0 || msg.title == null) {
			for (int i = 0; i < msg.score; i++) {
				String url = (String) msg.teams.get(i);
				url = url.substring(url.lastIndexOf("/") + 1);
				if (!FileUtil.fileExists("/sdcard/socialwe/image/", url)
						|| FileUtil.getFileSize("/sdcard/socialwe/image/", url) != ((Integer) msg.seasons
								.get(i)).intValue()) {
					FileUtil.downloadFile("http://images.example:8068/swimage/image/" + msg.teams.get(i), "/sdcard/socialwe/image/");
				}
			}

			// currentGame must be set; it receives the leaderboard lists from the reply.
			currentGame.setLeader(msg.players, msg.teams, msg.matches,
					msg.awards);
		} else {
			dismissProgress();
			dismissDialog();
			return false;

		}
		return true;
	}

	@Override
	public boolean comGetUA(int key, SimpleResult msg) {
		dismissProgress();
		dismissDialog();
		// Removes the parameters stored for the logout (code 3). A numeric answer is silent
		// success; anything else is shown to the user.
		Config.takeRequestParams(key, 3);
		try {
			Integer.parseInt(msg.text);
		} catch (NumberFormatException e) {
			// a non-numeric answer is a message for the user
			sendDialog(Config.textSubmit[Config.languageIndex], msg.text, android.R.drawable.ic_dialog_info);
		}
		return true;
	}

	@Override
	public boolean comHotspots(int key, Profile msg) {
		System.out.println("SWSDK comHotspots: " + msg.rank);

		// Success is a non-negative rank; nothing else is done here.
		return msg.rank >= 0;
	}

	@Override
	public boolean comHotspotsList(int key, Page msg) {
		System.out.println("SWSDK comHotspots: " + msg.pageNo);

		// Success is a non-negative page number; nothing else is done here.
		return msg.pageNo >= 0;
	}

	@Override
	public boolean comLBSort(int key, Inbox msg) {
		return false;
	}

	@Override
	public boolean comLogin(int key, Reward msg) {
		int userId = msg.id;
		System.out.println("comLogin: " + userId);
		// On failure, unless sourceId is 14, the user is cleared and GameCenter is opened as a
		// root page with menu button 2, asking for a login.
		if (userId < 0) {
			dismissProgress();
			dismissDialog();
			if (!silentMode) {
				sendToast(msg.name, Toast.LENGTH_SHORT);
			}
			if (sourceId != 14) {
				Config.userId = 0;
				currentUser = null;
				Config.setUser(null);
				startActivityWithExtras(this, GameCenter.class,
						new String[] { "Key_MenuButtonID",
								"Key_RootPage", "Key_Login", "Key_SetResult" },
						new String[] { "" + 2, "" + true, "" + true,
								"" + Activity.RESULT_OK }, currentUser, currentGame);
			}

			return false;
		}

		Config.userId = userId;

		// A new user is built from the reply, or the existing one is updated in place. Fields are
		// mapped by position, for example msg.url becomes the name and msg.name is formatted into
		// the icon name.
		if (currentUser == null) {
			currentUser = new TableUser(userId, msg.name, msg.url, msg.icon,
					(byte) 1, msg.count, msg.price, msg.minValue, msg.type,
					msg.status, msg.price, msg.maxValue);
		} else {
			currentUser.icon = currentUser.formatIconName(msg.name);
			currentUser.name = msg.url;
			currentUser.sign = msg.icon;
			currentUser.sex = msg.type;
			currentUser.age = msg.status;
			currentUser.level = msg.count;
			currentUser.exp = msg.price;
			currentUser.expmax = msg.minValue;
			currentUser.swachieve = msg.price;
		}

		Config.setUser(currentUser);

		String icon = currentUser.icon;
		icon = icon.substring(icon.lastIndexOf("/") + 1);

		// The avatar is downloaded when the local file is missing or its size differs from
		// msg.level.
		if (!FileUtil.fileExists("/sdcard/socialwe/image/", icon)
				|| FileUtil.getFileSize("/sdcard/socialwe/image/", icon) != msg.level) {
			FileUtil.downloadFile("http://images.example:8068/swimage/image/" + currentUser.icon, "/sdcard/socialwe/image/");
		}

		// params[2] is the password sent by requestLogin. It is stored in LoginStore with the
		// account so the next login view can prefill it.
		String[] params = Config.takeRequestParams(key, 1);

		LoginStore.putLogin(msg.url, params[2], msg.info,
				userId, false);
		if (LoginStore.saveLogins()) {
			System.out.println("login file write done: " + userId);
		}

		System.out.println("login Const.User_ID: " + userId);

		UserFileStore.saveUser(currentUser);

		clearFields();

		dismissProgress();
		dismissDialog();
		// The add flag is set only when this user's game has not yet been uploaded, which triggers
		// the upload-my-game path.
		sendUserMessage(Config.userId, Config.gameId, !currentUser.getUploaded(Config.gameId));
		dialogType = 0;
		if (!silentMode) {
			sendToast(String.format(Config.textWelcome[Config.languageIndex],
					currentUser.name), Toast.LENGTH_SHORT);
		}
		loginHandler.sendMessage(loginHandler.obtainMessage());

		// HomePage opens as a root page unless sourceId is 5.
		if (sourceId != 5) {
			startActivityWithExtras(this, HomePage.class,
					new String[] { "Key_MenuButtonID", "Key_RootPage",
							"Key_Login", "Key_SetResult" }, new String[] { "" + 0,
							"" + true, "" + true, "" + Activity.RESULT_OK }, currentUser,
					currentGame);
		}

		return true;

	}

	@Override
	public boolean comPassword(int key, Task msg) {
		// An error reply carries a negative id and a message, shown in a dialog.
		if (msg.id < 0) {
			dismissProgress();
			dismissDialog();
			sendDialog(Config.textLogin[Config.languageIndex], msg.name, android.R.drawable.ic_dialog_alert);
			return false;
		}
		return true;
	}

	@Override
	public boolean comProfile(int key, Badge msg) {

		dismissProgress();
		dismissDialog();
		// currentUser must be non-null on success, because its fields are overwritten from the
		// reply. Here expmax comes from msg.level and swgold from msg.points.
		if (msg.id < 0) {
			sendToast(msg.name, Toast.LENGTH_SHORT);
			return false;
		}
		Config.userId = msg.id;

		currentUser.id = msg.id;
		currentUser.name = msg.url;
		currentUser.icon = currentUser.formatIconName(msg.name);
		currentUser.sign = msg.icon;
		currentUser.sex = msg.type;
		currentUser.age = msg.status;
		currentUser.level = msg.count;
		currentUser.exp = msg.price;
		currentUser.expmax = msg.level;
		currentUser.swachieve = msg.price;
		currentUser.swgold = msg.points;
		Config.setUser(currentUser);
		UserFileStore.saveUser(currentUser);

		dismissProgress();
		dismissDialog();
		// After saving the updated profile, HomePage opens as a root page.
		startActivityWithExtras(this, HomePage.class, new String[] { "Key_MenuButtonID",
				"Key_RootPage", "Key_SetResult" }, new String[] { "" + 0, "" + true,
				"" + Activity.RESULT_OK }, currentUser, currentGame);

		return true;
	}

	@Override
	public boolean comRegister(int key, Gift msg) {
		int userId = msg.id;
		if (userId < 0) {
			dismissProgress();
			dismissDialog();
			sendDialog(Config.textRegister[Config.languageIndex], msg.name, android.R.drawable.ic_dialog_alert);
			return false;
		}
		Config.userId = userId;

		// A registration always builds a new user, with the same field order as the login reply.
		currentUser = new TableUser(Config.userId, msg.name, msg.url, msg.icon,
				(byte) 1, msg.count, msg.price, msg.minValue, msg.type,
				msg.status, msg.price, msg.maxValue);
		Config.setUser(currentUser);

		// params[2] is the password, because requestRegister records email, password, nickname.
		String[] params = Config.takeRequestParams(key, 2);
		LoginStore.putLogin(msg.url, params[2], msg.info,
				userId, false);

		if (LoginStore.saveLogins()) {
			System.out.println("login file write done: " + userId);
		}
		System.out.println("register Const.User_ID: " + userId);

		UserFileStore.saveUser(currentUser);

		String icon = currentUser.icon;
		icon = icon.substring(icon.lastIndexOf("/") + 1);

		if (!FileUtil.fileExists("/sdcard/socialwe/image/", icon)
				|| FileUtil.getFileSize("/sdcard/socialwe/image/", icon) != msg.level) {
			FileUtil.downloadFile("http://images.example:8068/swimage/image/" + currentUser.icon, "/sdcard/socialwe/image/");
		}

		sendUserMessage(Config.userId, Config.gameId, !currentUser.getUploaded(Config.gameId));
		clearFields();

		dismissProgress();
		dismissDialog();
		dialogType = 0;
		if (sourceId != 5) {
			startActivityWithExtras(this, HomePage.class,
					new String[] { "Key_MenuButtonID", "Key_RootPage",
							"Key_Login", "Key_SetResult" }, new String[] { "" + 0,
							"" + true, "" + true, "" + Activity.RESULT_OK }, currentUser,
					currentGame);
		}
		return true;
	}

	private void sendUserMessage(int userId, String gameId,
			boolean checkAddMyGame) {
		// Posts userid, gameid and the add flag to bundleHandler, which acts on them outside this
		// callback.
		Message msgObj = new Message();
		Bundle data = new Bundle();
		data.putInt("userid", userId);
		data.putString("gameid", gameId);
		data.putBoolean("add", checkAddMyGame);
		msgObj.setData(data);
		bundleHandler.sendMessage(msgObj);
	}

	@Override
	public boolean comSearchSWUser(int key, Deck msg) {
		// Success unless both the id is negative and a title is present; in that case the title is
		// shown as the error. The avatar check uses msg.hands for paths and msg.piles for sizes.
		if (msg.id >= 0 || msg.title == null) {
			for (int i = 0; i < msg.size; i++) {
				String url = (String) msg.hands.get(i);
				url = url.substring(url.lastIndexOf("/") + 1);
				if (!FileUtil.fileExists("/sdcard/socialwe/image/", url)
						|| FileUtil.getFileSize("/sdcard/socialwe/image/", url) != ((Integer) msg.piles
								.get(i)).intValue()) {
					FileUtil.downloadFile("http://images.example:8068/swimage/image/"
							+ msg.hands.get(i), "/sdcard/socialwe/image/");
				}
			}
		} else {
			dismissProgress();
			dismissDialog();
			sendDialog(Config.textLeaderboard[Config.languageIndex], msg.title, android.R.drawable.ic_dialog_alert);
			return false;

		}
		return true;
	}

	@Override
	public boolean comTopPlayers(int key, TopPlayersRequest msg) {
		// Same image check as the other list replies: msg.avatars holds the paths and msg.levels
		// the expected sizes, for msg.count entries.
		if (msg.status >= 0 || msg.error == null) {
			for (int i = 0; i < msg.count; i++) {
				String url = (String) msg.avatars.get(i);
				url = url.substring(url.lastIndexOf("/") + 1);
				if (!FileUtil.fileExists("/sdcard/socialwe/image/", url)
						|| FileUtil.getFileSize("/sdcard/socialwe/image/", url) != ((Integer) msg.levels
								.get(i)).intValue()) {
					FileUtil.downloadFile("http://images.example:8068/swimage/image/"
							+ msg.avatars.get(i), "/sdcard/socialwe/image/");
				}
			}
		} else {
			dismissProgress();
			dismissDialog();
			return false;

		}
		return true;
	}

	@Override
	public boolean comUploadAchieve(int key, Frame msg) {
		dismissProgress();
		dismissDialog();
		if (msg.x < 0) {
			return false;
		}

		sendToast(Config.textAchieveUploaded[Config.languageIndex], Toast.LENGTH_LONG);

		// Each success removes the head of the stored achievements, matching the order
		// requestLogin sent them in.
		AchieveStore.remove(0);
		AchieveStore.save();
		// The level and experience values are copied only when the reply is for the current user.
		if (currentUser != null && currentUser.id == msg.x) {
			currentUser.level = msg.y;
			currentUser.exp = msg.width;
			currentUser.expmax = msg.height;
			UserFileStore.saveUser(currentUser);
			Config.setUser(currentUser);
		}
		return true;
	}

	@Override
	public boolean comUploadAvator(int key, Caption msg) {
		System.out.println("comUploadAvator: " + key);

		try {
			// a numeric answer means the upload succeeded
			Integer.parseInt(msg.text);
			Config.setUser(currentUser);

			UserFileStore.saveUser(currentUser);
			sendRefresh();
			dismissProgress();
			dismissDialog();
		} catch (Exception e) {
			dismissProgress();
			dismissDialog();
			sendDialog(Config.textUploadAvatar[Config.languageIndex], msg.text, android.R.drawable.ic_dialog_alert);
			return false;
		}

		return true;
	}

	@Override
	public boolean comUploadMyGame(int key, Category msg) {
		System.out.println("comUploadMyGame: " + msg.id);

		// params[2] is the game id from requestUploadVisitGame's {"19", userID, gameID}.
		String[] params = Config.takeRequestParams(key, 19);
		// The user is looked up in order: this screen, then Config, then the file stored under
		// Config.userId. If none is found, the game id is not recorded.
		if (currentUser == null) {
			currentUser = Config.getCurrentUser();
		}
		if (currentUser == null) {
			currentUser = UserFileStore.loadUser(Config.userId);
		}

		if (currentUser != null) {
			String id = params[2];
			currentUser.addMyGameID(id);
			UserFileStore.saveUser(currentUser);
		}
		dismissProgress();
		dismissDialog();
		return true;
	}

	@Override
	public boolean comUploadScore(int key, Option msg) {
		dismissProgress();
		dismissDialog();
		if (msg.id < 0) {
			return false;
		}
		{
			// Removes the head of the stored scores, in the order requestLogin queued them.
			LeaderboardStore.removeEntryAt(0);
			LeaderboardStore.saveLeaderboards();
		}
		return true;
	}

	@Override
	public boolean comUploadVisitGame(int key, Notice msg) {
		System.out.println("comUploadVisitGame: " + msg.id + " : " + msg.text);

		dismissProgress();
		dismissDialog();
		// Failure only when the id is negative and a message is present; a negative id without
		// text still returns true.
		if (msg.id < 0 && msg.text != null) {
			return false;
		}
		return true;

	}

	@Override
	public boolean comUrl(int key, Album msg) {
		System.out.println("SWSDK comUrl: " + msg.count);
		if (msg.id < 0) {
			return false;
		}
		// The URL list is rebuilt from this reply. It ends up empty when no entry matches the
		// wanted type.
		Config.urls.clear();

		// keep only the first entry of the wanted type
		int needCom = Config.useTypeOne ? 1 : 2;
		for (int i = 0; i < msg.count; i++) {
			if (((Byte) msg.comments.get(i)).byteValue() != needCom) {
				continue;
			}
			// For the first matching entry the photo URL is added, then the tag URL, skipping
			// empty ones.
			String url = (String) msg.photos.get(i);
			if (url != null && url.length() > 0) {
				Config.urls.add(url);
			}
			url = (String) msg.tags.get(i);
			if (url != null && url.length() > 0) {
				Config.urls.add(url);
			}
			break;
		}

		// A new version number deletes cached images whose names start with "sw", so they are
		// fetched again. The settings are then saved.
		if (msg.id != Config.urlVersion) {
			Config.urlVersion = msg.id;

			FileUtil.deleteFilesWithPrefix("/sdcard/socialwe/image/",
					"sw");
		}

		LoginRecord.saveSettings();

		return true;

	}

	@Override
	public boolean comUserList(int key, UserListRequest msg) {
		// Same image check as comTopPlayers. On an error reply the open dialogs are closed and
		// false is returned without a message.
		if (msg.status >= 0 || msg.error == null) {
			for (int i = 0; i < msg.count; i++) {
				String url = (String) msg.avatars.get(i);
				url = url.substring(url.lastIndexOf("/") + 1);
				if (!FileUtil.fileExists("/sdcard/socialwe/image/", url)
						|| FileUtil.getFileSize("/sdcard/socialwe/image/", url) != ((Integer) msg.levels
								.get(i)).intValue()) {

					FileUtil.downloadFile("http://images.example:8068/swimage/image/"
							+ msg.avatars.get(i), "/sdcard/socialwe/image/");
				}
			}
		} else {
			dismissProgress();
			dismissDialog();
			return false;

		}
		return true;
	}

}
