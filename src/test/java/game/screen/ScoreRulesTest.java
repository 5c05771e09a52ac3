/*
 * Checks the game's bowling score calculation by writing pin counts per ball into the shared game
 * state, setting the turn and running PlayScreen's score pass, then reading per-frame and total
 * scores.
 */
package game.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import game.APP_VAR;
import host.JmeRunner;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(JmeRunner.class)
public class ScoreRulesTest {
  private static APP_VAR.GAME play(int turn, int... hits) {
    APP_VAR.GAME g = APP_VAR.get_app_var().game_2;
    // game_2 is shared between calls, so every ball is reset to -1 (not thrown) before the new
    // pins are written.
    Arrays.fill(g.throw_hit, (byte) -1);
    for (int i = 0; i < hits.length; i++) {
      g.throw_hit[i] = (byte) hits[i];
    }
    g.turn = (byte) turn;
    PlayScreen.InGame_Calc_Score();
    return g;
  }

  @Test
  public void strikesAndSparesTakeTheirBonusBallsOverTenFrames() {
    // Frame one is a strike: 10 plus the next two balls, 7 and 3, gives 20.
    APP_VAR.GAME g = play(10, 10, 7, 3, 9, 0, 10, 0, 8, 8, 2, 0, 6, 10, 10, 10, 8, 1);
    assertArrayEquals(new int[] {20, 19, 9, 18, 8, 10, 6, 30, 28, 19}, Arrays.copyOf(g.score, 10));
    assertEquals(167, g.total_score);
    assertEquals(300, play(10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10).total_score);
  }

  @Test
  public void aStrikeWaitsForItsBonusBalls() {
    APP_VAR.GAME g = play(2, 3, 4, 10, 5);
    assertEquals(7, g.total_score);
    assertEquals(-1, g.score[1]);
  }
}
