/*
 * Checks BTDataStructure's byte layout: a four-byte length, then type, sender, receiver and data.
 */
package game.engine.bt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import host.JmeRunner;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(JmeRunner.class)
public class WireFormatTest {
  @Test public void controlPacketHasLengthThreeAndNoData() {
    byte[] req = new BTDataStructure(BTDataStructure.MSG_ReqConnect, -1, 0).toByteArray();
    // Length 3 covers the type 0x81 (-127), the sender 0xFF (-1) and the receiver 0.
    assertArrayEquals(new byte[] {0, 0, 0, 3, (byte) 0x81, (byte) 0xFF, 0}, req);
  }

  @Test public void gamePacketRoundTripsThroughTheReader() {
    byte[] payload = new byte[128];
    payload[0] = 3; payload[1] = 1; payload[2] = 9;
    byte[] wire = new BTDataStructure(2, 0, 1, payload).toByteArray();
    // 3 header bytes plus 128 data bytes give 131, which fits in the last length byte.
    assertEquals(131, wire[3] & 0xFF);
    // The reading constructor takes the packet without its four-byte length prefix.
    BTDataStructure back = new BTDataStructure(Arrays.copyOfRange(wire, 4, wire.length));
    assertEquals(2, back.getMsgType());
    assertEquals(0, back.sender);
    assertEquals(1, back.receiver);
    assertArrayEquals(payload, back.getData());
  }
}
