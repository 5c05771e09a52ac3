/*
 * Handles Bluetooth events for a two-player match and works on either the client or the server
 * side. GT_S2CALLBACK_EVENT dispatches on the event type, then on the first payload byte as a
 * GameConst message ID, and updates the sys fields, the shared APP_VAR game_2 state and the active
 * screen. Losing a connection shows a connection-lost box or restarts client mode, depending on
 * which screen is showing. A static ring of 16 Bowling_bt_Event slots is filled by
 * bowling_bt_addEvent and drained oldest-first by bowling_bt_getEvent, and InGame_Calc_Score2
 * recomputes player 2's frame scores.
 */
package game;

import game.engine.bt.BluetoothService;
import game.screen.BaseScreen;
import game.screen.PlayScreen;

public class BTService extends BluetoothService {

	public BTService(String id, int second) {
		super(id, second);
	}

	/**
	 * Fixed capacity of the event ring; both index wraps use this value.
	 */
	private static final byte BLQII_BT_EVENT_MAX = 16;
	public static Bowling_bt_Event bowling_bt_eventList[] = new Bowling_bt_Event[BLQII_BT_EVENT_MAX];
	/**
	 * Write position in the ring; it wraps back to 0 after slot 15.
	 */
	public static int bowling_bt_flag = 0;
	/**
	 * Number of queued events not yet read, from 0 to 16.
	 */
	public static int bowling_bt_c = 0;

	@Override
	public void GT_S2CALLBACK_ACCEPTDELEGATE(int arg0) {
	}

