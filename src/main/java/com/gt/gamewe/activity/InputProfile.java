/*
 * Edits a single profile field, or three labelled fields when inputType is 4, as a one-column
 * form. onCreate reads Key_Input into inputType and Key_Title into the title, then calls buildRow
 * for each row; buildRow creates the matching EditText and keeps it in editFields. showPage
 * receives InputProfileClickListener for the page action. comPassword handles a server reply by
 * updating or creating currentUser from the Task and saving login and user data. It then calls
 * finishWithResult, which starts EditProfile and closes this screen.
 */
package com.gt.gamewe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.Utils;
import com.gt.socialwe.model.Task;
import com.gt.socialwe.storage.LoginStore;
import com.gt.socialwe.storage.UserFileStore;
import com.gt.socialwe.table.TableUser;

public class InputProfile extends BaseActivity {
    /**
     * Sized for the three-row form used when inputType is 4; the single-field forms use index 0
     * only.
     */
    EditText[] editFields = new EditText[3];
    /**
     * Selects the form: 0 edits sign, 1 edits name, 3 edits age, and 4 shows three labelled rows.
     * It stays 0 when the extra is missing or not a number.
     */
    int inputType = 0;

    public InputProfile() {
        this.sourceId = 18;
    }

    /**
     * Builds a label and field row for slot i; column 1 (the field) stretches to fill the width.
     * The kind passed to createEditText depends on inputType: 0 gives 5, 1 gives 6, 3 gives 4 and
     * 4 gives 2. onCreate calls this only for those same four inputType values.
     */
    private View buildRow(Context context, int i, String label, String value, String background) {
        TableLayout tableLayout = new TableLayout(context);
        TableRow tableRow = new TableRow(context);
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setTextColor(Config.subTextColor);
        addViewWithMargins(tableRow, textView, Config.padding, Config.padding, Config.padding, Config.padding);
        switch (this.inputType) {
            case 0:
                this.editFields[i] = createEditText(context, 5);
                break;
            case 1:
                this.editFields[i] = createEditText(context, 6);
                break;
            case 3:
                this.editFields[i] = createEditText(context, 4);
                break;
            case 4:
                this.editFields[i] = createEditText(context, 2);
                break;
        }
        // For inputType 4 the value is null, and TextView.setText treats null as empty text.
        this.editFields[i].setText(value);
        this.editFields[i].setTextColor(Config.textColor);
        // With its own background removed, the field shows the table background set from the
        // background image below.
        this.editFields[i].setBackgroundDrawable(null);
        ((InputMethodManager) this.editFields[i].getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        addViewWithMargins(tableRow, this.editFields[i], Config.padding, Config.padding, Config.padding, Config.padding);
        tableRow.setGravity(Gravity.CENTER_VERTICAL);
        tableLayout.addView(tableRow);
        tableLayout.setColumnStretchable(1, true);
        tableLayout.setGravity(Gravity.CENTER_VERTICAL);
        tableLayout.setBackgroundDrawable(Utils.toDrawable(loadImage(background)));
        return tableLayout;
    }
    /**
     * Sets result code -3, then starts EditProfile with the menu button id, the current user and
     * the current game before closing this screen.
     */
    protected final void finishWithResult() {
        setResult(-3);

        startActivityWithExtras(this, EditProfile.class, new String[]{"Key_MenuButtonID"}, new String[]{String.valueOf(this.menuButtonId)}, this.currentUser, this.currentGame);

        finish();
    }

    @Override
    public boolean comPassword(int i, Task task) {
        // Runs only when the base class accepts the reply.
        if (super.comPassword(i, task)) {
            int userId = task.id;
            // The global id is replaced first, so loadUser reads the stored record for the id in
            // this reply.
            Config.userId = userId;
            currentUser = UserFileStore.loadUser(Config.userId);
            if (currentUser == null) {
                // With no stored user, a new TableUser is built from the task fields, using the
                // constant byte 1 and a final 0; task.price fills two of its arguments.
                currentUser = new TableUser(userId, task.name, task.url, task.icon, (byte) 1, task.count, task.price, task.level, task.type, task.status, task.price, 0);
            } else {
                // For an existing user, fields are overwritten in the same order used to create
                // one, except that the icon name passes through formatIconName.
                currentUser.icon = currentUser.formatIconName(task.name);
                currentUser.name = task.url;
                currentUser.sign = task.icon;
                currentUser.sex = task.type;
                currentUser.age = task.status;
                currentUser.level = task.count;
                currentUser.exp = task.price;
                currentUser.expmax = task.level;
                currentUser.swachieve = task.price;
                // swgold is reset to 0 on every reply, matching the 0 given to a newly created
                // user.
                currentUser.swgold = 0;
            }
            Config.setUser(currentUser);
            // Fetches the parameters recorded for request i; element 3 is stored with the login.
            String[] splitFields = Config.takeRequestParams(i, 16);
            // The login entry is keyed by task.url and holds task.info and the user id; the final
            // false is passed to LoginStore as given.
            LoginStore.putLogin(task.url, splitFields[3], task.info, userId, false);
            // saveLogins reports success as a boolean; on failure only the log line is skipped,
            // and the user is still saved and the screen finished.
            if (LoginStore.saveLogins()) {
                System.out.println("login file write done: " + userId);
            }
            System.out.println("login Const.User_ID: " + userId);
            UserFileStore.saveUser(currentUser);
            // Progress is dismissed before finishWithResult starts the next screen and finishes
            // this one.
            dismissProgress();
            finishWithResult();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // A null or non-numeric Key_Input throws inside parseInt; the empty catch keeps inputType
        // at 0.
        try {
            this.inputType = Integer.parseInt(intent.getStringExtra("Key_Input"));
        } catch (Exception e) {
        }
        setTitle(intent.getStringExtra("Key_Title"));
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Cases 0, 1 and 3 read currentUser, so it must be non-null here; any value other than 0,
        // 1, 3 or 4 adds no rows.
        switch (this.inputType) {
            case 0:
                addViewWithMargins(linearLayout, buildRow(this, 0, getTitle().toString(), this.currentUser.sign, buttonImageName(1, 0, true)), Config.padding, Config.padding, Config.padding, Config.padding);
                break;
            case 1:
                addViewWithMargins(linearLayout, buildRow(this, 0, getTitle().toString(), this.currentUser.name, buttonImageName(1, 0, true)), Config.padding, Config.padding, Config.padding, Config.padding);
                break;
            case 3:
                addViewWithMargins(linearLayout, buildRow(this, 0, getTitle().toString(), String.valueOf(this.currentUser.age), buttonImageName(1, 0, true)), Config.padding, Config.padding, Config.padding, Config.padding);
                break;
            case 4:
                // The three rows have margins only at the top of the first and the bottom of the
                // last, so they form one block; each row uses its own background index, 0 to 2.
                addViewWithMargins(linearLayout, buildRow(this, 0, Config.labels1[Config.languageIndex], null, buttonImageName(3, 0, true)), Config.padding, Config.padding, Config.padding, 0);
                addViewWithMargins(linearLayout, buildRow(this, 1, Config.labels2[Config.languageIndex], null, buttonImageName(3, 1, true)), Config.padding, 0, Config.padding, 0);
                addViewWithMargins(linearLayout, buildRow(this, 2, Config.labels3[Config.languageIndex], null, buttonImageName(3, 2, true)), Config.padding, 0, Config.padding, Config.padding);
                break;
        }
        scrollView.addView(linearLayout);
        // The three-row form gets a different hint text from the single-field forms.
        showPage(this, scrollView, Config.backText[Config.languageIndex], getTitle().toString(), this.inputType == 4 ? Config.sexHints[Config.languageIndex] : Config.defaultHints[Config.languageIndex], new InputProfileClickListener(this));
    }
}
