/*
 * Shows a modal panel for SMS confirmation (sys.affirmtype 1) or score upload (sys.affirmtype 2),
 * with its content chosen by sys.sms_state. update turns key and pointer releases into changes of
 * sms_state or of screen, and paint draws the text and button labels for the same pair of values.
 * The two switches have to stay in step: a state that shows a button label is a state in which
 * update acts on that button.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.sys;
import game.util.Utility;

import javax.microedition.lcdui.Graphics;

public class AffirmFrameScreen extends BaseScreen {

	/**
	 * 构造
	 */
	public AffirmFrameScreen() {
		super(GameConst.SCREEN_AFFIRMFRAME);
	}

	/**
	 * 初始化
	 */
	public void init() {

	}

	/**
	 * 逻辑
	 */
	public void update() {

		switch (sys.affirmtype) {
		case 1:// 短信确认窗口
			switch (sys.sms_state) {
			case 0:
			case 3:
				// Confirm is key 32 or a release in the left pointer region, and cancel is key 64
				// or the right region. Confirm only moves to state 1, where input is ignored and
				// this screen does not change state itself.
				if (canvas.onKeyReleased(32)
						|| canvas.onPointerReleased(0, 178, 40,
								30)) {

					sys.sms_state = 1; // 确认

				} else if (canvas.onKeyReleased(64)
						|| canvas.onPointerReleased(200, 178, 40,
								30)) {

					sys.sms_state = 0; // 取消
					canvas.removeScreen(this);
				}

				break;
			case 1:
				break;
			case 2:

				// State 2 sets playmode 3, resets sms_state to 0 for the next use and moves to
				// character selection.
				sys.playmode = 3;
				sys.sms_state = 0;
				canvas.transScreen(new ChoiceJaoseScreen()); // 进入角色选择界面
				break;
			default:
				break;
			}
			break;
		case 2:// 积分上传窗口
			if (canvas.onKeyReleased(32)
					|| canvas.onPointerReleased(0, 178, 40,
							30)) {

				// Confirm starts the upload from state 0 or 3, returns to the main menu from state
				// 2, and does nothing in state 1.
				if (sys.sms_state == 0 || sys.sms_state == 3) {
					UpLoadJifen(); // 上传积分
				} else if (sys.sms_state == 2) {
					canvas.transScreen(new MainMenuScreen()); // 返回主界面
				}

			} else if (canvas.onKeyReleased(64)
					|| canvas.onPointerReleased(200, 178, 40,
							30)) {

				// Cancel closes the panel from state 0 and returns to the main menu from state 3;
				// it is ignored in states 1 and 2.
				switch (sys.sms_state) {
				case 0:
					canvas.removeScreen(this);
					break;
				case 3:
					// 跳转返回程序到主界面
					canvas.transScreen(new MainMenuScreen());
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 绘制
	 */
	public void paint(Graphics g) {
		// The panel runs from six font heights above the centre to three below it: with FONT_SIZEB
		// 16, the top is HALF_HEIGHT - 96 and the height is 144.
		GT_Fill_Rect(g, 0, HALF_HEIGHT - FONT_SIZEB * 6, SCREEN_WIDTH,
				FONT_SIZEB * 9, Utility.getColor(14, 124, 164), 0);
		GT_Draw_Rect(g, 0, HALF_HEIGHT - FONT_SIZEB * 6, SCREEN_WIDTH,
				FONT_SIZEB * 9, GT_COLOR_WHITE);

		switch (sys.affirmtype) {

		case 1:
			switch (sys.sms_state) {
			case 0:
				Sys_Draw_Text(g, R.array.STR_AFFIRMFRAME, 5,
						INFO_LINE_SPACE, HALF_WIDTH, HALF_HEIGHT - 75,
						GT_COLOR_YELLOW, GT_COLOR_BLACK);
				// The labels drawn at x 4 and 204, y 183, sit at the pointer regions tested in
				// update.
				Common_Strock_String(g, 0, 4, 183,
						GT_COLOR_YELLOW, GT_COLOR_BLACK, 68);
				Common_Strock_String(g, 2, 204,
						183, GT_COLOR_YELLOW, GT_COLOR_BLACK,
						68);
				break;
			case 1:
				// State 1 draws no button labels, because update ignores input in that state.
				Sys_Draw_Text(g, 51, 1, INFO_LINE_SPACE,
						HALF_WIDTH, HALF_HEIGHT - 20,
						GT_COLOR_YELLOW, GT_COLOR_BLACK);
				break;
			case 2:
				Sys_Draw_Text(g, 52, 1, INFO_LINE_SPACE,
						HALF_WIDTH - 10, HALF_HEIGHT - 20,
						GT_COLOR_YELLOW, GT_COLOR_BLACK);
				break;
			case 3:
				Sys_Draw_Text(g, 53, 1, INFO_LINE_SPACE,
						HALF_WIDTH - 10, HALF_HEIGHT - 20,
						GT_COLOR_YELLOW, GT_COLOR_BLACK);
				Common_Strock_String(g, 0, 4, 183,
						GT_COLOR_YELLOW, GT_COLOR_BLACK, 68);
				Common_Strock_String(g, 2, 204,
						183, GT_COLOR_YELLOW, GT_COLOR_BLACK,
						68);
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (sys.sms_state) {
			case 0:
				Sys_Draw_Text(g, 49, 2, INFO_LINE_SPACE,
						HALF_WIDTH, HALF_HEIGHT - 55, GT_COLOR_YELLOW,
						GT_COLOR_BLACK);
				Common_Strock_String(g, 0, 4, 183,
						GT_COLOR_YELLOW, GT_COLOR_BLACK, 68);
				Common_Strock_String(g, 2, 204,
						183, GT_COLOR_YELLOW, GT_COLOR_BLACK,
						68);
				break;
			case 1:
				Sys_Draw_Text(g, 54, 1, INFO_LINE_SPACE,
						HALF_WIDTH, HALF_HEIGHT - 20,
						GT_COLOR_YELLOW, GT_COLOR_BLACK);
				break;
			case 2:
				Sys_Draw_Text(g, 58, 3, INFO_LINE_SPACE,
						HALF_WIDTH, HALF_HEIGHT - 50,
						GT_COLOR_YELLOW, GT_COLOR_BLACK);
				// Only the confirm label is drawn here, because update ignores cancel in state 2.
				Common_Strock_String(g, 0, 4, 183,
						GT_COLOR_YELLOW, GT_COLOR_BLACK, 68);
				break;
			case 3:
				Sys_Draw_Text(g, 61, 2, INFO_LINE_SPACE,
						HALF_WIDTH - 10, HALF_HEIGHT - 30,
						GT_COLOR_YELLOW, GT_COLOR_BLACK);
				Common_Strock_String(g, 0, 4, 183,
						GT_COLOR_YELLOW, GT_COLOR_BLACK, 68);
				Common_Strock_String(g, 2, 204,
						183, GT_COLOR_YELLOW, GT_COLOR_BLACK,
						68);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 清除资源
	 */
	public void clear() {
	}

}