	@Override
	public void GT_S2CALLBACK_EVENT(byte event, int id, byte[] buf) {
		// datalen stays 0 for a null buf, so the length checks in MSG_SCORE and MSG_GAME_END
		// reject it.
		int datalen = 0;
		if (buf != null) {
			datalen = buf.length;
		}

		switch (event) {
		case GT_S2_C_EVENT_DISCONNECTED: {
			// The client socket is closed first. Then the loading screen also clears iscontinue,
			// the game and connect screens only show the connection-lost box, and server choice
			// tries client mode again and reports an error only if that fails.
			GT_S2CloseClient();
			switch (BaseScreen.Screen_GetActive()) {
			case GameConst.SCREEN_LOADING: {
				sys.iscontinue = false;
				sys.msgnumber = GameConst.CONNECT_LOSE;
				BaseScreen.Screen_Append(GameConst.SCREEN_MSGBOX);
				break;
			}
			case GameConst.SCREEN_GAME:
			case GameConst.SCREEN_CONNECT: {
				sys.msgnumber = GameConst.CONNECT_LOSE;
				BaseScreen.Screen_Append(GameConst.SCREEN_MSGBOX);
				break;
			}
			case GameConst.SCREEN_CHOICESERVER: {
				if (GT_S2Start(GT_S2_CLIENT_MODE) == GT_S2_ERROR) {
					sys.msgnumber = GameConst.CLIENTCREATE_ERROR;
					BaseScreen.Screen_Append(GameConst.SCREEN_MSGBOX);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case GT_S2_C_EVENT_RECV: {
			// The first byte is a message ID, and the bytes after it are that message's arguments.
			switch (buf[0])
			{
			case GameConst.MSG_INFO_ID:
				sys.player2name = buf[1];
				// Handshake on the client side: store the peer's name byte, move to the connect
				// screen, then answer with this side's own MSG_INFO_ID.
				BaseScreen.Blqii_a_Trans_Screen(GameConst.SCREEN_CONNECT);
				BaseScreen.SendMsg(GameConst.MSG_INFO_ID);
				break;
			case GameConst.MSG_START_GAME:
				Blqii_a_Trans_Screen(GameConst.SCREEN_LOADING);
				break;
			case GameConst.MSG_SCORE:
				// Bytes 1 to 3 carry the throw count, the pins hit and the turn; the count must be
				// 1 to 21 so that count minus 1 indexes throw_hit2. Example: {MSG_SCORE, 3, 7, 2}
				// stores 7 in throw_hit2[2], sets turn2 to 2 and rescores.
				if (datalen < 4 || buf[1] < 1 || buf[1] > APP_VAR.get_app_var().game_2.throw_hit2.length) {
					break;
				}
				APP_VAR.get_app_var().game_2.throw_count2 = buf[1];
				APP_VAR.get_app_var().game_2.throw_hit2[APP_VAR.get_app_var().game_2.throw_count2 - 1] = buf[2];
				APP_VAR.get_app_var().game_2.turn2 = buf[3];
				InGame_Calc_Score2();
				break;
			case GameConst.MSG_NEXT_NTY:
				// A nonzero local throw_count advances to the next turn; zero resets the play
				// state instead.
				if(APP_VAR.get_app_var().game_2.throw_count > 0){
					PlayScreen.GoToNextTurn();
				}else{
					PlayScreen.InGame_TransState(PlayScreen.GS_RESET);
				}
				break;
			case GameConst.MSG_GAME_END:
				if (datalen < 7) {
					break;
				}
				// Bytes 1 to 3 sum to the peer's total and bytes 4 to 6 to the local total, and
				// each byte is signed, so a total above 127 is split across its three bytes.
				// Example: 100, 90 and 10 give 200.
				APP_VAR.get_app_var().game_2.total_score2 = buf[1] + buf[2] + buf[3];
				APP_VAR.get_app_var().game_2.total_score = buf[4] + buf[5] + buf[6];
				//游戏结束
                PlayScreen.InGame_TransState(PlayScreen.GS_SHOWRESULT);
                break;
			// A server that announces it is closing gets the same handling as a client-side
			// disconnect.
			case GameConst.MSG_CLOSE_SEVER:
				GT_S2CloseClient();
				switch (BaseScreen.Screen_GetActive()) {
				case GameConst.SCREEN_LOADING: {
					sys.iscontinue = false;
					sys.msgnumber = GameConst.CONNECT_LOSE;
					BaseScreen.Screen_Append(GameConst.SCREEN_MSGBOX);
				}
					break;
				case GameConst.SCREEN_GAME:
				case GameConst.SCREEN_CONNECT: {
					sys.msgnumber = GameConst.CONNECT_LOSE;
					BaseScreen.Screen_Append(GameConst.SCREEN_MSGBOX);
				}
					break;
				case GameConst.SCREEN_CHOICESERVER: {
					if (GT_S2Start(GT_S2_CLIENT_MODE) == GT_S2_ERROR) {
						sys.msgnumber = GameConst.CLIENTCREATE_ERROR;
						BaseScreen.Screen_Append(GameConst.SCREEN_MSGBOX);
					}
				}
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
			break;
		case GT_S2_S_EVENT_RECV: {
			switch (buf[0]) {
			case GameConst.MSG_INFO_ID:
				sys.player2name = buf[1];
				// On the server side, storing the peer's name finishes the handshake that began
				// when the client connected.
				GT_S2HideServer();
				break;
			case GameConst.MSG_SCORE:
				if (datalen < 4 || buf[1] < 1 || buf[1] > APP_VAR.get_app_var().game_2.throw_hit2.length) {
					break;
				}
				APP_VAR.get_app_var().game_2.throw_count2 = buf[1];
				APP_VAR.get_app_var().game_2.throw_hit2[APP_VAR.get_app_var().game_2.throw_count2 - 1] = buf[2];
				APP_VAR.get_app_var().game_2.turn2 = buf[3];
				InGame_Calc_Score2();
				break;
			case GameConst.MSG_NEXT_NTY:
				PlayScreen.GoToNextTurn();
				break;
			// Sets sys.iscontinue, the same flag that the disconnect paths clear.
			case GameConst.MSG_READY:
				sys.iscontinue = true;
				break;
			default:
				break;
			}
		}
			break;
		// When the server loses its client during connect, it clears the peer's name and
		// iscontinue and shows the server again instead of opening a message box.
		case GT_S2_S_EVENT_CLIENT_DISCONNECTED: {
			switch (BaseScreen.Screen_GetActive()) {
			case GameConst.SCREEN_LOADING: {
				sys.iscontinue = false;
				sys.msgnumber = GameConst.CONNECT_LOSE;
				BaseScreen.Screen_Append(GameConst.SCREEN_MSGBOX);
			}
				break;
			case GameConst.SCREEN_GAME:
				sys.msgnumber = GameConst.CONNECT_LOSE;
				BaseScreen.Screen_Append(GameConst.SCREEN_MSGBOX);
				break;
			case GameConst.SCREEN_CONNECT: {
				sys.player2name = 0;
				sys.iscontinue = false;
				GT_S2ShowServer();
			}
				break;
			default:
				break;
			}
		}
			break;
		case GT_S2_S_EVENT_CLIENT_CONNECTED:
			// A new client triggers this side's MSG_INFO_ID, which the client answers with its
			// own.
			GT_S2HideServer();
			BaseScreen.SendMsg(GameConst.MSG_INFO_ID);
			break;
		default:
			break;
		}

	}

	/**
	 * Returns 0 without sending anything.
	 */
	public int GT_S2SendData(int socket, int event, byte[] data) {
		return 0;
	}

	/**
	 * Only receive events are queued. Up to four bytes after the command byte are copied, so a
	 * shorter buffer leaves later arg entries at zero and a longer one is cut off.
	 */
	private void bowling_bt_callback(byte event, int id, byte[] buffer, int datalen) {
		Bowling_bt_Event temp;
		if (event == GT_S2_S_EVENT_RECV
				|| event == GT_S2_C_EVENT_RECV
				) {
			temp = new Bowling_bt_Event();
			temp.cmd = buffer[0];
			for (int i = 1; i < buffer.length && i <= temp.arg.length; i++) {
				temp.arg[i - 1] = buffer[i];
			}
			bowling_bt_addEvent(temp);
		}
	}

	/**
	 * The fields are copied into a reused slot rather than storing the passed object. It returns 0
	 * when the event is queued, or 1 when all 16 slots are full and the event is dropped.
	 */
	private int bowling_bt_addEvent(Bowling_bt_Event file) {
		if (bowling_bt_c < BLQII_BT_EVENT_MAX) {
			if (bowling_bt_eventList[bowling_bt_flag] == null) {
				bowling_bt_eventList[bowling_bt_flag] = new Bowling_bt_Event();
			}
			bowling_bt_eventList[bowling_bt_flag].cmd = file.cmd;
			for (int i = 0; i < bowling_bt_eventList[bowling_bt_flag].arg.length; i++) {
				bowling_bt_eventList[bowling_bt_flag].arg[i] = file.arg[i];
			}
			bowling_bt_flag++;
			bowling_bt_c++;
			if (bowling_bt_flag >= BLQII_BT_EVENT_MAX)
				bowling_bt_flag -= BLQII_BT_EVENT_MAX;
			return 0;
		}

		return 1;
	}

	/**
	 * Empties the queue by resetting both counters; the slot objects are kept for reuse.
	 */
	public static void bowling_bt_clear() {
		bowling_bt_flag = 0;
		bowling_bt_c = 0;
	}

	public static Bowling_bt_Event bowling_bt_getEvent() {
		// ring buffer: oldest entry sits bowling_bt_c slots behind the write position
		Bowling_bt_Event event = null;
		// Example: with flag 2 and count 5, cur is -3, which wraps to 13, the oldest slot.
		int cur = bowling_bt_flag - bowling_bt_c;
		if (bowling_bt_c > 0) {
			if (cur < 0) {
				cur += BLQII_BT_EVENT_MAX;
			}
			bowling_bt_c--;
			// Returns the slot object itself, which a later add overwrites once the ring wraps.
			event = bowling_bt_eventList[cur];
		}
		return event;
	}

	private boolean Blqii_a_IS_Active_Screen(int screenid)
	{
		// Returns false when there is no canvas or no active screen; otherwise it compares the
		// active screen's screenId.
		if (null == Bowling.getBowlingCanvas()) {
			return false;
		}
		if (null == Bowling.getBowlingCanvas().getActiveScreen()) {
			return false;
		}
		if (Bowling.getBowlingCanvas().getActiveScreen().screenId == screenid) {
			return true;
		} else {
			return false;
		}
	}

	private void Blqii_a_Trans_Screen(int id) {
		// Requires the canvas to exist; it looks up the screen object by ID and passes it to
		// transScreen.
		Bowling.getBowlingCanvas().transScreen(BaseScreen.getGameScreen(id));
	}

	//result/in game

	void InGame_Calc_Score2()
	{
		// Every frame score starts at -1 and the total at 0. Then each frame below turn2 adds two
		// throws, plus the next throw when those reach 10. Scoring stops at the first frame whose
		// needed throws are negative or past the array, leaving later frames at -1.
		int score = 0;
		int idx = 0;
		int turn = 0;

		for(int i = 0; i < 10; ++i)
		{
			APP_VAR.get_app_var().game_2.score2[i] = -1;
		}
		APP_VAR.get_app_var().game_2.total_score2 = 0;

		for(turn = 0; turn < APP_VAR.get_app_var().game_2.turn2 && turn < APP_VAR.get_app_var().game_2.score2.length; ++turn)
		{
			if(idx + 1 >= APP_VAR.get_app_var().game_2.throw_hit2.length || APP_VAR.get_app_var().game_2.throw_hit2[idx] < 0 || APP_VAR.get_app_var().game_2.throw_hit2[idx + 1] < 0)
			{
				break;
			}

			score = APP_VAR.get_app_var().game_2.throw_hit2[idx] + APP_VAR.get_app_var().game_2.throw_hit2[idx + 1];

			// A strike or a spare adds the following throw as its bonus.
			if(score >= 10)
			{
				if(idx + 2 >= APP_VAR.get_app_var().game_2.throw_hit2.length || APP_VAR.get_app_var().game_2.throw_hit2[idx + 2] < 0)
				{
					break;
				}

				score += APP_VAR.get_app_var().game_2.throw_hit2[idx + 2];
			}

			// A strike uses one slot and any other frame uses two. Example: hits 10, 3, 4 score
			// frame one as 17, then frame two starts at index 1 and scores 3 + 4 = 7.
			idx += APP_VAR.get_app_var().game_2.throw_hit2[idx] == 10 ? 1 : 2;

			APP_VAR.get_app_var().game_2.score2[turn] = score;
			APP_VAR.get_app_var().game_2.total_score2 += score;
		}

	}
}
