import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs in the order a player meets them: each test goes on from the state the one before left,
 * since Game keeps one window and its world in static fields. The test plays the server itself,
 * one reply per frame, so the client's connection thread waits on the test between frames.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
  static ServerSocket server;
  static DataInputStream in;
  static OutputStream out;
  /**
   * The largest relx a step can reach: cMove steps from one below it and expects to stop exactly
   * here.
   */
  static int edge = Game.lsize * 2 - Game.w;

  static void waitFor(BooleanSupplier done, long ms) throws Exception
  {
    long end = System.currentTimeMillis() + ms;
    while(!done.getAsBoolean())
    {
      // Failing inside the loop ends the test at the deadline instead of letting it hang.
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(5);
    }
  }

  /** Waits until the value has stayed the same for a while, then returns it. */
  static int settle(IntSupplier v) throws Exception
  {
    int last;
    do
    {
      last = v.getAsInt();
      // A value unchanged across 200 ms counts as settled, so a pause longer than that would be
      // read too early.
      Thread.sleep(200);
    } while(v.getAsInt() != last);
    return last;
  }

  static byte[] frame() throws Exception
  {
    // Frames are 11 bytes: x high and low, y high and low, then byte 9 names the tagged player and
    // byte 10 is 1 on a tag.
    byte[] f = new byte[11];
    in.readFully(f);
    return f;
  }

  /** Sends one reply and returns the next frame, which the client writes once it has read the reply. */
  static byte[] answer(int... reply) throws Exception
  {
    // write(int) sends only the low 8 bits, so every reply value must be 0 to 255 and callers
    // split coordinates as x / 256, x % 256.
    for(int b : reply)
      out.write(b);
    return frame();
  }

  static void key(int code, boolean down)
  {
    // The handler is called directly, not through the event queue, so the key state has changed
    // when this returns.
    KeyEvent e = new KeyEvent(Game.frame, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    if(down)
      Game.kh.keyPressed(e);
    else
      Game.kh.keyReleased(e);
  }

  static void click(int slot) throws Exception
  {
    Component b = HudPanel.buttons[slot];
    // invokeAndWait makes the click's handling finish before the test reads the counts.
    SwingUtilities.invokeAndWait(() -> {
      b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 8, 8, 1, false, MouseEvent.BUTTON1));
      b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 8, 8, 1, false, MouseEvent.BUTTON1));
    });
  }

  /** Cuts the running effect short by waking the effect thread from each of its one-second sleeps. */
  static void endEffect() throws Exception
  {
    waitFor(() -> EffectManager.active, 1000);
    // Each interrupt wakes only one sleep, so it is sent again on every poll until the effect
    // ends.
    waitFor(() -> { Game.em.t.interrupt(); return !EffectManager.active; }, 2000);
  }

  static void enter(String ip) throws Exception
  {
    // invokeLater returns at once, so the caller can go on to accept the connection the action
    // opens.
    SwingUtilities.invokeLater(() -> {
      Game.ipinput.ipField.setText(ip);
      Game.ipinput.ipField.postActionEvent();
    });
  }

  static void assertPlaced(int seed)
  {
    // The draws must be replayed in the same order, x then y for each object. Each run of six
    // objects shares one type.
    Random r = new Random(seed);
    for(int i = 0; i < Game.numObj; i++)
    {
      assertEquals(i / 6, Game.objs[i].objectType);
      assertEquals(-r.nextInt(Game.lsize), Game.objs[i].x);
      assertEquals(-r.nextInt(Game.lsize), Game.objs[i].y);
    }
  }

  @Test
  public void aStart()
  {
    new Game();
    for(Object img : new Object[] {Game.player, Game.playerIn, Game.objects, Game.land, Game.items, Game.logo})
      assertNotNull(img);
    assertTrue(Game.frame.isShowing());
    assertTrue(Game.ipinput.ipField.isShowing());
  }

  @Test
  public void bConnect() throws Exception
  {
    server = new ServerSocket(44440, 8, InetAddress.getByName("127.0.0.1"));
    enter("127.0.0.1");
    Socket client = server.accept();
    // Without the timeout, a frame that never comes would block readFully forever.
    client.setSoTimeout(5000);
    in = new DataInputStream(client.getInputStream());
    out = client.getOutputStream();
    // The first byte sent is the seed.
    out.write(42);
    waitFor(() -> Game.map != null, 5000);
    frame();
    assertEquals(42, Game.seed);
    assertPlaced(42);
    assertFalse(Game.ipinput.isShowing());
    assertTrue(Game.p1.isShowing() && Game.hud.isShowing());
  }

  @Test
  public void cMove() throws Exception
  {
    key(KeyEvent.VK_A, true);
    waitFor(() -> Game.relx > 20, 2000);
    key(KeyEvent.VK_A, false);
    key(KeyEvent.VK_D, true);
    assertEquals(0, settle(() -> Game.relx));
    key(KeyEvent.VK_D, false);
    key(KeyEvent.VK_W, true);
    waitFor(() -> Game.rely > 20, 2000);
    key(KeyEvent.VK_W, false);
    int y = settle(() -> Game.rely);
    assertEquals("x: 0| y: " + y, HudPanel.co.getText());
    key(KeyEvent.VK_S, true);
    assertEquals(0, settle(() -> Game.rely));
    key(KeyEvent.VK_S, false);
    // From just inside the far edge, a step stops on it.
    Game.relx = edge - 1;
    key(KeyEvent.VK_A, true);
    assertEquals(edge, settle(() -> Game.relx));
    key(KeyEvent.VK_A, false);
  }

  @Test
  public void dEmote() throws Exception
  {
    key(KeyEvent.VK_1, true);
    waitFor(() -> Game.p1.animRow == 2, 1000);
    key(KeyEvent.VK_D, true);
    int x = Game.relx;
    Thread.sleep(200);
    assertEquals(x, Game.relx);
    key(KeyEvent.VK_1, false);
    waitFor(() -> Game.relx < x, 2000);
    key(KeyEvent.VK_D, false);
    key(KeyEvent.VK_2, true);
    waitFor(() -> Game.p1.animRow == 3, 1000);
    key(KeyEvent.VK_2, false);
    waitFor(() -> Game.p1.animRow == 0, 2000);
  }

  @Test
  public void eSkin()
  {
    key(KeyEvent.VK_LEFT, true);
    assertEquals(Game.numSkins - 1, Game.skin);
    key(KeyEvent.VK_RIGHT, true);
    assertEquals(0, Game.skin);
    key(KeyEvent.VK_RIGHT, true);
    assertEquals(1, Game.skin);
  }

  @Test
  public void fOtherPlayers() throws Exception
  {
    // Player 3 at 300,200, skin 5, frame 2, row 1, not it, tiny.
    answer(1, 3, 1, 44, 0, 200, 5, 2, 1, 0, 1, 0);
    // The reply is a count, then per player id, x high, x low, y high, y low, skin, frame, row,
    // it, tiny, then a status byte; 1 * 256 + 44 gives x 300.
    OtherPlayer o = Game.op[3];
    assertTrue(o.active);
    assertEquals(Arrays.asList(300, 200, 5, 2, 1, 1, Game.size / 4), Arrays.asList(o.x, o.y, o.skin, o.animFrame, o.animRow, o.direction, o.size));
    // On screen, a player sits at w / 2 - size / 2 - x + relx.
    waitFor(() -> o.getX() == Game.w / 2 - o.size / 2 - 300 + Game.relx, 1000);
    // Back to x 100 at full size, and player 4's departure record.
    answer(2, 3, 0, 100, 0, 200, 5, 2, 1, 0, 0, 4, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0);
    assertEquals(Arrays.asList(100, 0, Game.size), Arrays.asList(o.x, o.direction, o.size));
    assertFalse(Game.op[4].active);
  }

  @Test
  public void gTag() throws Exception
  {
    // A reply with no players and status 1 makes this player it; status 2 makes it not it.
    answer(0, 1);
    assertEquals(1, Game.p1.it);
    assertEquals("You're it, go get them!", Game.alert.alert.getText());
    waitFor(() -> Game.alert.getY() > 0, 2000);
    waitFor(() -> HudPanel.gameTimer.time.getText().equals("4:59"), 3000);
    // While it, the step doubles: from 0 the offset passes multiples of 4 alone.
    Game.relx = 0;
    key(KeyEvent.VK_A, true);
    // The check runs inside the poll so that every sampled offset is tested, not just the last.
    waitFor(() -> { assertEquals(0, Game.relx % 4); return Game.relx > 40; }, 2000);
    key(KeyEvent.VK_A, false);
    // Player 5 stands on the local player.
    int x = settle(() -> Game.relx), y = Game.rely;
    byte[] f = answer(1, 5, x / 256, x % 256, y / 256, y % 256, 0, 0, 0, 0, 0, 0);
    long end = System.currentTimeMillis() + 2000;
    // The tag can come some frames later, so empty replies are sent until byte 10 is 1 or time
    // runs out.
    while(f[10] != 1 && System.currentTimeMillis() < end)
      f = answer(0, 0);
    // Java bytes are signed, so a value over 127 reads negative without & 255.
    assertEquals(Arrays.asList(x / 256, x % 256, y / 256, y % 256, 5, 1), Arrays.asList(f[0] & 255, f[1] & 255, f[2] & 255, f[3] & 255, (int)f[9], (int)f[10]));
    assertEquals(0, Game.p1.it);
    // Made it again while still touching: no second tag until the touch ends.
    answer(0, 1);
    end = System.currentTimeMillis() + 300;
    while(System.currentTimeMillis() < end)
      assertEquals(0, answer(0, 0)[10]);
    assertEquals(1, Game.p1.it);
    // Player 5 walks far off, and this player is made not it.
    answer(1, 5, 200, 0, 200, 0, 0, 0, 0, 0, 0, 2);
    assertEquals(0, Game.p1.it);
    assertEquals("You're not it, run for it!", Game.alert.alert.getText());
  }

  @Test
  public void hItems() throws Exception
  {
    // Speed, run to its end; a second slot is refused while it runs.
    click(0);
    waitFor(() -> Game.p1.spd == 4, 1000);
    assertEquals(Color.RED, HudPanel.effectTimer.bkgdChanger);
    click(1);
    // The refused click on slot 1 must not use one up.
    assertEquals(Arrays.asList(1, 2), Arrays.asList(HudPanel.buttons[0].amount, HudPanel.buttons[1].amount));
    waitFor(() -> HudPanel.effectTimer.time.getText().equals("9"), 2000);
    waitFor(() -> !EffectManager.active, 11000);
    assertEquals(2, Game.p1.spd);
    assertEquals("10", HudPanel.effectTimer.time.getText());
    assertEquals(Color.WHITE, HudPanel.effectTimer.bkgdChanger);
    // Invisible: the skin keys do nothing, and the skin comes back after.
    int skin = Game.skin;
    click(1);
    waitFor(() -> Game.p1.invisible, 1000);
    key(KeyEvent.VK_RIGHT, true);
    // While invisible, skin is numSkins, past the real skins, and the skin keys leave it there.
    assertEquals(Game.numSkins, Game.skin);
    endEffect();
    assertEquals(skin, Game.skin);
    assertFalse(Game.p1.invisible);
    // Tiny.
    click(2);
    waitFor(() -> Game.p1.tiny == 1 && Game.p1.getWidth() == Game.size / 4, 1000);
    endEffect();
    assertEquals(Arrays.asList(0, Game.size, Game.size), Arrays.asList(Game.p1.tiny, Game.p1.size, Game.p1.getWidth()));
    // Teleport onto an object, twice; a third use is refused.
    for(int i = 0; i < 3; i++)
    {
      // With relx at 0 each time, the refused third use shows as relx still 0 afterwards.
      Game.relx = 0;
      click(3);
      if(i < 2)
      {
        waitFor(() -> Arrays.stream(Game.objs).anyMatch(o -> o.x + Game.relx == Game.p1.x && o.y + Game.rely == Game.p1.y), 1000);
        endEffect();
      }
    }
    // An accepted click would have started its effect within this wait.
    Thread.sleep(50);
    assertFalse(EffectManager.active);
    assertEquals(0, Game.relx);
    assertEquals(0, HudPanel.buttons[3].amount);
    // Refused while it.
    answer(0, 1);
    click(2);
    Thread.sleep(50);
    assertFalse(EffectManager.active);
    assertEquals(1, HudPanel.buttons[2].amount);
    // This restores not it for the tests that follow.
    answer(0, 2);
  }

  @Test
  public void iDisconnect() throws Exception
  {
    // SHIFT leaves the exchange to the connection thread: after the reply it sends one departure
    // record, reads a byte and closes.
    SwingUtilities.invokeLater(() -> key(KeyEvent.VK_SHIFT, true));
    waitFor(() -> !Game.sock.alive, 1000);
    // The departure record is x 1, y 1 and zeros elsewhere.
    assertArrayEquals(new byte[] {0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0}, answer(0, 0));
    // This is the byte the thread waits for before closing.
    out.write(0);
    waitFor(() -> Game.sock.socket.isClosed(), 2000);
    assertEquals(-1, in.read());
    // The server closing the connection ends the connection thread as well.
    Land old = Game.map;
    enter("127.0.0.1");
    Socket client = server.accept();
    // A seed of 7 makes a new map, which shows the second connection was made.
    client.getOutputStream().write(7);
    waitFor(() -> Game.map != old, 5000);
    client.close();
    waitFor(() -> !Game.sock.thread.isAlive(), 2000);
  }

  @Test
  public void jNoServer() throws Exception
  {
    server.close();
    Land old = Game.map;
    PrintStream sysout = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // The log is captured to check the error message, and System.out is restored in finally even
    // if the wait fails.
    System.setOut(new PrintStream(log, true));
    try
    {
      enter("127.0.0.1");
      waitFor(() -> Game.map != old, 5000);
    } finally
    {
      System.setOut(sysout);
    }
    assertTrue(log.toString().contains("Error connecting to server"));
    // When the connection fails, the world is built from seed 0.
    assertEquals(0, Game.seed);
    assertPlaced(0);
  }
}
